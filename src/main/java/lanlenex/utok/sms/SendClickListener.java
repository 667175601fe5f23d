package lanlenex.utok.sms;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.Telephony.Sms;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Toast;

class SendClickListener implements View.OnClickListener {
	
	final ContactsFragment owner;
	
	SendClickListener(ContactsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// The name field's text is used as the destination address.
		String address = owner.nameText.getText().toString();
		String toSend = owner.messageInput.getText().toString();
		try {
			// Null intents mean no sent or delivery callbacks, so the toast only means the call
			// returned without throwing. A text longer than one SMS goes in parts.
			SmsManager manager = SmsManager.getDefault();
			manager.sendMultipartTextMessage(address, null, manager.divideMessage(toSend), null, null);
			Toast.makeText(v.getContext(), "Salim Utok!",
					Toast.LENGTH_LONG).show();

			// Post sent messages to database

			ContentValues values = new ContentValues();
			values.put("address", address);
			// ---the content of the SMS---
			values.put("body", toSend);
			// Type 2 stores the row as a sent message in the SMS provider.
			values.put("type", Sms.MESSAGE_TYPE_SENT);
			v.getContext().getContentResolver()
					.insert(Uri.parse("content://sms/"), values);
			// The input is cleared only on success, so text from a failed send stays for another
			// try.
			owner.messageInput.setText("");
		} catch (Exception e) {
			Toast.makeText(v.getContext(),
					"SMS failed, please try again later! "
							+ address, Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}

	}
}
