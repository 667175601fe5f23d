/*
 * Reads SMS rows and groups them into one Conversation per thread id for loadThreads, which waits
 * on the result with get(). Messages are kept only as placeholder strings, so messageCount gives
 * the number of rows read for a thread, not their text. It also raises inbox.maxThreadId to the
 * highest thread id taken in.
 */
package lanlenex.utok.sms;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

class ThreadLoader extends AsyncTask<Void, Void, Map> {
	final SmsInbox inbox;
    ThreadLoader(SmsInbox smsInbox) {
		inbox = smsInbox;
	}

	// Groups the SMS messages by thread id, reading at most about loadLimit messages and threads.
	protected Map queryThreads(Void... params) {
    	Map threadsById = new HashMap();
    	int count = 0;
    	int processedCount = 0;
    	
    	Uri uriSms = Uri.parse("content://sms/");
		// No sort order is given, so which rows fall within the limit follows the provider's
		// default order.
		Cursor allSms = inbox.getContentResolver().query(uriSms, new String[] { "_id", "thread_id", "address", "person", "date", "body", "type", "read" }, null, null, null);
		String[] columns = { "_id", "thread_id", "address", "person", "date", "body", "type", "read" };
		
		while(allSms.moveToNext() ) {
			++count;
			int threadId = Integer.parseInt(allSms.getString( allSms.getColumnIndex( columns[1]) ));
			int read = allSms.getInt(allSms.getColumnIndex( columns[7] ));
			
			// Built for every row but dropped when the thread is already known, so address and
			// hasUnread come from each thread's first row only.
			Conversation conv = new Conversation(threadId, allSms.getString(allSms.getColumnIndex( columns[2] )), null, null);
			conv.markUnread(read);
			
			if ( threadsById.containsKey(threadId) ) {
				conv = (Conversation)threadsById.get(threadId);
				conv.addMessage("");
				threadsById.put(threadId, conv);
			} else {
				++processedCount;
				// With loadLimit 80, the 80th new thread makes processedCount 80 and ends the
				// loop, so at most 79 threads are kept; the count check below stops after 81 rows.
				if ( processedCount < inbox.loadLimit ) {
					conv.addMessage(" ");
					threadsById.put(threadId, conv);
					if ( inbox.maxThreadId < threadId ) {
						inbox.maxThreadId = threadId;
					}
				} else {
					break;
				}
	    	}
			
			if ( count > inbox.loadLimit ) {
				break;
			}
    	}
		allSms.close();
		return threadsById;
    }

    protected void updateProgress(Void... values) {		
	}

	protected void handleThreads(Map threadsById) {		
	}

	@Override
	protected Map doInBackground(Void... params) {
		return queryThreads(params);
	}

	@Override
	protected void onPostExecute(Map threadsById) {
		handleThreads(threadsById);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		updateProgress(values);
	}
}
