/*
 * A plain holder whose public fields the constructor fills; no value is checked, and a photo of
 * "null" is kept as given.
 */
package lanlenex.utok.sms;

/**
 * One phone number of a contact, with the contact's photo URI (or "null"), which
 * ContactsFragment passes on as the list item's picture.
 */
public class ContactItem {
	public String displayName;
	public String number;
	public String photoUri;

	public ContactItem(int id, String displayName, String number, String photoUri) {
		this.displayName = displayName;
		this.number = number;
		this.photoUri = photoUri;
	}
}
