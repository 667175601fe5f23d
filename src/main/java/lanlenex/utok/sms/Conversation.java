package lanlenex.utok.sms;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Holds one thread. ThreadLoader adds one entry to messages for each SMS it reads from the thread.
 */
public class Conversation {
	public String address;
	public String originalAddress;
	public String name;
	public int threadId;
	public ArrayList messages;
	public boolean hasUnread;
	public Bitmap photo;
	
	public Conversation( int thread_id, String conversationAddress, String conversationName, Bitmap conversationPhoto ) {		
		threadId = thread_id;
		address = conversationAddress;
		messages = new ArrayList();
		
		// originalAddress keeps the raw argument, so it can be null while address is "null".
		originalAddress = conversationAddress;
		photo = conversationPhoto;
		hasUnread = false;
		
		// A null name becomes the string "null".
		if ( conversationName == null ) {
			name = "null";
		} else {
			name = conversationName;
		}
		
		if ( conversationAddress == null ) {
			address = "null";
		}
	}
	
	public int messageCount() {
		return messages.size();
	}
	
	public String getMessage(int index) {
		return (String) messages.get(index);
	}
	
	public void addMessage(String message) {
		messages.add(message);
	}
	
	/**
	 * Only read == 0 sets the flag, and nothing clears it.
	 */
	public void markUnread(int read) {
		if ( read == 0 ) {
			hasUnread = true;
		}
	}
	
	/**
	 * Only originalAddress changes. The address field keeps the number that findContact matches
	 * against.
	 */
	public void setAddress(String addr) {
		originalAddress = addr;
	}
	
	public void setName(String spot) {
		name = spot;
	}
		
	@Override
	public String toString() {
		return "Testing: " + messages.size();
	}
}
