package com.zalnemex.letterwallpaper;

/**
 * Kept by ScrollableTabsActivity; the products are read through the request queue.
 */
public class JSONParser {
}
