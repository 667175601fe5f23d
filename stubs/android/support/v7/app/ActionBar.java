/*
 * Stand-in for the support library's ActionBar, handing on to the platform action bar.
 */
package android.support.v7.app;

/**
 * The support library's ActionBar is abstract; this one wraps the platform bar.
 */
public class ActionBar {
	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void setTitle(CharSequence title) {
		bar.setTitle(title);
	}
}
