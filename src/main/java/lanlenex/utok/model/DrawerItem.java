/*
 * An immutable holder: the constructor sets all four values and the getters only read them back.
 * The count is kept as text, so callers format it; ChatRoom passes Integer.toString of a message
 * count.
 */
package lanlenex.utok.model;

/**
 * One conversation in a drawer: its title, its picture, whether the counter is highlighted and
 * the message count.
 */
public class DrawerItem {
	private String title;
	private String icon;
	private boolean counterVisible;
	private String count;

	public DrawerItem(String title, String icon, boolean counterVisible, String count) {
		this.title = title;
		this.icon = icon;
		this.counterVisible = counterVisible;
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public boolean isCounterVisible() {
		return counterVisible;
	}

	public String getCount() {
		return count;
	}
}
