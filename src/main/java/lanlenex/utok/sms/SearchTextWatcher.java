/*
 * Filters ContactsFragment's adapter as the search text changes; an empty field shows a toast
 * instead, and the other callbacks do nothing.
 */
package lanlenex.utok.sms;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class SearchTextWatcher implements TextWatcher {
	final ContactsFragment owner;
	
	SearchTextWatcher(ContactsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// filter your list from your input
		String filterText = s.toString();

		// Clearing the field never calls the filter, so the last filtered result stays until new
		// text is typed.
		if (filterText.length() > 0) {
			owner.adapter.getFilter().filter(s);

		} else { // search bar is empty
			Toast.makeText(owner.getActivity().getBaseContext(),
					"Opim Ol Besti lo refresh...", Toast.LENGTH_LONG)
					.show();
		}

	}
}
