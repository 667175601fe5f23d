/*
 * Binds ListItem rows in a list. getView inflates a row only when none is recycled and caches its
 * views in a DrawerViewHolder kept as the row tag. On every bind it resets title, sticker, images,
 * alignment and colours, then styles the row by item type. Type 1 rows are right-aligned with the
 * miiround background and a contact or fixed image; other types are left-aligned with round.
 * applyNavDrawerSticker may then swap the title for an image from two parallel resource arrays,
 * and the swipe button gets a DrawerClickListener for the item.
 */
package lanlenex.utok.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lanlenex.utok.model.ListItem;
import lanlenex.utok.sms.R;

public class DrawerAdapter extends ArrayAdapter {
	/**
	 * The same list passed to the ArrayAdapter superclass; getView reads it by position.
	 */
	List items;

	/**
	 * Holds the value from the most recent applyNavDrawerSticker call.
	 */
	boolean roundBackground = true;

	/**
	 * Must be an Activity, since getView casts it to get a layout inflater; DrawerClickListener
	 * also uses it for its toast.
	 */
	Context context;
	int layoutResource;

	public DrawerAdapter(Context context, int layoutResource, List items) {
		super(context, layoutResource, items);
		this.items = items;
		this.context = context;
		this.layoutResource = layoutResource;
	}

	/**
	 * Only names containing "utok -" are looked up, matched case-insensitively against
	 * nav_drawer_text. The drawable at the same index in nav_drawer_pics replaces the title, so
	 * the two arrays must stay in the same order. Unmatched items keep the title shown by getView.
	 */
	public void applyNavDrawerSticker(DrawerViewHolder holder, ListItem item,
			Boolean bypassDefaultRound, View list) {
		roundBackground = bypassDefaultRound;
		if (item.getName().contains("utok -")) {

			// list is the one passed in by getView and is used only for resources.
			String[] arrayNavDrawerText = list.getResources().getStringArray(
					R.array.nav_drawer_text);

			Resources resources = list.getResources();

			TypedArray arrayNavDrawerIcon = resources
					.obtainTypedArray(R.array.nav_drawer_pics);

			// Stops at the first matching entry.
			for (int i1 = 0; i1 < arrayNavDrawerText.length; i1++) {
				if (item.getName().equalsIgnoreCase(arrayNavDrawerText[i1])) {
					holder.titleView.setVisibility(View.GONE);
					holder.stickerView.setVisibility(View.VISIBLE);

					holder.stickerView.setImageResource(arrayNavDrawerIcon
							.getResourceId(i1, -1));
					// true, passed for non-type-1 rows, gives FIT_START with round; false, from
					// type 1 rows, gives FIT_END with miiround, matching each row's title
					// background.
					if (bypassDefaultRound) {
						holder.stickerView
								.setScaleType(ImageView.ScaleType.FIT_START);
						holder.stickerView
								.setBackgroundResource(R.drawable.round);
					} else {
						holder.stickerView
								.setScaleType(ImageView.ScaleType.FIT_END);
						holder.stickerView
								.setBackgroundResource(R.drawable.miiround);
					}
					break;
				}
			}

			// Recycled after the loop whether or not a match was found.
			arrayNavDrawerIcon.recycle();

		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		DrawerViewHolder holder = null;

		// A recycled row carries its holder in the tag, so findViewById runs only for new rows.
		if (row == null) {
			// create a new row
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResource, parent, false);

			holder = new DrawerViewHolder(this);

			holder.numberView = (TextView) row
					.findViewById(R.id.example_number);
			holder.titleView = (TextView) row
					.findViewById(R.id.example_itemname);
			holder.avatarView = (ImageView) row
					.findViewById(R.id.example_image);

			holder.image2View = (ImageView) row
					.findViewById(R.id.example_image2);
			holder.swipeButton = (Button) row
					.findViewById(R.id.swipe_button2);
			holder.stickerView = (ImageView) row
					.findViewById(R.id.example_sticker);

			row.setTag(holder);

		} else {
			holder = (DrawerViewHolder) row.getTag();
		}

		ListItem item = (ListItem) items.get(position);

		// Every field is reset here because a recycled row still shows the previous item's state.
		holder.titleView.setText(item.getName());
		holder.titleView.setVisibility(View.VISIBLE);
		holder.stickerView.setVisibility(View.GONE);
		holder.image2View.setImageResource(R.drawable.ic_peopleblank);
		holder.avatarView.setImageResource(R.drawable.ic_peopletalk);

		holder.titleView.setGravity(Gravity.LEFT);

		holder.titleView.setPadding(20, 0, 5, 0);

		holder.titleView.setTextColor(Color.DKGRAY);

		holder.titleView.setBackgroundResource(R.drawable.round);

		holder.numberView.setText(item.getNumber());

		// Example: type 1 gives right gravity, padding 0,0,20,0, miiround and black text; any
		// other type keeps left gravity, padding 20,0,5,0, round and dark grey.
		if (item.getType() == 1) {
			holder.titleView.setGravity(Gravity.RIGHT);
			holder.titleView.setPadding(0, 0, 20, 0);

			holder.titleView.setBackgroundResource(R.drawable.miiround);
			holder.titleView.setTextColor(Color.BLACK);

			// Image from contact or generic, but no random
			String imageResource = item.getImage();

			// getImage must not be null; a content URI is loaded directly, anything else falls
			// back to the superman drawable.
			if (imageResource.contains("content://")) {
				holder.image2View.setImageURI(Uri.parse(imageResource));
			} else {
				holder.image2View.setImageResource(R.drawable.superman);
			}
			holder.avatarView.setImageResource(R.drawable.ic_peopleblank);

			applyNavDrawerSticker(holder, item, false, parent);
		} else {
			applyNavDrawerSticker(holder, item, true, parent);
		}

		// A new listener each bind replaces the one set for the row's earlier item.
		holder.swipeButton.setOnClickListener(new DrawerClickListener(this,
				item));

		return row;
	}
}
