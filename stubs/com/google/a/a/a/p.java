/*
 * Stand-in for the analytics tracker: it only keeps which activities are started; nothing is
 * sent anywhere.
 */
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class p {
	private static p instance;
	private final Set<Activity> started = new HashSet<Activity>();

	/** The tracker of this application. */
	public static synchronized p a(Context context) {
		if (instance == null) {
			instance = new p();
		}
		return instance;
	}

	/** The activity started. */
	public void a(Activity activity) {
		started.add(activity);
	}

	/** The activity stopped. */
	public void b(Activity activity) {
		started.remove(activity);
	}
}
