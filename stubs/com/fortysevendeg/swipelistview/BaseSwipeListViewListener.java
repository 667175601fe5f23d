/*
 * Stand-in for the SwipeListView library's listener base: every event does nothing until it is
 * overridden. SwipeListView (the stand-in) calls a(int), b(int), onStartOpen, c and onMove;
 * the others are the library's events that it never raises.
 */
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener {

	/** The front view of a closed row was tapped. */
	public void a(int position) {
	}

	/** A row finished opening. */
	public void a(int position, boolean toRight) {
	}

	public void onDismiss(int[] reversedSortedPositions) {
	}

	/** The list changed. */
	public void a() {
	}

	/** A row is dragged sideways; x is its front view's translation. */
	public void onMove(int position, float x) {
	}

	/** The back view of an open row was tapped. */
	public void b(int position) {
	}

	/** A row finished closing. */
	public void b(int position, boolean fromRight) {
	}

	public void onStartOpen(int position, int action, boolean right) {
	}

	/** A row starts to close. */
	public void c(int position, boolean right) {
	}
}
