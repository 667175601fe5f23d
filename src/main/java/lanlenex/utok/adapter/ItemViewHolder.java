/*
 * Caches one ItemAdapter row's views, kept as the row tag between binds.
 */
package lanlenex.utok.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	TextView titleView;
	TextView numberView;
	ImageView imageView;
	ImageView image2View;
	Button swipeButton;
}
