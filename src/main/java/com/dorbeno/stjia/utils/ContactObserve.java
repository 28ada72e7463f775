/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.dorbeno.stjia.utils;

public class ContactObserve {
}
