/*
 * onCreate builds the drawer list with a refresh callback and item clicks, then starts and binds
 * SmsInbox. A tapped conversation opens ChatRoom with its index. displayView fills the content
 * frame with a ContactsFragment built from the bound inbox's phone contacts.
 */
package lanlenex.utok.sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import lanlenex.utok.adapter.DrawerListAdapter;

/**
 * Home screen: the drawer lists the inbox's conversations and the content frame shows the contacts
 * screen once the drawer closes.
 */
public class MainActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {
	SmsInbox inbox;
	boolean isBound = false;
	DrawerLayout drawerLayout;
	PullToRefreshListView drawerList;
	ArrayList drawerItems = new ArrayList();
	DrawerListAdapter drawerAdapter;
	Vibrator vibrator;
	private ActionBarDrawerToggle drawerToggle;
	private final MainActivityConnection connection = new MainActivityConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (PullToRefreshListView) findViewById(R.id.list_slidermenu);
		drawerAdapter = new DrawerListAdapter(this, drawerItems);
		drawerList.setAdapter(drawerAdapter);
		// The pull callback; the list shows its loading row until onRefreshComplete is called.
		drawerList.setRefreshCallback(new RefreshScheduler(this));
		drawerList.setOnItemClickListener(this);
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer,
				R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);

		Intent intent = new Intent(this, SmsInbox.class);
		// Starting the service as well as binding it keeps it alive after this activity unbinds in
		// onDestroy.
		startService(intent);
		bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(this, ChatRoom.class);
		// PullToRefreshListView adds a loading header row, so with that one header, a tap on
		// position 1 opens conversation 0.
		intent.putExtra("position", position - drawerList.getHeaderViewsCount());
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	void displayView(int position) {
		// Only position 0 does anything, and only after binding; before that, the frame stays as
		// it is.
		if (position == 0 && isBound) {
			getFragmentManager().beginTransaction()
					.replace(R.id.frame_container, new ContactsFragment(inbox.getPhoneContacts())).commit();
		}
	}

	@Override
	protected void onDestroy() {
		if (isBound) {
			// The same guard as in ChatRoom: unbind once, and only when bound.
			unbindService(connection);
			isBound = false;
		}
		super.onDestroy();
	}
}
