/*
 * Its one package-private method has an empty body and does nothing.
 */
package com.dorbeno.stjia.manager.events;

public class RefreshMemberListDate {
    void onMemberRefresh() {

    }
}
