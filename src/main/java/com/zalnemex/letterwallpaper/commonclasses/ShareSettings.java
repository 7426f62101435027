package com.zalnemex.letterwallpaper.commonclasses;

/**
 * Singleton class to store the settings
 */
public final class ShareSettings {
    /**
     * Shared static state. ShareActivitySingle sets flag to 1 and fills in the screen size, which
     * stays 0 until that screen has been created.
     */
    public static int flag = 0;
    public static int threshold = 18;
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static int mode = 0;

    private static ShareSettings instance;

    /**
     * Method to access the instance of the ShareSettings class.
     *
     * @return The singleton instance of the ShareSettings class.
     */
    public static ShareSettings getInstance() {
        // Lazy creation with no locking, so it is meant for a single thread.
        if (instance == null) {
            instance = new ShareSettings();
        }
        return instance;
    }



}
