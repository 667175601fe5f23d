package lanlenex.utok.sms;

import android.util.Log;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;

/**
 * Logs swipe events under the tag "swipe" and forwards front-view and back-view clicks to the
 * owner's list. The empty overrides ignore the other events.
 */
class HomeSwipeListener extends BaseSwipeListViewListener {
	final HomeFragment owner;
	
	HomeSwipeListener(HomeFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * Passes the clicked position straight to the owner's swipe list.
	 */
	@Override
	public void a(int position) {
		Log.d("swipe", String.format("onClickFrontView %d", position));
		owner.swipeList.a(position);
	}

	@Override
	public void a(int position, boolean selected) {

	}

	@Override
	public void onDismiss(int[] reversedSortedPositions) {

	}

	@Override
	public void a() {

	}

	@Override
	public void onMove(int position, float value) {

	}

	@Override
	public void b(int position) {
		Log.d("swipe", String.format("onClickBackView %d", position));
		owner.swipeList.b(position);
	}

	@Override
	public void b(int position, boolean selected) {

	}

	@Override
	public void onStartOpen(int position, int action, boolean right) {
		Log.d("swipe", String.format("onStartOpen %d - action %d",
				position, action));
	}

	@Override
	public void c(int position, boolean right) {
		Log.d("swipe", String.format("onStartClose %d", position));
	}
}
