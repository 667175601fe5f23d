/*
 * Handles swipe-list events for ContactsFragment: tapping a row's front view opens it with
 * animation and tapping its back view closes it again. Start events are only logged, and the other
 * callbacks do nothing.
 */
package lanlenex.utok.sms;

import android.util.Log;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;

class ContactsSwipeListener extends BaseSwipeListViewListener {
	final ContactsFragment owner;

	ContactsSwipeListener(ContactsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClickFrontView(int position) {
		Log.d("swipe", String.format("onClickFrontView %d", position));
		// swipeList is assigned in the fragment's onCreateView before this listener is registered,
		// so it is set whenever a click arrives.
		owner.swipeList.openAnimate(position);
	}

	@Override
	public void onOpened(int position, boolean toRight) {

	}

	@Override
	public void onDismiss(int[] reversedSortedPositions) {

	}

	@Override
	public void onListChanged() {

	}

	@Override
	public void onMove(int position, float value) {

	}

	@Override
	public void onClickBackView(int position) {
		Log.d("swipe", String.format("onClickBackView %d", position));
		owner.swipeList.closeAnimate(position);
	}

	@Override
	public void onClosed(int position, boolean fromRight) {

	}

	@Override
	public void onStartOpen(int position, int action, boolean right) {
		Log.d("swipe", String.format("onStartOpen %d - action %d",
				position, action));
	}

	@Override
	public void onStartClose(int position, boolean right) {
		Log.d("swipe", String.format("onStartClose %d", position));
	}
}
