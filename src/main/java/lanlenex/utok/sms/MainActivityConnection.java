/*
 * Tracks MainActivity's binding to the inbox service. On connect it takes the inbox from the
 * InboxBinder, sets isBound and shows a short toast; on disconnect it clears isBound and shows a
 * toast, leaving the inbox reference in place.
 */
package lanlenex.utok.sms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

class MainActivityConnection implements ServiceConnection {
	final MainActivity activity;
	
	MainActivityConnection(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {

		InboxBinder newBinder = (InboxBinder) binder;
		activity.inbox = newBinder.getInbox();
		activity.isBound = true;

		Toast.makeText(activity, "Readi lo txt...", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.isBound = false;
		Toast.makeText(activity, "Disconnected", Toast.LENGTH_SHORT)
				.show();
	}
}
