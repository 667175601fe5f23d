package lanlenex.utok.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import lanlenex.utok.model.ListItem;
import lanlenex.utok.sms.R;

/**
 * Shows the item's name in a centered long toast when the row's button is tapped.
 */
class DrawerClickListener implements View.OnClickListener {

	final DrawerAdapter adapter;
	private final ListItem item;

	DrawerClickListener(DrawerAdapter adapter, ListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Toast toast = Toast.makeText(adapter.context, item.getName(),
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// A text toast has no view of its own from API 30 on, so it is given one to style.
		TextView messageView = new TextView(adapter.context);
		messageView.setId(android.R.id.message);
		messageView.setText(item.getName());
		toast.setView(messageView);

		TextView toastMessage = (TextView) toast.getView().findViewById(
				android.R.id.message);

		toastMessage.setCompoundDrawables(null, null, null, null);

		// The background follows the item's type, as its row does.
		if (item.getType() != 1) {
			toastMessage.setBackgroundResource(R.drawable.round);
		} else {
			toastMessage.setBackgroundResource(R.drawable.miiround);
		}

		toastMessage.setTextColor(Color.BLACK);
		toastMessage.setTextSize(25);

		toast.show();
	}
}
