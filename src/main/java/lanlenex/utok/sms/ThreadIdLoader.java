/*
 * Collects distinct SMS thread ids as strings on a background thread, in the provider's default
 * order, and stops once inbox.loadLimit is reached. The list goes to onThreadIdsLoaded on the main
 * thread, which is empty here.
 */
package lanlenex.utok.sms;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Telephony.Sms;

import java.util.ArrayList;

class ThreadIdLoader extends AsyncTask {
	final SmsInbox inbox;

	ThreadIdLoader(SmsInbox inbox) {
		super();
		this.inbox = inbox;
	}

	protected ArrayList loadThreadIds(Void... params) {
		ArrayList threadIds = new ArrayList();
		String threadId;
		int pCount = 0;

		// Uri
		Uri uri = Uri.parse("content://sms/");
		// Content resolver from inbox
		ContentResolver cr = inbox.getContentResolver();
		// Projection
		String proj[] = new String[] { Sms.Inbox._ID, Sms.Inbox.THREAD_ID,
				Sms.Inbox.ADDRESS, Sms.Inbox.PERSON, Sms.Inbox.DATE,
				Sms.Inbox.BODY, Sms.Inbox.TYPE };
		// Initialize cursor
		Cursor cursor = cr.query(uri, proj, null, null, null);

		String[] columns = new String[] { Sms.Inbox._ID, Sms.Inbox.THREAD_ID,
				Sms.Inbox.ADDRESS, Sms.Inbox.PERSON, Sms.Inbox.DATE,
				Sms.Inbox.BODY, Sms.Inbox.TYPE };

		while (cursor.moveToNext()) {

			threadId = cursor.getString(cursor.getColumnIndex(columns[1]));

			// Repeats are skipped before counting, so only new threads move pCount; contains scans
			// the whole list for every row.
			if (threadIds.contains(threadId)) {
				continue;
			}

			pCount = pCount + 1;
			// With loadLimit 5, the fifth new id makes pCount 5 and breaks before being added, so
			// at most 4 ids come back; a loadLimit of 0 or 1 returns none.
			if (pCount >= inbox.loadLimit) {
				break;
			}
			threadIds.add(threadId);

		}
		cursor.close();

		return threadIds;
	}

	protected void onProgress(Void... params) {
	}

	protected void onThreadIdsLoaded(ArrayList threadIds) {

	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadThreadIds();
	}

	@Override
	protected void onPostExecute(Object result) {
		onThreadIdsLoaded((ArrayList) result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		onProgress((Void[]) values);
	}
}
