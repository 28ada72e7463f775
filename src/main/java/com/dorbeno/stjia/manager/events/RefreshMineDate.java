/*
 * Declares one public method whose empty body does no work when called.
 */
package com.dorbeno.stjia.manager.events;

public class RefreshMineDate {
    public void refreshMineDate(){

    }
}
