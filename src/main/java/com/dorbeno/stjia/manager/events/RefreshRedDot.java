/*
 * Its only public method has an empty body, so it changes nothing.
 */
package com.dorbeno.stjia.manager.events;

public class RefreshRedDot {
    public void refreshRedDotNum(){

    }
}
