/*
 * Binds ListItem rows, caching each row's views in an ItemViewHolder kept as the row tag, and
 * filters rows by name through ItemFilter. A row whose item has a number shows the name, the
 * number and a contact or random image. Its swipe button gets an ItemClickListener that copies the
 * number into an EditText.
 */
package lanlenex.utok.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lanlenex.utok.model.ListItem;
import lanlenex.utok.sms.R;

/**
 * Defines how items of the list (array) will be handled
 */
public class ItemAdapter extends ArrayAdapter {
	/**
	 * The list getView reads by position; ItemFilter.publishResults replaces its contents in
	 * place.
	 */
	List items;
	/**
	 * Set by ItemFilter to the same list as items.
	 */
	List filteredItems;

	/**
	 * Set by ItemClickListener to the EditText it last wrote into.
	 */
	TextView nameView;

	Context context;
	int layoutResource;

	public ItemAdapter(Context context, int layoutResource, List items) {
		super(context, layoutResource, items);

		this.items = items;
		this.context = context;
		this.layoutResource = layoutResource;

	}

	@Override
	public Filter getFilter() {
		// A new ItemFilter on each call; every one works on this adapter's lists.
		return new ItemFilter(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ItemViewHolder holder = null;

		if (row == null) {
			// create a new row
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResource, parent, false);

			holder = new ItemViewHolder();

			holder.titleView = (TextView) row
					.findViewById(R.id.example_itemnameChat);
			holder.numberView = (TextView) row
					.findViewById(R.id.example_numberChat);
			holder.imageView = (ImageView) row
					.findViewById(R.id.example_imageChat);

			holder.image2View = (ImageView) row
					.findViewById(R.id.example_image2Chat);
			holder.swipeButton = (Button) row
					.findViewById(R.id.swipe_button2Chat);
			row.setTag(holder);
		} else {
			holder = (ItemViewHolder) row.getTag();
		}

		// Only items with a non-null number are bound; otherwise the row is returned as inflated
		// or as it was last bound.
		if (((ListItem) items.get(position)).getNumber() != null) {

			ListItem item = (ListItem) items.get(position);
			holder.titleView.setText(item.getName());
			holder.imageView.setImageResource(R.drawable.ic_peopleblank);

			// Image from the contact, otherwise a random generic one
			String imageResource = item.getImage();
			if (imageResource.contains("content://")) {
				holder.image2View.setImageURI(Uri.parse(imageResource));
			} else {
				// Truncates to 0..9: 0 to 4 pick ic_peopletalk, 5 to 9 superman, drawn again on
				// every bind.
				int n = (int) (Math.random() * 10.0);

				if (n < 5) {
					holder.image2View.setImageResource(R.drawable.ic_peopletalk);
				} else {
					holder.image2View.setImageResource(R.drawable.superman);
				}
			}

			holder.titleView.setGravity(Gravity.RIGHT);
			holder.numberView.setGravity(Gravity.RIGHT);
			holder.titleView.setPadding(25, 0, 25, 0);

			holder.titleView.setBackgroundColor(Color.WHITE);

			holder.numberView.setText(item.getNumber());

			// Replaces any listener left from the row's earlier item.
			holder.swipeButton.setOnClickListener(new ItemClickListener(this,
					item));

		}
		return row;
	}
}
