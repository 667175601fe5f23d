package lanlenex.utok.sms;

/**
 * One phone number of a contact. name holds the contact's photo URI (or "null"), which
 * ContactsFragment passes on as the list item's picture.
 */
public class ContactItem {
	public String displayName;
	public String number;
	public String name;

	public ContactItem(int id, String displayName, String number, String name) {
		this.displayName = displayName;
		this.number = number;
		this.name = name;
	}
}
