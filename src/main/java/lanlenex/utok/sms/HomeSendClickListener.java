/*
 * Sends a HomeFragment's typed text as SMS to the first conversation's address. It then records
 * the text as a sent message in the provider, appends it to the on-screen list, hides the keyboard
 * and finishes the host activity. Any exception instead shows a failure toast naming the address.
 */
package lanlenex.utok.sms;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.Telephony.Sms;
import android.telephony.SmsManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Date;

import lanlenex.utok.model.ListItem;

class HomeSendClickListener implements View.OnClickListener {
	
	final HomeFragment owner;
	
	HomeSendClickListener(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// The recipient is always the first conversation's address, and none without one.
		String address = owner.conversations.isEmpty() ? "" : ((Conversation) owner.conversations.get(0)).address;
		String toSend = owner.messageInput.getText().toString();

		try {
			// A text longer than one SMS goes in parts.
			SmsManager manager = SmsManager.getDefault();
			// Null sent and delivery intents mean there is no delivery callback, so the toast
			// below only reports that the call returned without throwing.
			manager.sendMultipartTextMessage(address, null, manager.divideMessage(toSend), null, null);
			Toast.makeText(owner.getActivity(), "Salim Utok!", Toast.LENGTH_LONG).show();
			ContentValues values = new ContentValues();
			values.put("address", address);
			values.put("body", toSend);
			values.put("type", Sms.MESSAGE_TYPE_SENT);
			owner.getActivity().getContentResolver().insert(Uri.parse("content://sms/"), values);
			Date now = new Date();
			// The new row gets type code 2 and the current time from Date.toString, while loaded
			// rows carry the dd-MM-yyyy date.
			owner.items.add(new ListItem(toSend, ((Conversation) owner.conversations.get(0)).photoUri, now.toString(), 2));
			owner.adapter.notifyDataSetChanged();
			owner.messageInput.setText("");
			owner.getActivity().getWindow()
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// Only the success path finishes the activity; after a failure the text stays in
			// messageInput so it can be sent again.
			owner.getActivity().finish();
		} catch (Exception e) {
			Toast.makeText(owner.getActivity(), "SMS failed, please try again later! " + address, Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}

	}

}
