// Stand-in for LeanCloud's com.avos.avoscloud.AVException: an Exception carrying a numeric error code.
package com.avos.avoscloud;

public class AVException extends Exception {
    /** The IM client is not open (or was closed), so nothing can be sent. */
    public static final int CONNECTION_FAILED = 100;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
