/*
 * Builds the contact list that findContact searches, where each contact with a phone number
 * becomes one entry holding all its numbers. The query runs in doInBackground, and onPostExecute
 * hands the list to handleContactList, which does nothing, so loadThreads takes the list through
 * get().
 */
package lanlenex.utok.sms;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Returns one Contact per contact that has a number. Its phone numbers are added with
 * addNumber, and findContact reads them back with getNumber.
 */
class ContactListLoader extends AsyncTask<Void, Void, ArrayList>{
	final SmsInbox inbox;
    ContactListLoader(SmsInbox smsInbox) {
		inbox = smsInbox;
	}

	protected ArrayList queryContactList(Void... params) {
    	Cursor allContacts = inbox.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
    	ArrayList contacts = new ArrayList();
    	int photoColumn;
    	
    	// From API 11 the photo string is the thumbnail URI; before that it is read from the _ID
    	// column and so holds the contact id.
    	if ( Build.VERSION.SDK_INT >= 11 )
    		photoColumn = allContacts.getColumnIndex("photo_thumb_uri");
    	else
    		photoColumn = allContacts.getColumnIndex(ContactsContract.Contacts._ID);
    			
    	
    	while ( allContacts.moveToNext() ) {
    		// Any exception in a row, such as a has-number value that is not an integer, skips
    		// that contact and the loop goes on.
    		try {
	    		String contactId = allContacts.getString( allContacts.getColumnIndex(ContactsContract.Contacts._ID) );
	    		String name = allContacts.getString( allContacts.getColumnIndex( ContactsContract.Contacts.DISPLAY_NAME) );
	    		String hasNumber = allContacts.getString( allContacts.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER) );
	    		
	    		// May be null, and unlike in ContactsLoader it is kept as null.
	    		String photo = allContacts.getString(photoColumn);
	    		
    			if ( Integer.parseInt(hasNumber) > 0 ) {
    				// one entry per contact, holding all of its phone numbers
    				Cursor phones = inbox.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
    				Contact contact = new Contact(Integer.parseInt(contactId), name, photo);
    				while ( phones.moveToNext() ) {
    					contact.addNumber(phones.getString( phones.getColumnIndex( ContactsContract.CommonDataKinds.Phone.NUMBER )));
    				}
    				phones.close();
    				// A contact whose phone query returns no rows is still added with no numbers,
    				// so findContact can never match it.
    				contacts.add(contact);
    			}
    			
    			
	    	} catch ( Exception e ) {
	    		
	    	}
    	}
    	allContacts.close();
    	
    	return contacts;
    }

    protected void handleContactList(ArrayList contacts) {		
	}

    @Override
    protected ArrayList doInBackground(Void... params) {
    	return queryContactList(params);
    }

    @Override
    protected void onPostExecute(ArrayList contacts) {
    	handleContactList(contacts);
    }
}
