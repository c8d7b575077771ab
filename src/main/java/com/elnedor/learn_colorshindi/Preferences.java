package com.elnedor.learn_colorshindi;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's stored settings, read by every screen for the progress reports.
 * Unset email and location read as the literals "myEmail" and "location", which the callers
 * send as empty strings.
 */
public class Preferences {
	private static final String KEY_DEVICE_ID = "device_id";
	private static Preferences instance;
	private final SharedPreferences sharedPreferences;

	private Preferences(Context context) {
		sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}

	public static synchronized Preferences getInstance(Context context) {
		if (instance == null)
			instance = new Preferences(context.getApplicationContext());
		return instance;
	}

	/**
	 * An id made once, on first use, and kept for this install.
	 */
	public String getKeyDeviceId() {
		if (!sharedPreferences.contains(KEY_DEVICE_ID))
			sharedPreferences.edit().putString(KEY_DEVICE_ID, UUID.randomUUID().toString()).commit();
		return sharedPreferences.getString(KEY_DEVICE_ID, "");
	}

	public String getMyEmail() {
		return sharedPreferences.getString("myEmail", "myEmail");
	}

	public String getMyLocation() {
		return sharedPreferences.getString("location", "location");
	}

	public int getLevelEasy() {
		return sharedPreferences.getInt("level_easy", 0);
	}

	public int getLevelQuiz() {
		return sharedPreferences.getInt("level_quiz", 0);
	}
}
