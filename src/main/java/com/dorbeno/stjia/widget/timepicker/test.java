/*
 * Declares an empty class that has no members or behaviour.
 */
package com.dorbeno.stjia.widget.timepicker;

public class test {
}
