/*
 * A contact's id, name, photo URI and label are public fields, while numbers is package-visible
 * and filled through addNumber; label starts null, and nothing here sets it.
 */
package lanlenex.utok.sms;

import java.util.ArrayList;

/**
 * Holds one contact's phone numbers as plain strings in the order they were added.
 */
public class Contact {

	public int contactId;
	ArrayList numbers; // List of all the phone numbers of the contact
	public String photoUri;
	public String name;
	public String label;

	// Constructor
	public Contact(int contactId, String name, String photoUri) {
		super();
		this.contactId = contactId;
		// Initialize numbers list
		this.numbers = new ArrayList();
		this.name = name;
		this.label = null;

		// A null photo URI is kept as the text "null".
		if (photoUri == null) {
			this.photoUri = "null";
		} else {
			this.photoUri = photoUri;
		}

	}

	// Method to count number of phone numbers
	public int getNumberCount() {
		// Both branches give numbers.size(), so an empty list returns 0 either way.
		if (numbers.isEmpty()) {
			return 0;
		} else {
			return numbers.size();
		}

	}

	/**
	 * index must be from 0 to getNumberCount() - 1.
	 */
	public String getNumber(int index) {
		// An index outside that range throws IndexOutOfBoundsException from the list.
		return (String) this.numbers.get(index);
	}

	public void addNumber(String number) {
		// There is no duplicate check: the same number added twice is counted twice.
		this.numbers.add(number);
	}

	/**
	 * Reports only the number count, not the numbers.
	 */
	@Override
	public String toString() {
		return "Testing: " + numbers.size();
	}

}
