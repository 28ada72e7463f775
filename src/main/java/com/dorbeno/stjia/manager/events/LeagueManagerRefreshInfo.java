/*
 * Empty public class that declares no state and no behaviour.
 */
package com.dorbeno.stjia.manager.events;

public class LeagueManagerRefreshInfo {
}
