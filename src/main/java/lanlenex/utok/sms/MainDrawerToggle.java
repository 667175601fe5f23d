/*
 * Runs MainActivity's drawer: opening retitles the action bar and, while the inbox service is
 * bound, rebuilds drawerItems from the inbox conversations. Closing retitles the bar, displays
 * view 0 and vibrates briefly.
 */
package lanlenex.utok.sms;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import lanlenex.utok.model.DrawerItem;

class MainDrawerToggle extends ActionBarDrawerToggle {
	
	final MainActivity activity;
	
	MainDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDescRes, int closeDescRes) {
		super(hostActivity, drawerLayout, drawerImageRes, openDescRes, closeDescRes);
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened(View view) {
		activity.getSupportActionBar().setTitle("Ol Besti");
		// Without a binding, activity.inbox may not be set yet, so drawerItems keeps its previous
		// contents.
		if (activity.isBound) {
			activity.drawerItems.clear();
			for (int i = 0; i < activity.inbox.getConversations().size(); i++) {
				// Null entries are skipped, so there can be fewer drawer rows than conversations
				// and their indexes can differ.
				if (activity.inbox.getConversations().get(i) != null) {
					// Each row holds the title, photo, unread flag and message count as text, for
					// example "12".
					activity.drawerItems.add(new DrawerItem(
							((Conversation) activity.inbox.getConversations().get(i)).title,
							((Conversation) activity.inbox.getConversations().get(i)).photoUri,
							(((Conversation) activity.inbox.getConversations().get(i)).hasUnread),
							Integer.toString(((Conversation) activity.inbox
									.getConversations().get(i)).messageCount())));
				}
			}

			activity.drawerAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onDrawerClosed(View view) {
		activity.getSupportActionBar().setTitle("Ol Wantok");
		activity.displayView(0);
		// The pulse lasts 50 milliseconds.
		activity.vibrator.vibrate(50);

	}
}
