/*
 * Stand-in for the support library's DrawerLayout: a FrameLayout whose child with
 * layout_gravity "start" is the drawer, shown when open and gone when closed. Opening and
 * closing are immediate and reported to the DrawerListener.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	/**
	 * The support library's interface also declares onDrawerSlide and onDrawerStateChanged.
	 */
	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findDrawer().setVisibility(View.GONE);
	}

	public View findDrawer() {
		for (int i = 0; i < getChildCount(); i++) {
			LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
			if (params.gravity == Gravity.START) {
				return getChildAt(i);
			}
		}
		return null;
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	public boolean isDrawerOpen(View drawer) {
		return drawer.getVisibility() == View.VISIBLE;
	}

	/**
	 * Shows the drawer at once, where the real DrawerLayout slides it in.
	 */
	public void openDrawer(View drawer) {
		drawer.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onDrawerOpened(drawer);
		}
	}

	public void closeDrawer(View drawer) {
		drawer.setVisibility(View.GONE);
		if (listener != null) {
			listener.onDrawerClosed(drawer);
		}
	}
}
