/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): typed properties kept in SharedPreferences,
 * as the system properties and as Ti.App.Properties.
 */
package org.appcelerator.titanium;

import android.content.SharedPreferences;

/**
 * This stub keeps only strings and booleans, unlike Titanium's properties, which also keep ints
 * and doubles.
 */
public class TiProperties {
	private final SharedPreferences preferences;

	public TiProperties(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void setString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public boolean getBool(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public void setBool(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}
