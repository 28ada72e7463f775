/*
 * One public, stateless method with an empty body, so calling it has no effect.
 */
package com.dorbeno.stjia.manager.events;

public class RefreshMoment {
    public void refreshMoment(){

    }
}
