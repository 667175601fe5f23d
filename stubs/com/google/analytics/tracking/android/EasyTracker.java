/*
 * Stand-in for the analytics tracker: starting and stopping an activity are taken and nothing is
 * sent anywhere.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();

	/** The tracker of this application. */
	public static EasyTracker getInstance(Context context) {
		return instance;
	}

	/**
	 * The real tracker can send a screen view for the activity here, depending on its settings.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
