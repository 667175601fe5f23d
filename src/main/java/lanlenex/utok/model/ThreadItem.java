/*
 * ChatRoom fills threadId with each conversation's index in the inbox list, so ids run 0, 1, 2 in
 * list order.
 */
package lanlenex.utok.model;

/**
 * A drawer item that also carries the thread id that SmsInbox.loadConversation takes.
 */
public class ThreadItem extends DrawerItem {
	private int threadId;

	public ThreadItem(String title, String icon, boolean counterVisible, String count, int threadId) {
		super(title, icon, counterVisible, count);
		this.threadId = threadId;
	}

	public int getThreadId() {
		return threadId;
	}
}
