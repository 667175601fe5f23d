/*
 * Robolectric tests of the Snake game, played only through strokes drawn on the gesture overlay
 * above the game view. draw() sends a stroke as touch events, waits out the overlay's fade, and
 * then scores the gesture the overlay produced against the gestures resource. The tests can
 * therefore check both that the stroke was recognised and what the game did with it.
 * Phone.pass(view.moveDelay) runs one game tick; no inbox is started here, since Phone.pass needs
 * none.
 */
package lanlenex.utok.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SnakeTest {
	/**
	 * Corner lists as x, y pairs for draw(). The tests show that these strokes score above 2.0
	 * only for "left" and "up".
	 */
	private static final float[] LEFT = { 280, 200, 160, 215, 60, 225 };
	private static final float[] UP = { 80, 300, 170, 150, 260, 300 };
	private ActivityController<Snake> controller;
	private SnakeView view;
	private GestureOverlayView overlay;
	/**
	 * Every gesture the overlay reports, newest last; draw() removes the last one each time.
	 */
	private final List<Gesture> performed = new ArrayList<Gesture>();

	@Before
	public void setUp() throws Exception {
		controller = Robolectric.buildActivity(Snake.class).setup();
		Phone.pass(0);
		find();
	}

	/** The game's view, and the overlay over it, whose gestures this test also hears. */
	private void find() {
		view = (SnakeView) controller.get().findViewById(R.id.snake);
		// The overlay is the game view's grandparent in the layout.
		overlay = (GestureOverlayView) view.getParent().getParent();
		overlay.addOnGesturePerformedListener(new GestureOverlayView.OnGesturePerformedListener() {
			@Override
			public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
				performed.add(gesture);
			}
		});
	}

	/** A circle drawn counterclockwise from its left. */
	private static float[] circle() {
		// Thirteen points at 30° steps close the circle: i = 0 gives (70, 220), i = 3 gives (160,
		// 310), and i = 12 returns to (70, 220).
		float[] xy = new float[26];
		for (int i = 0; i < 13; i++) {
			xy[2 * i] = 160 - 90 * (float) Math.cos(i * Math.PI / 6);
			xy[2 * i + 1] = 220 + 90 * (float) Math.sin(i * Math.PI / 6);
		}
		return xy;
	}

	/**
	 * Draws one stroke by hand through the given x, y corners over the game, with a small wobble,
	 * and waits out the overlay's fade. Returns the names that the gesture store scores above 2.0
	 * for the gesture that the overlay took.
	 */
	private List<String> draw(float... xy) throws Exception {
		long down = SystemClock.uptimeMillis();
		overlay.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		int k = 0;
		for (int i = 2; i < xy.length; i += 2) {
			// The cast comes before the division, so a segment gives one move per full 8 px; the
			// first LEFT segment, about 120.9 px, gives 120 / 8 = 15 moves. A segment shorter than
			// 8 px sends none.
			int steps = (int) Math.hypot(xy[i] - xy[i - 2], xy[i + 1] - xy[i - 1]) / 8;
			for (int j = 1; j <= steps; j++, k++) {
				// k counts moves across all segments, so event times step by 10 ms and the ±1.5 px
				// wobble never repeats at corners.
				float x = xy[i - 2] + (xy[i] - xy[i - 2]) * j / steps + 1.5f * (float) Math.sin(k * 2.1);
				float y = xy[i - 1] + (xy[i + 1] - xy[i - 1]) * j / steps + 1.5f * (float) Math.cos(k * 1.3);
				overlay.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * k, MotionEvent.ACTION_MOVE, x, y, 0));
			}
		}
		overlay.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * k, MotionEvent.ACTION_UP,
				xy[xy.length - 2], xy[xy.length - 1], 0));
		Phone.pass(overlay.getFadeOffset() + 200);
		List<String> names = new ArrayList<String>();
		GestureLibrary store = GestureLibraries.fromRawResource(controller.get(), R.raw.gestures);
		store.load();
		// Throws if the overlay reported no gesture for this stroke.
		for (Prediction prediction : store.recognize(performed.remove(performed.size() - 1))) {
			if (prediction.score > 2.0) {
				names.add(prediction.name);
			}
		}
		return names;
	}

	private Coordinate head() {
		return (Coordinate) view.snake.get(0);
	}

	private String text() {
		return ((TextView) controller.get().findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void aCircleStartsTheGame() throws Exception {
		assertEquals(SnakeView.READY, view.mode);
		assertTrue(text().contains("circle"));
		// A circle is recognised only as "start"; it sets the game running and hides the message
		// text.
		assertEquals(Arrays.asList("start"), draw(circle()));
		assertEquals(SnakeView.RUNNING, view.mode);
		assertEquals("start", view.gestOver);
		assertEquals(View.GONE, controller.get().findViewById(R.id.text).getVisibility());
	}

	@Test
	public void strokesTurnTheSnakeOneWayEachAndATickMovesIt() throws Exception {
		draw(circle());
		// Heading right, a turn to the left would go straight back and is ignored.
		assertEquals(Arrays.asList("left"), draw(LEFT));
		assertEquals(1, view.nextDirection);
		assertEquals(Arrays.asList("up"), draw(UP));
		// The first tick takes the turn; on the second, x stays the same and y falls.
		Phone.pass(view.moveDelay);
		Coordinate turned = head();
		Phone.pass(view.moveDelay);
		assertEquals(turned.x, head().x);
		assertTrue(head().y < turned.y);
		// Once the snake heads up, the same left stroke is accepted and sets nextDirection to 3.
		assertEquals(Arrays.asList("left"), draw(LEFT));
		assertEquals("left", view.gestOver);
		assertEquals(3, view.nextDirection);
		Phone.pass(view.moveDelay);
		// An inverted V stroke is recognised as "down" and sets nextDirection to 2.
		assertEquals(Arrays.asList("down"), draw(80, 150, 170, 300, 260, 150));
		assertEquals(2, view.nextDirection);
	}

	@Test
	public void runningIntoAWallLosesAndShowsTheScore() throws Exception {
		draw(circle());
		// Ticks until the mode changes, for at most 100 ticks, so a game that never ends fails the
		// assertion instead of hanging.
		for (int tick = 0; tick < 100 && view.mode == SnakeView.RUNNING; tick++) {
			Phone.pass(view.moveDelay);
		}
		assertEquals(SnakeView.LOSE, view.mode);
		// The head stops at the column just inside the right-hand border.
		assertEquals(TileView.mapWidth - 2, head().x);
		assertTrue(text().contains("Game over, score " + view.score));
	}

	@Test
	public void pauseKeepsTheGameAndARecreatedActivityRestoresIt() throws Exception {
		draw(circle());
		Phone.pass(view.moveDelay);
		Coordinate before = head();
		// Pausing the activity puts the game in PAUSE.
		controller.pause();
		assertEquals(SnakeView.PAUSE, view.mode);
		controller.recreate();
		// recreate() replaces the views, so the game view is found again and the listener is added
		// again.
		find();
		assertEquals(SnakeView.PAUSE, view.mode);
		// The restored head is at the same place as before the pause, and a circle resumes the
		// game.
		assertTrue(before.isAt(head()));
		assertTrue(text().startsWith("Paused"));
		draw(circle());
		assertEquals(SnakeView.RUNNING, view.mode);
	}

	@Test
	public void aGestureScoringTwoOrLessDoesNothing() throws Exception {
		// A Z-shaped stroke scores 2.0 or less for every name, so the game stays READY and
		// gestOver stays null.
		assertEquals(Arrays.asList(), draw(60, 100, 260, 100, 60, 300, 260, 300));
		assertEquals(SnakeView.READY, view.mode);
		assertNull(view.gestOver);
	}
}
