package com.dorbeno.stjia.config;

/**
 * Network settings. ENVIRONMENT holds the test, simulation and production base URLs (each ending
 * in "/"); index picks the one in use. All three come from the system property stjia.server.
 */
public class AppConfig {
    private static final String SERVER = System.getProperty("stjia.server", "http://127.0.0.1:8080/");

    public static final String[] ENVIRONMENT = {SERVER, SERVER, SERVER};
    public static int index = 0;

    /**
     * Timeouts in seconds.
     */
    public static final long NET_CONNECT_TIMEOUT = 15;
    public static final long NET_WRITE_TIMEOUT = 30;
    public static final long NET_READ_TIMEOUT = 30;

    /**
     * Folder on external storage where saved pictures go.
     */
    public static final String PIC_DIR = "stjia";
}
