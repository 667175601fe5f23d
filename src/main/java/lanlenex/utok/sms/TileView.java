package lanlenex.utok.sms;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * tileSize, mapWidth, mapHeight and the offsets are static, so they are shared by every TileView
 * and the last constructed or resized one wins.
 */
public class TileView extends View {

	// Parameters
	protected static int tileSize;

	// the visible map size in tiles
	protected static int mapWidth;
	protected static int mapHeight;

	// Current tile offset
	private static int offsetX;
	private static int offsetY;

	// View variables
	// the tile bitmap
	private Bitmap[] tiles;

	// the map (Size: Width x Height)
	private int[][] tileMap;

	// Paint object for drawing
	private final Paint paint = new Paint();

	public TileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs,
				R.styleable.TileView);

		// Falls back to 24 px.
		tileSize = arr.getInt(R.styleable.TileView_tileSize, 24);

		arr.recycle();
	}

	public TileView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray arr = context.obtainStyledAttributes(attrs,
				R.styleable.TileView);

		tileSize = arr.getInt(R.styleable.TileView_tileSize, 24);

		arr.recycle();
	}

	/**
	 * Resets the internal array of Bitmaps used for drawing tiles, and sets the
	 * maximum index of tiles to be inserted
	 * 
	 * @param tcount
	 */

	public void setTileCount(int tcount) {
		// Must be called before setTileDrawable. Valid tile ids are 0 to tcount - 1.
		tiles = new Bitmap[tcount];
	}

	/**
	 * 
	 * @param tile
	 *            id of the tile
	 * @param x
	 * @param y
	 */
	public void setTile(int tile, int x, int y) {
		// tileMap exists only after onSizeChanged. x must be below mapWidth and y below mapHeight.
		tileMap[x][y] = tile;
	}

	public void setTileDrawable(int tile, Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(tileSize, tileSize,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, tileSize, tileSize);
		drawable.draw(canvas);
		tiles[tile] = bitmap;
	}

	public void resetTiles() {

		for (int x = 0; x < mapWidth; x++) {
			for (int y = 0; y < mapHeight; y++) {
				setTile(0, x, y);
			}
		}

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int x = 0; x < mapWidth; x++) {
			for (int y = 0; y < mapHeight; y++) {
				// Tile id 0 means empty and is never drawn, so tiles[0] need not hold a bitmap.
				if (tileMap[x][y] > 0) {
					canvas.drawBitmap(tiles[tileMap[x][y]], offsetX + (x * tileSize), offsetY + (y * tileSize), paint);
				}
			}
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// checks the size of the map in whole tiles
		mapWidth = (int) Math.floor(w / tileSize);
		mapHeight = (int) Math.floor(h / tileSize);

		// The leftover pixels are split evenly to center the grid. For example, w = 500 and
		// tileSize = 24 give 20 tiles, 20 spare px and offsetX 10.
		offsetX = (w - (tileSize * mapWidth)) / 2;
		offsetY = (h - (tileSize * mapHeight)) / 2;

		// The map is reallocated on every size change, so all earlier tiles are lost and reset to
		// 0.
		tileMap = new int[mapWidth][mapHeight];

		resetTiles();
	}
}
