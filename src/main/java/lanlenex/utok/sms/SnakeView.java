/*
 * The game state is mode, the snake list with its head at index 0, the apples list, the two
 * direction fields and moveDelay. startGame lays out a fresh board and setMode turns ticking on or
 * off. Each update moves the head, checks the walls and body, then either eats or drops the tail,
 * repaints the tiles and schedules the next tick. Turns only set nextDirection, which update
 * applies at the start of its tick. saveState and restoreState flatten the lists into int pairs in
 * a Bundle.
 */
package lanlenex.utok.sms;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * The Snake board: a wall round the edge, apples to eat and a snake that grows with each one.
 * Modes are 0 pause, 1 ready, 2 running and 3 lost; while running, SnakeTickHandler calls
 * update() once a tick.
 */
public class SnakeView extends TileView {
	static final int PAUSE = 0;
	static final int READY = 1;
	static final int RUNNING = 2;
	static final int LOSE = 3;

	private static final int WALL = 1;
	private static final int BODY = 2;
	private static final int APPLE = 3;

	// Steps of one tile on x and y, for north, east, south and west
	private static final int[] STEP_X = { 0, 1, 0, -1 };
	private static final int[] STEP_Y = { -1, 0, 1, 0 };

	int mode = READY;
	/**
	 * direction is the heading used by the last move; nextDirection is the queued turn, taken over
	 * at the start of the next update.
	 */
	int direction = 1;
	int nextDirection = 1;
	int score = 0;
	/**
	 * The tick delay passed to scheduleTick; it shrinks by a tenth with each apple eaten.
	 */
	long moveDelay = 600;
	String gestOver;
	ArrayList snake = new ArrayList();
	ArrayList apples = new ArrayList();
	private TextView textView;
	private final Random random = new Random();
	private final SnakeTickHandler tickHandler = new SnakeTickHandler(this);
	private final Paint gesturePaint = new Paint();

	public SnakeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTileCount(4);
		setTileDrawable(WALL, context.getResources().getDrawable(R.drawable.tile_wall));
		setTileDrawable(BODY, context.getResources().getDrawable(R.drawable.tile_snake));
		setTileDrawable(APPLE, context.getResources().getDrawable(R.drawable.tile_apple));
		gesturePaint.setColor(Color.DKGRAY);
		gesturePaint.setTextSize(tileSize);
	}

	public void setTextView(TextView view) {
		textView = view;
	}

	/**
	 * Running starts the ticks; any other mode stops them and tells it on the text view. Only a
	 * game that runs or is paused can be paused: ready and lost stay.
	 */
	public void setMode(int newMode) {
		// Asking to pause a ready or lost game keeps its mode, and the code below redraws that
		// mode's text; setTextView must be called before any mode change.
		if (newMode == PAUSE && mode != RUNNING) {
			newMode = mode;
		}
		mode = newMode;
		if (newMode == RUNNING) {
			textView.setVisibility(View.GONE);
			paint();
			tickHandler.scheduleTick(moveDelay);
			return;
		}
		tickHandler.removeMessages(0);
		if (newMode == PAUSE) {
			textView.setText("Paused, score " + score + ": draw start to go on");
		} else if (newMode == READY) {
			textView.setText("Snake: draw a circle to play, then a stroke left or right, ^ up or v down to turn");
		} else {
			textView.setText("Game over, score " + score + ": draw start to play again");
		}
		textView.setVisibility(View.VISIBLE);
	}

	/** A new game from ready or lost, the same game from pause. */
	public void startGame() {
		if (mode == READY || mode == LOSE) {
			snake.clear();
			for (int i = 0; i < 4; i++) {
				// Four segments at x 6, 5, 4 and 3 on the middle row, head first, heading east;
				// for the head to start inside the walls, mapWidth must be at least 8.
				snake.add(new Coordinate(this, 6 - i, mapHeight / 2));
			}
			apples.clear();
			addApple();
			addApple();
			direction = 1;
			nextDirection = 1;
			score = 0;
			moveDelay = 600;
			setMode(RUNNING);
		} else if (mode == PAUSE) {
			setMode(RUNNING);
		}
	}

	public void setGestOver(String name) {
		gestOver = name;
		invalidate();
	}

	public void moveUp() {
		turn(0);
	}

	public void moveRight() {
		turn(1);
	}

	public void moveDown() {
		turn(2);
	}

	public void moveLeft() {
		turn(3);
	}

	// The snake never turns straight back onto itself.
	private void turn(int newDirection) {
		// (d + 2) % 4 is the opposite heading: while moving east (1), left (3) gives 5 % 4 = 1 and
		// is ignored. The check uses the applied direction, so two quick turns within one tick
		// can't reverse the snake.
		if ((newDirection + 2) % 4 != direction) {
			nextDirection = newDirection;
		}
	}

	/** One tick: the snake moves a tile, eats and grows, or loses on a wall or itself. */
	public void update() {
		if (mode != RUNNING) {
			return;
		}
		direction = nextDirection;
		Coordinate head = (Coordinate) snake.get(0);
		Coordinate next = new Coordinate(this, head.x + STEP_X[direction], head.y + STEP_Y[direction]);
		// Walls fill row and column 0 and the last row and column, so 1 to size minus 2 is the
		// playable range; every body tile, tail included, counts as a hit.
		if (next.x < 1 || next.y < 1 || next.x > mapWidth - 2 || next.y > mapHeight - 2 || find(snake, next) >= 0) {
			setMode(LOSE);
			return;
		}
		// The new head goes in before the apple check, so a meal keeps the old tail and the snake
		// grows by one.
		snake.add(0, next);
		int apple = find(apples, next);
		if (apple >= 0) {
			apples.remove(apple);
			addApple();
			score++;
			// Integer arithmetic: 600, then 540, 486 and 437 over the first three apples.
			moveDelay = moveDelay * 9 / 10;
		} else {
			// No apple: dropping the tail keeps the length unchanged.
			snake.remove(snake.size() - 1);
		}
		paint();
		tickHandler.scheduleTick(moveDelay);
	}

	private int find(ArrayList list, Coordinate c) {
		for (int i = 0; i < list.size(); i++) {
			if (((Coordinate) list.get(i)).isAt(c)) {
				return i;
			}
		}
		return -1;
	}

	private void addApple() {
		Coordinate apple;
		// Retries until a tile is free of both snake and apples, so the board must have at least
		// one free inner tile.
		do {
			// nextInt(mapWidth - 2) gives 0 to mapWidth minus 3, so x lands in 1 to mapWidth minus
			// 2; a width of 2 or less makes nextInt throw.
			apple = new Coordinate(this, 1 + random.nextInt(mapWidth - 2), 1 + random.nextInt(mapHeight - 2));
		} while (find(snake, apple) >= 0 || find(apples, apple) >= 0);
		apples.add(apple);
	}

	private void paint() {
		resetTiles();
		for (int x = 0; x < mapWidth; x++) {
			setTile(WALL, x, 0);
			setTile(WALL, x, mapHeight - 1);
		}
		for (int y = 0; y < mapHeight; y++) {
			setTile(WALL, 0, y);
			setTile(WALL, mapWidth - 1, y);
		}
		for (int i = 0; i < apples.size(); i++) {
			setTile(APPLE, ((Coordinate) apples.get(i)).x, ((Coordinate) apples.get(i)).y);
		}
		for (int i = 0; i < snake.size(); i++) {
			setTile(BODY, ((Coordinate) snake.get(i)).x, ((Coordinate) snake.get(i)).y);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (gestOver != null) {
			canvas.drawText(gestOver, tileSize * 2, tileSize * 2, gesturePaint);
		}
	}

	private static int[] toArray(ArrayList list) {
		// Flat x, y pairs: a snake at (6,5) and (5,5) becomes [6, 5, 5, 5].
		int[] values = new int[list.size() * 2];
		for (int i = 0; i < list.size(); i++) {
			values[2 * i] = ((Coordinate) list.get(i)).x;
			values[2 * i + 1] = ((Coordinate) list.get(i)).y;
		}
		return values;
	}

	private ArrayList toList(int[] values) {
		ArrayList list = new ArrayList();
		for (int i = 0; i + 1 < values.length; i += 2) {
			list.add(new Coordinate(this, values[i], values[i + 1]));
		}
		return list;
	}

	public Bundle saveState() {
		Bundle map = new Bundle();
		map.putIntArray("snake", toArray(snake));
		map.putIntArray("apples", toArray(apples));
		map.putInt("direction", direction);
		map.putInt("nextDirection", nextDirection);
		map.putInt("mode", mode);
		map.putInt("score", score);
		map.putLong("moveDelay", moveDelay);
		return map;
	}

	/** A restored game that was running waits paused. */
	public void restoreState(Bundle map) {
		// The bundle must come from saveState, since a missing array makes toList fail on null.
		snake = toList(map.getIntArray("snake"));
		apples = toList(map.getIntArray("apples"));
		direction = map.getInt("direction");
		nextDirection = map.getInt("nextDirection");
		mode = map.getInt("mode");
		score = map.getInt("score");
		moveDelay = map.getLong("moveDelay");
		// Because pause only replaces RUNNING, a saved ready, paused or lost game keeps its mode
		// and shows that mode's text.
		setMode(PAUSE);
	}
}
