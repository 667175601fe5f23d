/*
 * Stores the tapped drawer row's thread id in the room and closes the drawer, whose close callback
 * then displays that thread.
 */
package lanlenex.utok.sms;

import android.view.View;
import android.widget.AdapterView;

import lanlenex.utok.model.ThreadItem;

class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChatRoom room;
	
	ChatRoomItemClickListener(ChatRoom room) {
		
		this.room = room;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
    {
		// position indexes room.threadItems directly, so that list has to be in the same order as
		// the drawer rows.
		room.threadId = ((ThreadItem)room.threadItems.get(position)).getThreadId();
      room.drawerLayout.closeDrawer(room.drawerList);
    }
}
