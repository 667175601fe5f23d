/*
 * The pull is judged only on touch up, from the distance moved since touch down. Every event still
 * goes on to ListView, so normal scrolling keeps working.
 */
package lanlenex.utok.sms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that calls its RefreshCallback when it is pulled down at its top, shows a loading
 * header until onRefreshComplete() and takes no other pull meanwhile.
 */
public class PullToRefreshListView extends ListView {
	private RefreshCallback callback;
	private final TextView loadingView;
	private float downY;
	boolean refreshing = false;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingView = new TextView(context);
		loadingView.setText("Loadim...");
		loadingView.setVisibility(View.GONE);
		FrameLayout header = new FrameLayout(context);
		header.addView(loadingView);
		// Added as a non-selectable header, it takes list position 0 and shifts every data row by
		// one.
		addHeaderView(header, null, false);
	}

	public void setRefreshCallback(RefreshCallback callback) {
		this.callback = callback;
	}

	public void onRefreshComplete() {
		refreshing = false;
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && callback != null && !refreshing
				&& getFirstVisiblePosition() == 0 && event.getY() - downY > getHeight() / 4) {
			// A pull needs a callback, no refresh already running, the top row in view and a drag
			// of over a quarter of the height: with height 800, down at 100 and up at 350, 250 is
			// more than 200, so it fires.
			refreshing = true;
			loadingView.setVisibility(View.VISIBLE);
			callback.onRefresh();
		}
		return super.onTouchEvent(event);
	}
}
