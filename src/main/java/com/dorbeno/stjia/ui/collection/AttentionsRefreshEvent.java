/*
 * Empty marker event posted on EventBus after follow changes on the search screen.
 */
package com.dorbeno.stjia.ui.collection;

public class AttentionsRefreshEvent {
    public AttentionsRefreshEvent() {
    }
}
