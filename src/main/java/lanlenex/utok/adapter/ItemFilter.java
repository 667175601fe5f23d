/*
 * Filters ItemAdapter's items by case-insensitive substring of the name. performFiltering collects
 * the matching items, and publishResults rebuilds adapter.items from them and notifies the
 * adapter.
 */
package lanlenex.utok.adapter;

import android.util.Log;
import android.widget.Filter;

import java.util.ArrayList;

import lanlenex.utok.model.ListItem;

class ItemFilter extends Filter {

	final ItemAdapter adapter;

	ItemFilter(ItemAdapter itemAdapter) {
		adapter = itemAdapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		adapter.filteredItems = adapter.items;

		ArrayList<ListItem> allItems = new ArrayList<ListItem>();

		// constraint must not be null; an empty one returns a copy of every item.
		if (constraint.length() == 0) {
			// No filter implemented we return all the list
			for (int i = 0; i < adapter.filteredItems.size(); i++) {
				allItems.add((ListItem) adapter.filteredItems.get(i));
			}
			results.values = allItems;
			results.count = adapter.filteredItems.size();
		} else {
			ArrayList<ListItem> matches = new ArrayList<ListItem>();

			// Lower-cased in the default locale, as each name is; example: "an" matches "Dana" and
			// "ANNA".
			String filterString = constraint.toString().toLowerCase();

			for (int i = 0; i < adapter.filteredItems.size(); i++) {

				if (((ListItem) adapter.filteredItems.get(i)).getName()
						.toLowerCase().contains(filterString)) {

					matches.add((ListItem) adapter.filteredItems.get(i));
					Log.e("Added", String.valueOf(matches.size()));

				}

			}

			results.values = matches;
			results.count = matches.size();
			Log.e("Results",
					String.valueOf(results.values.toString())
							+ String.valueOf(results.count));
		}

		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {

		ArrayList<ListItem> matches = (ArrayList<ListItem>) results.values;
		// Copies of the matches replace the entries. Zero results leave items unchanged.
		if (results.count > 0) {
			adapter.items.clear();

			for (int i = 0; i < results.count; i++) {
				// Each match is rebuilt from its name, image, number and type, in match order.
				adapter.items.add(
						i,
						new ListItem(matches.get(i).getName(), matches.get(i)
								.getImage(), matches.get(i).getNumber(),
								matches.get(i).getType()));
			}

		}

		// Called even for zero results, so the list is redrawn either way.
		adapter.notifyDataSetChanged();
	}

}
