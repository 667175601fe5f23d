package lanlenex.utok.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.gesture.Gesture;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SnakeTest {
	private static final float[] START = { 0, -100, 100, 0, 0, 100, -100, 0, 0, -100 };
	private ActivityController<Snake> controller;
	private SnakeView view;

	@Before
	public void setUp() throws Exception {
		controller = Robolectric.buildActivity(Snake.class).setup();
		Phone.pass(0);
		view = (SnakeView) controller.get().findViewById(R.id.snake);
	}

	/** Draws one stroke through the given x, y points over the game. */
	private void draw(float... xy) {
		ArrayList<GesturePoint> points = new ArrayList<GesturePoint>();
		for (int i = 0; i < xy.length; i += 2) {
			points.add(new GesturePoint(xy[i], xy[i + 1], i * 10));
		}
		Gesture gesture = new Gesture();
		gesture.addStroke(new GestureStroke(points));
		controller.get().onGesturePerformed(null, gesture);
	}

	private Coordinate head() {
		return (Coordinate) view.snake.get(0);
	}

	private String text() {
		return ((TextView) controller.get().findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void startGestureStartsTheGame() {
		assertEquals(SnakeView.READY, view.mode);
		draw(START);
		assertEquals(SnakeView.RUNNING, view.mode);
		assertEquals("start", view.gestOver);
		assertEquals(View.GONE, controller.get().findViewById(R.id.text).getVisibility());
	}

	@Test
	public void leftThenUpTurnTheSnakeAndATickMovesIt() throws Exception {
		draw(START);
		Coordinate start = head();
		// Heading right, a turn to the left would go straight back and is ignored.
		draw(300, 0, 0, 0);
		assertEquals("left", view.gestOver);
		Phone.pass(view.moveDelay);
		assertEquals(start.x + 1, head().x);
		assertEquals(start.y, head().y);
		draw(0, 300, 0, 0);
		Phone.pass(view.moveDelay);
		assertEquals(start.x + 1, head().x);
		assertEquals(start.y - 1, head().y);
	}

	@Test
	public void runningIntoAWallLosesAndShowsTheScore() throws Exception {
		draw(START);
		for (int tick = 0; tick < 100 && view.mode == SnakeView.RUNNING; tick++) {
			Phone.pass(view.moveDelay);
		}
		assertEquals(SnakeView.LOSE, view.mode);
		assertEquals(TileView.mapWidth - 2, head().x);
		assertTrue(text().contains("Game over, score " + view.score));
	}

	@Test
	public void pauseKeepsTheGameAndARecreatedActivityRestoresIt() throws Exception {
		draw(START);
		Phone.pass(view.moveDelay);
		Coordinate before = head();
		controller.pause();
		assertEquals(SnakeView.PAUSE, view.mode);
		controller.recreate();
		view = (SnakeView) controller.get().findViewById(R.id.snake);
		assertEquals(SnakeView.PAUSE, view.mode);
		assertTrue(before.isAt(head()));
		assertTrue(text().startsWith("Paused"));
		draw(START);
		assertEquals(SnakeView.RUNNING, view.mode);
	}

	@Test
	public void aGestureScoringTwoOrLessDoesNothing() {
		draw(0, 0, 50, 100, 100, 0);
		assertEquals(SnakeView.READY, view.mode);
		assertNull(view.gestOver);
	}
}
