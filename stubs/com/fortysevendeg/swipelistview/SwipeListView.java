/*
 * Stand-in for the SwipeListView library: a ListView whose rows are each a frame holding a back
 * view (child 0) under a front view (child 1). A row opens by moving its front view sideways
 * until only the offset of that side still shows. The list keeps a closed row's touches for
 * itself, so the back view's buttons answer only while their row is open. A tap on a closed
 * row's front view or on an open row's back view goes to the listener; a sideways drag opens or
 * closes a row where the swipe mode (0 none, 1 both ways) and that side's action (0 reveal,
 * 3 none) allow it; a long press opens a row when set. Rows move through the view-animation
 * library.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.torravia.compat.ViewAnimator;
import com.torravia.compat.ViewAnimatorHelper;

public class SwipeListView extends ListView implements AbsListView.OnScrollListener {
	private BaseSwipeListViewListener listener = new BaseSwipeListViewListener();
	private int swipeMode = 1;
	private int actionLeft = 0;
	private int actionRight = 0;
	private float offsetLeft = 0;
	private float offsetRight = 0;
	private long animationTime = 0;
	private boolean openOnLongPress = true;
	private boolean closeAllWhenMoveList = true;
	/** Open rows by position: -1 opened to the left, 1 to the right. */
	private final SparseIntArray opened = new SparseIntArray();
	private final int touchSlop;
	private float downX;
	private float downY;
	private int downPosition = INVALID_POSITION;
	private boolean dragging;
	private boolean longPressed;
	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			longPressed = true;
			openAnimate(downPosition);
		}
	};

	/**
	 * The swipe settings in attrs go unread here; the library takes mode, actions, offsets and
	 * animation time from them, while in this stub only the setters change the defaults above.
	 */
	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOnScrollListener(this);
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	public void setSwipeMode(int mode) {
		swipeMode = mode;
	}

	public void setSwipeActionLeft(int action) {
		actionLeft = action;
	}

	public void setSwipeActionRight(int action) {
		actionRight = action;
	}

	public void setOffsetLeft(float px) {
		offsetLeft = px;
	}

	public void setOffsetRight(float px) {
		offsetRight = px;
	}

	/**
	 * Zero or less is kept as given, where the library falls back to the system's short animation
	 * time.
	 */
	public void setAnimationTime(long ms) {
		animationTime = ms;
	}

	public void setSwipeOpenOnLongPress(boolean open) {
		openOnLongPress = open;
	}

	public void setSwipeCloseAllItemsWhenMoveList(boolean close) {
		closeAllWhenMoveList = close;
	}

	/** Opens the row at position to the right. */
	public void openAnimate(int position) {
		if (opened.get(position) == 0) {
			move(position, 1);
		}
	}

	/** Closes the row at position. */
	public void closeAnimate(int position) {
		if (opened.get(position) != 0) {
			move(position, 0);
		}
	}

	private void move(int position, int direction) {
		boolean right = direction > 0 || (direction == 0 && opened.get(position) > 0);
		if (direction != 0) {
			listener.onStartOpen(position, right ? actionRight : actionLeft, right);
			opened.put(position, direction);
		} else {
			listener.onStartClose(position, right);
			opened.delete(position);
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row != null) {
			ViewAnimator.forView(((ViewGroup) row).getChildAt(1)).setDuration(animationTime)
					.setTranslationX(openedX(row, direction));
		}
	}

	private float openedX(View row, int direction) {
		if (direction == 0) {
			return 0;
		}
		return direction > 0 ? row.getWidth() - offsetRight : offsetLeft - row.getWidth();
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ViewGroup) {
				// The library finds front and back views by the ids its swipeFrontView and
				// swipeBackView attributes name, not by child index.
				View front = ((ViewGroup) getChildAt(i)).getChildAt(1);
				ViewAnimatorHelper.setTranslationX(front, openedX(getChildAt(i), opened.get(getFirstVisiblePosition() + i)));
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int position = pointToPosition((int) event.getX(), (int) event.getY());
		return event.getActionMasked() == MotionEvent.ACTION_DOWN && position != INVALID_POSITION
				&& opened.get(position) == 0 || super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - downX;
		float dy = event.getY() - downY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			dragging = false;
			longPressed = false;
			downPosition = pointToPosition((int) downX, (int) downY);
			if (openOnLongPress && downPosition != INVALID_POSITION) {
				postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
				removeCallbacks(longPress);
			}
			int side = dx > 0 ? actionRight : actionLeft;
			// Every mode but 0 allows both directions here, so the library's right-only and
			// left-only modes set no limit, and its dismiss and choice actions give no drag at
			// all.
			if (!dragging && downPosition != INVALID_POSITION && swipeMode != 0 && side == 0
					&& Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				dragging = true;
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (dragging) {
				View row = getChildAt(downPosition - getFirstVisiblePosition());
				float x = openedX(row, opened.get(downPosition)) + dx;
				ViewAnimatorHelper.setTranslationX(((ViewGroup) row).getChildAt(1), x);
				listener.onMove(downPosition, x);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPress);
			if (dragging) {
				release(dx);
				return true;
			}
			if (!longPressed && downPosition != INVALID_POSITION && Math.abs(dx) < touchSlop
					&& Math.abs(dy) < touchSlop) {
				tap(downPosition, event.getX());
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPress);
			if (dragging) {
				release(0);
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/** A drag past half of the way to a side that reveals opens the row there, else it closes. */
	private void release(float dx) {
		dragging = false;
		View row = getChildAt(downPosition - getFirstVisiblePosition());
		float x = openedX(row, opened.get(downPosition)) + dx;
		int direction = x > 0 ? 1 : -1;
		boolean reveals = (direction > 0 ? actionRight : actionLeft) == 0;
		int target = reveals && Math.abs(x) > Math.abs(openedX(row, direction)) / 2 ? direction : 0;
		if (target != opened.get(downPosition)) {
			move(downPosition, target);
		} else {
			ViewAnimator.forView(((ViewGroup) row).getChildAt(1)).setDuration(animationTime)
					.setTranslationX(openedX(row, target));
		}
	}

	private void tap(int position, float x) {
		View row = getChildAt(position - getFirstVisiblePosition());
		View front = ((ViewGroup) row).getChildAt(1);
		float left = row.getLeft() + ViewAnimatorHelper.getX(front);
		if (opened.get(position) != 0 && (x < left || x > left + front.getWidth())) {
			listener.onClickBackView(position);
		} else if (opened.get(position) == 0 && swipeMode != 0) {
			listener.onClickFrontView(position);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (closeAllWhenMoveList && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			for (int i = opened.size() - 1; i >= 0; i--) {
				move(opened.keyAt(i), 0);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
