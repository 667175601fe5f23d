/*
 * The activity binds to SmsInbox in onCreate and unbinds in onDestroy, and displayView does
 * nothing until isBound is true. Each displayView call rebuilds the drawer from the inbox's
 * conversation list. It then swaps a new HomeFragment for the chosen thread into the frame,
 * carrying over any text typed so far.
 */
package lanlenex.utok.sms;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;

import lanlenex.utok.adapter.DrawerListAdapter;
import lanlenex.utok.model.ThreadItem;

/**
 * One conversation. It opens with its thread drawer open; closing the drawer shows the
 * conversation of threadId, which starts as the "position" it was started with.
 */
public class ChatRoom extends ActionBarActivity {
	SmsInbox inbox;
	boolean isBound = false;
	int position;
	int threadId;
	ArrayList threadItems = new ArrayList();
	DrawerLayout drawerLayout;
	ListView drawerList;
	private DrawerListAdapter drawerAdapter;
	private ActionBarDrawerToggle drawerToggle;
	private final ChatRoomConnection connection = new ChatRoomConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_room);
		// A missing extra means the first conversation; MainActivity already subtracts its list
		// header, so the value is a conversation index.
		position = getIntent().getIntExtra("position", 0);
		threadId = position;
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.list_slidermenu);
		drawerAdapter = new DrawerListAdapter(this, threadItems);
		drawerList.setAdapter(drawerAdapter);
		drawerList.setOnItemClickListener(new ChatRoomItemClickListener(this));
		drawerToggle = new ChatRoomDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer,
				R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		drawerLayout.openDrawer(drawerList);

		bindService(new Intent(this, SmsInbox.class), connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle gets the item first so the app icon opens and closes the drawer.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	void displayView(int position, int threadId) {
		if (!isBound) {
			return;
		}
		// Cleared first so that repeated calls don't stack duplicate rows.
		threadItems.clear();
		for (int i = 0; i < inbox.getConversations().size(); i++) {
			Conversation conv = (Conversation) inbox.getConversations().get(i);
			// The id is the loop index, the same index the drawer row has.
			threadItems.add(new ThreadItem(conv.title, conv.photoUri, conv.hasUnread,
					Integer.toString(conv.messageCount()), i));
		}
		drawerAdapter.notifyDataSetChanged();

		// An unsent text moves on to the conversation shown next.
		Fragment shown = getFragmentManager().findFragmentById(R.id.frame_container);
		// On the first call the frame holds no HomeFragment yet, so the draft is empty.
		String draft = shown instanceof HomeFragment ? ((HomeFragment) shown).messageInput.getText().toString() : "";
		getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, new HomeFragment(position, inbox.loadConversation(threadId), draft)).commit();
	}

	@Override
	protected void onDestroy() {
		if (isBound) {
			// Unbinding a connection that isn't bound throws, hence the flag check.
			unbindService(connection);
			isBound = false;
		}
		super.onDestroy();
	}
}
