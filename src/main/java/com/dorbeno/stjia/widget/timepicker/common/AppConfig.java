/*
 * Holds debug settings for the picker: a log tag and a debug switch that is off.
 */
package com.dorbeno.stjia.widget.timepicker.common;

public class AppConfig {
    //调试使用
    public static final String DEBUG_TAG = "AndroidPicker";
    public static final boolean DEBUG_ENABLE = false;
}
