package lanlenex.utok.sms;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Holds one thread. ThreadLoader adds one entry to messages for each SMS it reads from the thread.
 */
public class Conversation {
	public String address;
	public String title;
	public String photoUri;
	public int threadId;
	public ArrayList messages;
	public boolean hasUnread;
	public Bitmap photo;
	
	public Conversation( int thread_id, String conversationAddress, String conversationPhotoUri, Bitmap conversationPhoto ) {		
		threadId = thread_id;
		address = conversationAddress;
		messages = new ArrayList();
		
		// title starts as the raw argument, so it can be null while address is "null".
		title = conversationAddress;
		photo = conversationPhoto;
		hasUnread = false;
		
		// A null photo URI becomes the string "null".
		if ( conversationPhotoUri == null ) {
			photoUri = "null";
		} else {
			photoUri = conversationPhotoUri;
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
	 * Only title changes. The address field keeps the number that findContact matches against.
	 */
	public void setTitle(String contactName) {
		title = contactName;
	}
	
	public void setPhotoUri(String uri) {
		photoUri = uri;
	}
		
	@Override
	public String toString() {
		return "Testing: " + messages.size();
	}
}
