package com.dorbeno.stjia.core.mvp.model;

/**
 * An event promoted on the home screen.
 */
public class EventPushInfo {
    public String name;
    public String description;
    public String poster;
    public String url;
}
