/*
 * Robolectric tests of how swipe rows respond to touch in the contacts list and in the chat room.
 * touch() sends single events at y 10 by default, which lands in the first row. opened() reads how
 * far that row's front view has moved. Phone.pass(100) after each gesture lets the row finish
 * opening or closing before it is measured.
 */
package lanlenex.utok.sms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fortysevendeg.swipelistview.SwipeListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeRowsTest {
	@Before
	public void setUp() throws Exception {
		Phone.start();
		Phone.pass(0);
	}

	private static void touch(SwipeListView list, int action, float x) {
		// y 10 lies inside the first row.
		touch(list, action, x, 10);
	}

	private static void touch(SwipeListView list, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static void tap(SwipeListView list, float x) throws Exception {
		touch(list, MotionEvent.ACTION_DOWN, x);
		touch(list, MotionEvent.ACTION_UP, x);
		Phone.pass(100);
	}

	/** How far the first row's front view stands aside. */
	private static float opened(SwipeListView list) {
		// Child 1 is the front view, the same one that Start.print reads.
		return ((ViewGroup) list.getChildAt(0)).getChildAt(1).getTranslationX();
	}

	private static SwipeListView contacts() throws Exception {
		MainActivity main = Phone.launch(MainActivity.class, null);
		Phone.home(main);
		Phone.home(main);
		return (SwipeListView) main.findViewById(R.id.example_swipe_lv_list);
	}

	@Test
	public void contactRowOpensOnATapOfItsFrontAndClosesOnATapOfItsBack() throws Exception {
		SwipeListView list = contacts();
		// A tap at x 200 opens the row by the list's full width, and a second tap closes it.
		tap(list, 200);
		assertEquals(list.getWidth(), opened(list), 0.01f);
		tap(list, 200);
		assertEquals(0, opened(list), 0.01f);
	}

	@Test
	public void aTapOverAClosedRowsPictureOpensItAndPressesNoButtonBeneath() throws Exception {
		SwipeListView list = contacts();
		// x 10 falls over the picture at the row's left; the empty name field shows that no chat
		// button underneath was pressed.
		float middle = list.getChildAt(0).getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, 10, middle);
		touch(list, MotionEvent.ACTION_UP, 10, middle);
		Phone.pass(100);
		assertEquals(list.getWidth(), opened(list), 0.01f);
		assertEquals("", ((EditText) list.getRootView().findViewById(R.id.nameTxt)).getText().toString());
	}

	@Test
	public void contactRowOpensOnASidewaysSwipeAndFallsBackOnAShortOne() throws Exception {
		SwipeListView list = contacts();
		touch(list, MotionEvent.ACTION_DOWN, 20);
		touch(list, MotionEvent.ACTION_MOVE, 60);
		// During the drag the front view follows the finger, 60 − 20 = 40 px.
		assertEquals(40, opened(list), 0.01f);
		touch(list, MotionEvent.ACTION_UP, 60);
		Phone.pass(100);
		// A 40 px release snaps back closed; a 230 px swipe opens the row fully.
		assertEquals(0, opened(list), 0.01f);

		touch(list, MotionEvent.ACTION_DOWN, 20);
		touch(list, MotionEvent.ACTION_MOVE, 250);
		touch(list, MotionEvent.ACTION_UP, 250);
		Phone.pass(100);
		assertEquals(list.getWidth(), opened(list), 0.01f);
	}

	@Test
	public void messageRowOpensOnALongPressOnly() throws Exception {
		ChatRoom room = Phone.launch(ChatRoom.class, new Intent().putExtra("position", 0));
		Phone.home(room);
		SwipeListView list = (SwipeListView) room.findViewById(R.id.example_swipe_lv_list);
		// In the chat room neither a tap nor a swipe opens a row.
		tap(list, 200);
		touch(list, MotionEvent.ACTION_DOWN, 20);
		touch(list, MotionEvent.ACTION_MOVE, 250);
		touch(list, MotionEvent.ACTION_UP, 250);
		Phone.pass(100);
		assertEquals(0, opened(list), 0.01f);

		touch(list, MotionEvent.ACTION_DOWN, 200);
		// Holding the touch for 600 ms counts as a long press, which opens the row; a tap then
		// closes it.
		Phone.pass(600);
		touch(list, MotionEvent.ACTION_UP, 200);
		Phone.pass(100);
		assertEquals(list.getWidth(), opened(list), 0.01f);
		tap(list, 200);
		assertEquals(0, opened(list), 0.01f);
	}
}
