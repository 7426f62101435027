package com.zalnemex.letterwallpaper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The products of the category on screen, shared by the grid and ShowImage, and the screen size.
 */
public final class ProductStore {
	/**
	 * The grid and ShowImage read this one list, so replacing it changes both.
	 */
	public static ArrayList<HashMap<String, String>> items;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
}
