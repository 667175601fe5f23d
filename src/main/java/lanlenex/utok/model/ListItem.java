/*
 * An immutable row value: the constructor sets every field and the getters only read them, and
 * nothing here checks that the type is 1 or 2.
 */
package lanlenex.utok.model;

/**
 * One row of a message or contact list: the text, the picture (a content URI or a name), the
 * number or date, and the type (1 received or contact, 2 sent).
 */
public class ListItem {
	private String name;
	private String image;
	private String number;
	private int type;

	public ListItem(String name, String image, String number, int type) {
		this.name = name;
		this.image = image;
		this.number = number;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getNumber() {
		return number;
	}

	public int getType() {
		return type;
	}
}
