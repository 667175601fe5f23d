/*
 * Stand-in for the support library's ActionBarActivity: a platform Activity whose
 * getSupportActionBar() gives its action bar.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Extends the platform Activity, not FragmentActivity as the real one does.
 */
public class ActionBarActivity extends Activity {

	public ActionBar getSupportActionBar() {
		return new ActionBar(getActionBar());
	}
}
