package com.dorbeno.stjia.core.mvp.model;

/**
 * An address-book contact.
 */
public class Contact {
}
