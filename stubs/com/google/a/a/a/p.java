/*
 * Stand-in for the analytics tracker: starting and stopping an activity are taken and nothing is
 * sent anywhere.
 */
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;

public class p {
	private static final p instance = new p();

	/** The tracker of this application. */
	public static p a(Context context) {
		return instance;
	}

	/** The activity started. */
	public void a(Activity activity) {
	}

	/** The activity stopped. */
	public void b(Activity activity) {
	}
}
