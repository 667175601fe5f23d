/*
 * On a swipe-button click, finds the EditText with id nameTxt under the clicked view's root and
 * stores it in the adapter's nameView. It then writes the item's number into it, so that root must
 * contain such a view.
 */
package lanlenex.utok.adapter;

import android.view.View;
import android.widget.EditText;

import lanlenex.utok.model.ListItem;
import lanlenex.utok.sms.R;

class ItemClickListener implements View.OnClickListener {

	final ItemAdapter adapter;
	private final ListItem item;

	ItemClickListener(ItemAdapter adapter, ListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		View parentRow = v.getRootView();
		adapter.nameView = (EditText) parentRow.findViewById(R.id.nameTxt);
		adapter.nameView.setText(item.getNumber());
	}
}
