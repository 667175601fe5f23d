/*
 * Runs a ChatRoom's navigation drawer: opening retitles the action bar, and closing retitles it
 * and redisplays the room for its current position and threadId.
 */
package lanlenex.utok.sms;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class ChatRoomDrawerToggle extends ActionBarDrawerToggle {
	final ChatRoom room;
	
  ChatRoomDrawerToggle(ChatRoom room, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDescRes, int closeDescRes) {
  	super(activity, drawerLayout, drawerImageRes, openDescRes, closeDescRes);
  	this.room = room;
  }

	@Override
public void onDrawerClosed(View view)
    {
	  room.getSupportActionBar().setTitle("Toksave");
      Intent intent = room.getIntent();
      // The intent's "position" extra wins when present; without it room.position keeps its value,
      // so a thread picked in the drawer is shown at the same position.
      room.position = intent.getIntExtra("position", room.position);
      room.displayView(room.position, room.threadId);
    }

    @Override
    public void onDrawerOpened(View view)
    {
    	room.getSupportActionBar().setTitle("Bilum");
    }
}
