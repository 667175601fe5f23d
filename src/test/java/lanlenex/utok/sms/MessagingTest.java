/*
 * Robolectric tests that drive the SMS app through its inbox service, main screen, chat room,
 * contacts list, splash and drawer adapter. Before each test, Phone.start registers the phone's
 * providers and binds one SmsInbox, and pass(0) lets that bind's first load finish. The tests then
 * act through real taps, touches and texts. Phone.pass moves the clock and drains the loopers, so
 * later assertions see work from the background threads. The row and receive helpers reach the sms
 * provider directly, to check what was stored or to add a message without going through the inbox.
 */
package lanlenex.utok.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import lanlenex.utok.adapter.DrawerAdapter;
import lanlenex.utok.model.DrawerItem;
import lanlenex.utok.model.ListItem;

import phone.SmsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
	/**
	 * The sms content URI that row() reads and receive() writes, under the "sms" authority that
	 * Phone.start registers.
	 */
	private static final Uri SMS = Uri.parse("content://sms/");
	/**
	 * The one bound inbox; activities launched through Phone share this instance, so its
	 * conversations are what the screens show.
	 */
	private SmsInbox inbox;

	@Before
	public void setUp() throws Exception {
		// pass(0) finishes the load that the bind starts, so each test begins with the
		// conversations already in place.
		inbox = Phone.start();
		Phone.pass(0);
	}

	private MainActivity main() throws Exception {
		// Goes through Phone.launch so the activity's startService intents reach the bound inbox.
		return Phone.launch(MainActivity.class, null);
	}

	/**
	 * The home tap after launch is what makes the HomeFragment that shown() reads appear in the
	 * frame.
	 */
	private ChatRoom chatRoom(int position) throws Exception {
		ChatRoom room = Phone.launch(ChatRoom.class, new Intent().putExtra("position", position));
		Phone.home(room);
		return room;
	}

	private static String title(android.app.Activity activity) {
		return activity.getActionBar().getTitle().toString();
	}

	private static HomeFragment shown(ChatRoom room) {
		// The cast holds only after the chat room's home tap has put a HomeFragment in the frame.
		return (HomeFragment) room.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	private ContactsFragment contacts() throws Exception {
		// The first home tap opens the drawer and the second closes it, and closing shows the
		// ContactsFragment.
		MainActivity main = main();
		Phone.home(main);
		Phone.home(main);
		return (ContactsFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	/**
	 * Returns thread_id, type, read and address, in that order, as strings for the first matching
	 * row; it fails if no row matches. The reply test, for example, expects "1", "2", "1" and the
	 * destination number.
	 */
	private String[] row(String selection) {
		Cursor c = inbox.getContentResolver().query(SMS, new String[] { "thread_id", "type", "read", "address" },
				selection, null, null);
		assertTrue(c.moveToFirst());
		String[] row = { c.getString(0), c.getString(1), c.getString(2), c.getString(3) };
		c.close();
		return row;
	}

	/**
	 * Writes an unread incoming message (type 1, read 0) straight to the provider, so the inbox
	 * sees it only on its next load.
	 */
	private void receive(String address, String body) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		values.put("type", 1);
		values.put("read", 0);
		inbox.getContentResolver().insert(SMS, values);
	}

	@Test
	public void splashStartsMainActivityAfterEightSeconds() throws Exception {
		Splash splash = Phone.launch(Splash.class, null);
		assertTrue(splash.findViewById(R.id.progress).isShown());
		// At 7900 ms, just short of eight seconds, nothing has started yet; the next 100 ms reach
		// 8000 and start MainActivity.
		Phone.pass(7900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		Phone.pass(100);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void inboxNamesConversationsAfterContactsAndMarksThemRead() throws Exception {
		assertEquals("Mary Kila", ((Conversation) inbox.getConversations().get(0)).title);
		assertEquals("John Tau", ((Conversation) inbox.getConversations().get(1)).title);
		assertEquals("+67579990000", ((Conversation) inbox.getConversations().get(2)).title);
		assertEquals(3, ((Conversation) inbox.loadConversation(0).get(0)).messageCount());
		assertEquals(4, inbox.getPhoneContacts().size());
		assertEquals("Grace Nimo", ((ContactItem) inbox.getPhoneContacts().get(0)).displayName);
		assertTrue(ShadowToast.showedToast("Kisim ol Wantok") && ShadowToast.showedToast("Waitim yu stap"));
		// The read column reads "1" once the inbox has loaded, which shows that loading marks
		// messages read.
		assertEquals("1", row("_id=6")[2]);

		// The new sender becomes a fourth conversation, so the conversation count shows whether a
		// load has run.
		receive("+67570000001", "Niupela");
		// The first start shares the bind's load; a later start loads again.
		assertEquals(Service.START_STICKY, inbox.onStartCommand(null, 0, 1));
		Phone.pass(0);
		assertEquals(3, inbox.getConversations().size());
		inbox.onStartCommand(null, 0, 2);
		Phone.pass(0);
		assertEquals(4, inbox.getConversations().size());
	}

	@Test
	public void inboxLoadsFewerThanItsLimitOfThreads() throws Exception {
		// With loadLimit at 3 the load yields only two threads, and the id map must match the list
		// in size.
		inbox.loadLimit = 3;
		inbox.startLoading();
		Phone.pass(0);
		assertEquals(2, inbox.getConversations().size());
		assertEquals(2, inbox.conversationsById.size());
		// A position past the loaded threads gives an empty list and a toast.
		assertTrue(inbox.loadConversation(2).isEmpty());
	}

	/** The SMS stand-in, keeping the cursors it hands out. */
	public static class KeptCursorsSms extends SmsProvider {
		/**
		 * A Vector, whose methods are synchronized, because queries add to it on the inbox's
		 * loader thread while the test thread reads it. The field is static because the provider
		 * instance is made by Robolectric and is not reachable from the test.
		 */
		static final List<Cursor> cursors = new Vector<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			Cursor cursor = super.query(uri, projection, selection, args, sortOrder);
			cursors.add(cursor);
			return cursor;
		}
	}

	@Test
	public void inboxLoadsOffTheMainThreadAndClosesItsCursors() throws Exception {
		// Cleared so that only this test's queries are counted.
		KeptCursorsSms.cursors.clear();
		// Registering again under the "sms" authority routes the new service's queries through the
		// subclass that keeps its cursors.
		Robolectric.setupContentProvider(KeptCursorsSms.class, "sms");
		// A fresh service apart from the bound inbox, so none of its loads have run yet.
		SmsInbox started = Robolectric.buildService(SmsInbox.class).create().get();
		Looper loader = started.loaderThread.getLooper();
		// Pausing the loader looper holds back all loading until the start, the bind and
		// startLoading have been queued.
		shadowOf(loader).pause();
		started.onStartCommand(null, 0, 1);
		// A bind after the start shares its load.
		started.onBind(null);
		started.startLoading();
		// An idle main looper shows that none of the three requests did its loading on the main
		// thread.
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		shadowOf(loader).unPause();
		Phone.pass(0);
		// Six queries ran in all, and every cursor they returned must have been closed.
		assertEquals(6, KeptCursorsSms.cursors.size());
		for (Cursor cursor : KeptCursorsSms.cursors) {
			assertTrue(cursor.isClosed());
		}
	}

	@Test
	public void inboxWithoutProvidersLoadsNothingAndGoesOn() throws Exception {
		// Resetting the resolver drops every registered provider, so the service finds neither sms
		// nor contacts. Resetting the toasts means only this service's toasts count.
		ShadowContentResolver.reset();
		ShadowToast.reset();
		SmsInbox bare = Robolectric.setupService(SmsInbox.class);
		bare.startLoading();
		Phone.pass(0);
		assertTrue(bare.getConversations().isEmpty());
		// The closing toast still appears, so the load reaches its end even with no providers.
		assertTrue(ShadowToast.showedToast("Waitim yu stap"));
	}

	@Test
	public void screensMadeAgainAfterRotationShowNothingUntilTheDrawerCloses() throws Exception {
		// setup() runs the activity through resume, and the two home taps then bring up the
		// contacts screen before recreate() rebuilds it.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Phone.pass(0);
		Phone.home(main.get());
		Phone.home(main.get());
		main.recreate();
		Phone.pass(0);
		// After recreation the contacts list stays empty until the drawer closes again.
		assertEquals(0, ((ContactsFragment) main.get().getFragmentManager().findFragmentById(R.id.frame_container)).adapter.getCount());

		// The chat room behaves the same way after recreation: an empty title and a failing send,
		// until a home tap fills the title.
		ActivityController<ChatRoom> room = Robolectric.buildActivity(ChatRoom.class, new Intent().putExtra("position", 0)).setup();
		Phone.pass(0);
		Phone.home(room.get());
		room.recreate();
		Phone.pass(0);
		assertEquals("", shown(room.get()).titleText.getText().toString());
		shown(room.get()).sendButton.performClick();
		assertEquals("SMS failed, please try again later! ", ShadowToast.getTextOfLatestToast());
		Phone.home(room.get());
		assertEquals("Mary Kila", shown(room.get()).titleText.getText().toString());
	}

	@Test
	public void findContactMatchesANumberWithOrWithoutTheCountryCode() {
		Contact mary = new Contact(1, "Mary Kila", null);
		// Mary's number is stored without the country code and with a space, yet the full
		// international form still finds her.
		mary.addNumber("7123 4567");
		Contact john = new Contact(2, "John Tau", "content://photo/2");
		john.addNumber("+675 7234 5678");
		ArrayList contacts = new ArrayList(Arrays.asList(mary, john));
		assertEquals("Mary Kila", inbox.findContact("+67571234567", contacts).name);
		assertEquals("content://photo/2", inbox.findContact("+675 7234 5678", contacts).photoUri);
		assertEquals("John Tau", inbox.findContact("+67572345678", contacts).name);
		// A number that matches nobody still gives back a Contact, with zero numbers, so callers
		// never get null here.
		assertEquals(0, inbox.findContact("+67500000000", contacts).getNumberCount());
	}

	@Test
	public void drawerListsConversationsAndClosingShowsContacts() throws Exception {
		MainActivity main = main();
		assertTrue(ShadowToast.showedToast("Readi lo txt..."));
		Phone.home(main);
		assertEquals("Ol Besti", title(main));
		DrawerItem mary = (DrawerItem) main.drawerItems.get(0);
		assertEquals("Mary Kila", mary.getTitle());
		assertEquals("3", mary.getCount());
		// Header views come first in the list, so the first conversation's row sits just after
		// them.
		View first = main.drawerList.getChildAt(main.drawerList.getHeaderViewsCount());
		assertEquals("Mary Kila", ((TextView) first.findViewById(R.id.title)).getText().toString());
		assertTrue(((ImageView) first.findViewById(R.id.icon)).getDrawable().getIntrinsicWidth() > 0);
		// The first conversation's counter is green, and the second conversation hides its
		// counter.
		assertEquals(Color.GREEN, ((TextView) first.findViewById(R.id.counter)).getCurrentTextColor());
		assertFalse(((DrawerItem) main.drawerItems.get(1)).isCounterVisible());

		Phone.home(main);
		assertEquals("Ol Wantok", title(main));
		assertFalse(main.drawerList.isShown());
		assertTrue(main.getFragmentManager().findFragmentById(R.id.frame_container) instanceof ContactsFragment);
		// Closing the drawer vibrates for 50 ms.
		assertEquals(50, shadowOf(main.vibrator).getMilliseconds());
	}

	@Test
	public void pullingTheDrawerDownReloadsTheInboxTwelveSecondsLater() throws Exception {
		MainActivity main = main();
		Phone.home(main);
		receive("+67570000001", "Niupela");
		long now = SystemClock.uptimeMillis();
		// Dragging down from y 5 to y 300 on the open drawer pulls it down and starts a refresh.
		main.drawerList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 5, 0));
		main.drawerList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 300, 0));
		main.drawerList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 300, 0));
		assertTrue(main.drawerList.refreshing);
		// After 11900 ms the new message is still unloaded; the reload lands at twelve seconds,
		// then the drawer hides and refreshing ends.
		Phone.pass(11900);
		assertEquals(3, inbox.getConversations().size());
		Phone.pass(100);
		assertEquals(4, inbox.getConversations().size());
		assertFalse(main.drawerList.isShown());
		assertFalse(main.drawerList.refreshing);
	}

	@Test
	public void tappingAConversationOpensItInTheChatRoom() throws Exception {
		MainActivity main = main();
		Phone.home(main);
		int header = main.drawerList.getHeaderViewsCount();
		// Clicks the second conversation; the intent's position of 1 shows that positions leave
		// out the header views.
		main.drawerList.performItemClick(main.drawerList.getChildAt(header + 1), header + 1, header + 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatRoom.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("position", -1));

		ChatRoom room = Phone.launch(ChatRoom.class, intent);
		// Before the home tap the title is "Bilum"; after it the title is "Toksave" and the
		// fragment shows John's thread.
		assertEquals("Bilum", title(room));
		Phone.home(room);
		assertEquals("Toksave", title(room));
		HomeFragment home = shown(room);
		assertEquals("John Tau", home.titleText.getText().toString());
		ListAdapter rows = home.swipeList.getAdapter();
		assertEquals("Bai mi kam long apinun", ((ListItem) rows.getItem(0)).getName());
		assertEquals("Orait", ((ListItem) rows.getItem(1)).getName());
		// The second button on a message row toasts that message's text.
		home.swipeList.getChildAt(1).findViewById(R.id.swipe_button2).performClick();
		assertEquals("Orait", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void replySendsStoresAndClosesTheChatRoom() throws Exception {
		ChatRoom room = chatRoom(0);
		HomeFragment home = shown(room);
		// "Lukim yu " has 9 characters and 25 × "tumora " has 175, so the text is 184 characters,
		// more than one 160-character SMS holds, which gives two parts.
		String text = "Lukim yu " + "tumora ".repeat(25);
		home.messageInput.setText(text);
		home.sendButton.performClick();
		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("+67571234567", sent.getDestinationAddress());
		assertEquals(2, sent.getParts().size());
		// Joining the parts gives back the whole text, so the split loses nothing.
		assertEquals(text, String.join("", sent.getParts()));
		// The sent message is stored in thread 1 as type 2, already read, addressed to Mary's
		// number.
		assertEquals(Arrays.asList("1", "2", "1", "+67571234567"), Arrays.asList(row("body LIKE 'Lukim yu%'")));
		assertEquals(text, ((ListItem) home.items.get(home.items.size() - 1)).getName());
		assertEquals("", home.messageInput.getText().toString());
		// A successful send clears the input and closes the chat room.
		assertTrue(room.isFinishing());
	}

	@Test
	public void threadDrawerSwitchesTheConversation() throws Exception {
		ChatRoom room = chatRoom(0);
		// The draft set here must survive the switch to another thread.
		shown(room).messageInput.setText("draft");
		Phone.home(room);
		assertEquals("Bilum", title(room));
		// The thread drawer lists all three conversations; clicking child 1 with no header offset
		// picks thread 1.
		assertEquals(3, room.threadItems.size());
		room.drawerList.performItemClick(room.drawerList.getChildAt(1), 1, 1);
		// 100 ms lets the switch finish before the new title and fragment are read.
		Phone.pass(100);
		assertEquals(1, room.threadId);
		assertEquals("Toksave", title(room));
		assertEquals("John Tau", shown(room).titleText.getText().toString());
		assertEquals("draft", shown(room).messageInput.getText().toString());
	}

	@Test
	public void buildItemsSplitsBodyDateAndType() {
		Conversation conversation = new Conversation(1, "+67571234567", null, null);
		// addMessage splits on ":::" into body, date and type code. A plain string gets an empty
		// date and type code 0.
		conversation.addMessage("hi:::05-03-2014: 09:41:::1");
		conversation.addMessage("plain");
		// HomeFragment is built directly here, without an activity, to call buildItems on its own.
		ArrayList entries = new HomeFragment(0, new ArrayList(Arrays.asList(conversation)), "").buildItems();
		SmsEntry hi = (SmsEntry) entries.get(0);
		assertEquals(Arrays.asList("hi", "05-03-2014: 09:41", 1), Arrays.asList(hi.body, hi.date, hi.typeCode));
		SmsEntry plain = (SmsEntry) entries.get(1);
		assertEquals(Arrays.asList("plain", "", 0), Arrays.asList(plain.body, plain.date, plain.typeCode));
	}

	@Test
	public void drawerAdapterStylesReceivedSentAndStickerRows() throws Exception {
		// The splash serves only as a Context for inflating rows.
		Splash activity = Phone.launch(Splash.class, null);
		DrawerAdapter adapter = new DrawerAdapter(activity, R.layout.cus_row, Arrays.asList(
				new ListItem("Hi", "null", "d", 1), new ListItem("Yo", "null", "d", 2), new ListItem("utok - laugh", "null", "d", 2)));
		FrameLayout parent = new FrameLayout(activity);
		TextView received = (TextView) adapter.getView(0, null, parent).findViewById(R.id.example_itemname);
		assertEquals(Gravity.RIGHT, received.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(R.drawable.miiround, shadowOf(received.getBackground()).getCreatedFromResId());
		TextView sent = (TextView) adapter.getView(1, null, parent).findViewById(R.id.example_itemname);
		assertEquals(Gravity.LEFT, sent.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(R.drawable.round, shadowOf(sent.getBackground()).getCreatedFromResId());
		View sticker = adapter.getView(2, null, parent);
		assertFalse(sticker.findViewById(R.id.example_itemname).isShown());
		ImageView picture = (ImageView) sticker.findViewById(R.id.example_sticker);
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertEquals(R.drawable.sticker_laugh, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void newMessageFindsAContactAndSendsToItsNumber() throws Exception {
		ContactsFragment contacts = contacts();
		assertEquals(4, contacts.adapter.getCount());
		// The mixed case shows that the search ignores case. The filter runs off the main thread,
		// so the loop polls for up to 200 × 10 ms until the count changes.
		contacts.searchInput.setText("mARY");
		for (int i = 0; i < 200 && contacts.adapter.getCount() == 4; i++) {
			Thread.sleep(10);
			Phone.pass(0);
		}
		assertEquals(1, contacts.adapter.getCount());
		assertEquals("Mary Kila", ((ListItem) contacts.adapter.getItem(0)).getName());
		// Clearing the search brings back the toast that points to the drawer for a refresh.
		contacts.searchInput.setText("");
		assertTrue(ShadowToast.showedToast("Opim Ol Besti lo refresh..."));

		// Lets the cleared search settle before the first row's button is pressed.
		Phone.pass(100);
		// The first row's chat button puts that contact's number into nameText, and the send goes
		// to that number.
		contacts.swipeList.getChildAt(0).findViewById(R.id.swipe_button2Chat).performClick();
		assertEquals("7123 4567", contacts.nameText.getText().toString());
		contacts.messageInput.setText("Gude");
		contacts.sendButton.performClick();
		assertEquals("7123 4567", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
		// The contacts send is stored as type 2, like the chat room's reply.
		assertEquals("2", row("body='Gude'")[1]);
		assertEquals("", contacts.messageInput.getText().toString());
	}

	@Test
	public void sendingToNoNumberFailsAndKeepsTheText() throws Exception {
		ContactsFragment contacts = contacts();
		// No contact has been chosen, so there is no number; the send fails and the input keeps
		// its text.
		contacts.messageInput.setText("Gude");
		contacts.sendButton.performClick();
		assertEquals("SMS failed, please try again later! ", ShadowToast.getTextOfLatestToast());
		assertEquals("Gude", contacts.messageInput.getText().toString());
	}
}
