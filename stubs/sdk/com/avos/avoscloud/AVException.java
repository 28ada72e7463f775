// Stand-in for LeanCloud's com.avos.avoscloud.AVException: the error type of the IM callbacks.
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
