/*
 * Stand-in for the support library's ActionBarDrawerToggle: it shows the drawer icon on the
 * action bar's home button, opens or closes the drawer when that button is selected, and hands
 * the drawer's opening and closing to the hooks onDrawerOpened and onDrawerClosed.
 */
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
	private final DrawerLayout drawerLayout;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
			int openDescRes, int closeDescRes) {
		this.drawerLayout = drawerLayout;
		ActionBar bar = activity.getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeAsUpIndicator(drawerImageRes);
		bar.setHomeActionContentDescription(openDescRes);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != android.R.id.home) {
			return false;
		}
		View drawer = drawerLayout.findDrawer();
		if (drawerLayout.isDrawerOpen(drawer)) {
			drawerLayout.closeDrawer(drawer);
		} else {
			drawerLayout.openDrawer(drawer);
		}
		return true;
	}

	/**
	 * Both drawer hooks are empty and closeDescRes goes unused here; the support library's toggle
	 * updates its indicator and content description in these hooks.
	 */
	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}
}
