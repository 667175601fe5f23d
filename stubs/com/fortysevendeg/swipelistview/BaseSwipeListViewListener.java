/*
 * Stand-in for the SwipeListView library's listener base: every event does nothing until it is
 * overridden. SwipeListView (the stand-in) calls onClickFrontView, onClickBackView, onStartOpen,
 * onStartClose and onMove; the others are the library's events that it never raises.
 */
package com.fortysevendeg.swipelistview;

/**
 * Unlike the library's base class, this one implements no SwipeListViewListener interface.
 */
public class BaseSwipeListViewListener {

	/** The front view of a closed row was tapped. */
	public void onClickFrontView(int position) {
	}

	/** A row finished opening. */
	public void onOpened(int position, boolean toRight) {
	}

	public void onDismiss(int[] reversedSortedPositions) {
	}

	/** The list changed. */
	public void onListChanged() {
	}

	/** A row is dragged sideways; x is its front view's translation. */
	public void onMove(int position, float x) {
	}

	/** The back view of an open row was tapped. */
	public void onClickBackView(int position) {
	}

	/** A row finished closing. */
	public void onClosed(int position, boolean fromRight) {
	}

	public void onStartOpen(int position, int action, boolean right) {
	}

	/** A row starts to close. */
	public void onStartClose(int position, boolean right) {
	}
}
