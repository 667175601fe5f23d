/*
 * Stand-in for the support library's ActionBarActivity: a platform Activity whose g() gives
 * its action bar.
 */
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {

	/** The action bar of this activity. */
	public ActionBar g() {
		return new ActionBar(getActionBar());
	}
}
