/*
 * Supplies drawer rows from a list of DrawerItem, using the position as the item id. Each bind
 * inflates drawer_list_item only when no row is recycled. It then sets the icon, title and counter
 * text, and colours the counter by isCounterVisible.
 */
package lanlenex.utok.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import lanlenex.utok.model.DrawerItem;
import lanlenex.utok.sms.R;

public class DrawerListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;

	public DrawerListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.drawer_list_item, null);
		}

		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);

		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);

		TextView txtCount = (TextView) convertView.findViewById(R.id.counter);

		// Avatar from a content URI, the start icon, or a random generic one
		if (((DrawerItem) items.get(position)).getIcon().contains("content://")) {
			imgIcon.setImageURI(Uri
					.parse(((DrawerItem) items.get(position)).getIcon()));
		} else if (((DrawerItem) items.get(position)).getIcon().contains("start")) {
			imgIcon.setImageResource(R.drawable.startw);

		} else {
			// Math.random() * 10 truncates to 0..9: 0 to 4 pick ic_peopletalk and 5 to 9 superman,
			// about evenly, redrawn on every bind, so a row scrolled back into view may show the
			// other image.
			int n = (int) (Math.random() * 10.0);

			if (n < 5) {
				imgIcon.setImageResource(R.drawable.ic_peopletalk);
			} else {
				imgIcon.setImageResource(R.drawable.superman);
			}
		}

		txtTitle.setText(((DrawerItem) items.get(position)).getTitle());

		txtCount.setText(((DrawerItem) items.get(position)).getCount());

		if (((DrawerItem) items.get(position)).isCounterVisible()) {

			// Both branches set a colour so a recycled row never keeps green from another item.
			txtCount.setTextColor(Color.GREEN);
		} else {
			// the layout's counter colour, for a recycled row
			txtCount.setTextColor(0xFFB0BEC5);
		}

		return convertView;
	}

}
