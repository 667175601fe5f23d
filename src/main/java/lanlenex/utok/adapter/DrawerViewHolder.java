/*
 * Caches the views found in one DrawerAdapter row, kept as the row's tag, so rebinding skips
 * findViewById.
 */
package lanlenex.utok.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class DrawerViewHolder {
	TextView numberView;
	TextView titleView;
	ImageView avatarView;
	ImageView image2View;
	Button swipeButton;
	ImageView stickerView;
	final DrawerAdapter owner;

	DrawerViewHolder(DrawerAdapter adapter) {
		this.owner = adapter;
	}
}
