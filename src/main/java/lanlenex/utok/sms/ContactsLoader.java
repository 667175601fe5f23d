/*
 * Fills inbox.phoneContacts with one ContactItem per phone number, for getPhoneContacts to return.
 * The loaders start it with execute() and do not wait, so the work runs in the background and
 * anyone reading phoneContacts meanwhile sees an empty or partly filled list. Unlike
 * ContactListLoader, it spreads a contact's numbers over separate items.
 */
package lanlenex.utok.sms;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract;

import java.util.ArrayList;

class ContactsLoader extends AsyncTask<Void, Void, Void> {
	final SmsInbox inbox;
    ContactsLoader(SmsInbox smsInbox) {
		inbox = smsInbox;
	}

	protected Void queryContacts(Void... params) {
    	// Sorting by display name keeps the items in name order, with each contact's numbers next
    	// to each other.
    	Cursor allContacts = inbox.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
    	int photoColumn;
    	
    	// Each run starts a new list, so items from an earlier load never mix with this one.
    	inbox.phoneContacts = new ArrayList();
    	
    	if ( Build.VERSION.SDK_INT >= 11 )
    		photoColumn = allContacts.getColumnIndex("photo_thumb_uri");
    	else
    		photoColumn = allContacts.getColumnIndex(ContactsContract.Contacts._ID);
    	
    	while ( allContacts.moveToNext() ) {
    		try {
	    		String contactId = allContacts.getString( allContacts.getColumnIndex(ContactsContract.Contacts._ID) );
	    		String name = allContacts.getString( allContacts.getColumnIndex( ContactsContract.Contacts.DISPLAY_NAME) );
	    		String hasNumber = allContacts.getString( allContacts.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER) );	
	    		String photo = allContacts.getString(photoColumn);
	    		
	    		// A missing photo is stored as the string "null", matching how Conversation stores
	    		// a missing photo URI.
	    		if (photo == null)
	    		    photo="null";
	    		    	
    			if ( Integer.parseInt(hasNumber) > 0 ) {
    				// one entry per phone number of the contact
    				Cursor phones = inbox.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
    				while ( phones.moveToNext() ) {
    					String phoneNumber = phones.getString( phones.getColumnIndex( ContactsContract.CommonDataKinds.Phone.NUMBER ));
    					// A contact with two numbers gives two items with the same id, name and
    					// photo.
    					ContactItem contactInfo = new ContactItem(Integer.parseInt(contactId), name, phoneNumber, photo);
    					inbox.phoneContacts.add(contactInfo);
    				}
    				phones.close();
    			}
    			
    			
	    	} catch ( Exception e ) {
	    		
	    	}
    	}
    	allContacts.close();
    	
    	return null;
    }

    protected void updateProgress(Void... values) {		
	}
    
    protected void handleResult(Void result) {
    }

    @Override
    protected Void doInBackground(Void... params) {
    	return queryContacts(params);
    }

    @Override
    protected void onPostExecute(Void result) {
    	handleResult(result);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    	updateProgress(values);
    }
    
}
