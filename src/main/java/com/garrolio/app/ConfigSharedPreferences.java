/*
 * Stores three display values from the server's config in the private "config" preferences file.
 * saveConfig writes all three together, and each getter reads one back, giving "" until the first
 * save.
 */
package com.garrolio.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The server's display config (colours and title status), saved when the menus load.
 */
public class ConfigSharedPreferences {
	private static final String NAME = "config";
	private SharedPreferences preferences;

	public ConfigSharedPreferences(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public void saveConfig(String midColor, String midStatus, String bgColor) {
		// commit() writes synchronously, so when the menu loader's background thread returns from
		// here the values are already stored.
		preferences.edit().putString("mid_color", midColor).putString("mid_status", midStatus)
				.putString("bg_color", bgColor).commit();
	}

	public String getMidColor() {
		return preferences.getString("mid_color", "");
	}

	public String getMidStatus() {
		return preferences.getString("mid_status", "");
	}

	public String getBgColor() {
		return preferences.getString("bg_color", "");
	}
}
