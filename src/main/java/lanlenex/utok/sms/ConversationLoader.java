/*
 * Reads every SMS row on a background thread and groups them into Conversation objects keyed by
 * thread id, with each message packed as "body:::date:::type". Each row read is also marked read
 * in the provider. The inbox's loadLimit caps both rows and distinct threads, and the inbox's
 * maxThreadId is raised as new threads appear. The map goes to onConversationsLoaded on the main
 * thread, which is empty here.
 */
package lanlenex.utok.sms;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Telephony.Sms;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class ConversationLoader extends AsyncTask {
 
	final SmsInbox inbox;

	ConversationLoader(SmsInbox inbox) {
		super();
		this.inbox = inbox;
	}

	@SuppressWarnings("unchecked")
	protected Map loadConversations(Void... params) {
		// aCount counts rows read and pCount counts distinct threads; both are checked against
		// inbox.loadLimit.
		int aCount = 0;
		int pCount = 0;
		int threadId = 0;
		String dateString;
		String message;
		String type;
		int unread = 0;
		Map conversationsList = new HashMap();

		// Uri
		Uri uri = Uri.parse("content://sms/");
		// Content resolver from inbox
		ContentResolver cr = inbox.getContentResolver();
		// Projection
		String proj[] = new String[] { Sms.Inbox._ID, Sms.Inbox.THREAD_ID,
				Sms.Inbox.ADDRESS, Sms.Inbox.PERSON, Sms.Inbox.DATE,
				Sms.Inbox.BODY, Sms.Inbox.TYPE, Sms.Inbox.READ };
		// Initialize cursor
		Cursor cursor = cr.query(uri, proj, null, null, null);

		// Same names as the projection, looked up by name with getColumnIndex: index 0 is the id,
		// 1 thread id, 2 address, 4 date, 5 body, 6 type, 7 read.
		String[] columns = new String[] { Sms.Inbox._ID, Sms.Inbox.THREAD_ID,
				Sms.Inbox.ADDRESS, Sms.Inbox.PERSON, Sms.Inbox.DATE,
				Sms.Inbox.BODY, Sms.Inbox.TYPE, Sms.Inbox.READ };

		while (cursor.moveToNext()) {

			aCount = aCount + 1;
			threadId = Integer.parseInt(cursor.getString(cursor
					.getColumnIndex(columns[1])));
			Date date = new Date(cursor.getLong(cursor.getColumnIndex(columns[4])));
			// This pattern always gives 17 characters, e.g. "05-03-2014: 09:41".
			// HomeFragment.buildItems cuts the date back out by that length. HH is the 24-hour
			// clock.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy: HH:mm");
			dateString = dateFormat.format(date);
			message = cursor.getString(cursor.getColumnIndex(columns[5]));
			type = cursor.getString(cursor.getColumnIndex(columns[6]));
			unread = cursor.getInt(cursor.getColumnIndex(columns[7]));

			 // A new Conversation is built for every row, but it is kept only when its thread is
			 // new; for a known thread the stored one replaces it.
			 Conversation con = new
			 Conversation(threadId,cursor.getString(cursor.getColumnIndex(columns[2])),null,
			 null);

			ContentValues updateValues = new ContentValues();

			updateValues.put("read", true);
			// Column to match with
			String where = "_id=?";
			// The read flag was already captured above, so marking the row read here does not
			// change what this pass records.
			cr.update(Uri.parse("content://sms/"), updateValues, where,
					new String[] { cursor.getString(cursor.getColumnIndex(columns[0])) });

			if (conversationsList.containsKey(threadId)) {
				con = (Conversation) conversationsList.get(threadId);

				// Messages are stored as "body:::date:::type" and split again around the
				// last ":::".
				con.addMessage(message + ":::" + dateString + ":::" + type);
				con.markUnread(unread);
				conversationsList.put(threadId, con);
			} else {
				pCount = pCount + 1;
				// With loadLimit 10, the tenth new thread makes pCount 10 and returns before it is
				// added, so at most 9 threads come back; the cursor is closed first.
				if (pCount >= inbox.loadLimit) {
					cursor.close();
					return conversationsList;
				}

				con.addMessage(message + ":::" + dateString + ":::" + type);
				con.markUnread(unread);
				conversationsList.put(threadId, con);
				if (inbox.maxThreadId < threadId) {
					inbox.maxThreadId = threadId;
				}
			}

			// Checked after the row is stored: with loadLimit 10, the eleventh row is added before
			// the loop stops.
			if (aCount > inbox.loadLimit) {
				break;
			}

		}
		cursor.close();

		return conversationsList;

	}

	protected void onProgress(Void... params) {
	}

	protected void onConversationsLoaded(Map conversations) {
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The work runs off the main thread; onPostExecute then hands the map to
		// onConversationsLoaded on the main thread.
		return loadConversations();
	}

	@Override
	protected void onPostExecute(Object result) {
		onConversationsLoaded((Map) result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		onProgress((Void[]) values);
	}

}
