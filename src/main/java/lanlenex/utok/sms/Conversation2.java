package lanlenex.utok.sms;

import java.util.ArrayList;

/**
 * Holds one thread's messages as plain strings in the order they were added.
 */
public class Conversation2 {

	public int threadId;
	ArrayList messages; // List of all the messages within the conversation
	public String address;
	public String contact;
	public String label;

	// Constructor
	public Conversation2(int threadId, String address, String contact) {
		super();
		this.threadId = threadId;
		// Initialize messages list
		this.messages = new ArrayList();
		// The contact field receives the address argument. The address field receives the contact
		// argument, or the text "null" when that argument is null.
		this.contact = address;
		this.label = null;

		if (contact == null) {
			this.address = "null";
		} else {
			this.address = contact;
		}

	}

	// Method to count number of messages
	public int getMessageCount() {
		if (messages.isEmpty()) {
			return 0;
		} else {
			return messages.size();
		}

	}

	/**
	 * index must be from 0 to getMessageCount() - 1.
	 */
	public String getMessage(int index) {
		return (String) this.messages.get(index);
	}

	public void addMessage(String message) {
		this.messages.add(message);
	}

	/**
	 * Reports only the message count, not the content.
	 */
	@Override
	public String toString() {
		return "Testing: " + messages.size();
	}

}
