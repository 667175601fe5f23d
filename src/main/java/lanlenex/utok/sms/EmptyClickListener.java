/*
 * Click listener that keeps its ContactsFragment but does nothing when clicked.
 */
package lanlenex.utok.sms;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final ContactsFragment owner;
	
	EmptyClickListener(ContactsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

	}
}
