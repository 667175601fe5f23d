/*
 * Runs the inbox load on the thread it is posted to: thread data first, then the conversation map,
 * then contacts in the background, with a short toast after each stage.
 */
package lanlenex.utok.sms;

import android.widget.Toast;

import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Posted from onBind when the bind comes before any start. It runs the same steps as
 * ServiceStartLoader.
 */
class BindLoader implements Runnable {
	final SmsInbox inbox;
	BindLoader(SmsInbox smsInbox) {
		inbox = smsInbox;
	}
	@Override
	public void run() {
		inbox.loadThreads();
		Toast.makeText(inbox.getApplicationContext(), "Loadim ol Besti", Toast.LENGTH_SHORT).show();
		try {
			// get() blocks until the task ends; if it fails, conversationsById keeps its old value
			// and ContactsLoader never starts.
			inbox.conversationsById = (Map) new ConversationLoader(inbox).execute().get();
			Toast.makeText(inbox.getApplicationContext(), "Kisim ol Wantok", Toast.LENGTH_SHORT).show();
			new ContactsLoader(inbox).execute();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		Toast.makeText(inbox.getApplicationContext(), "Waitim yu stap", Toast.LENGTH_SHORT).show();
	}
}
