package com.zalnemex.letterwallpaper;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Static holders for a JSON input stream, its parsed object and its text.
 */

public final class JsonCache {	
	/**
	 * These fields are static, so every JsonCache instance shares the same values.
	 */
	static InputStream jsonStream = null;
	static JSONObject jsonObject = null;
	static String jsonText = "";
	
}
