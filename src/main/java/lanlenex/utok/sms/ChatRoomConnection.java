/*
 * Receives the inbox service binding for a ChatRoom: on connect it takes the inbox from the
 * InboxBinder and sets isBound, and on disconnect it only clears isBound.
 */
package lanlenex.utok.sms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ChatRoomConnection implements ServiceConnection {
	final ChatRoom room;
	
	ChatRoomConnection(ChatRoom room) {
		this.room = room;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		
		InboxBinder newBinder = (InboxBinder) binder;
		room.inbox = newBinder.getInbox();
		room.isBound = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

		// The inbox reference is left in place, so isBound is what tells the room whether it is
		// usable.
		room.isBound = false;

	}
}
