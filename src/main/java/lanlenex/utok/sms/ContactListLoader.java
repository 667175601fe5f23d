package lanlenex.utok.sms;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Returns one Conversation2 per contact that has a number. Its phone numbers are added with
 * addMessage, and findContact reads them back with getMessage.
 */
class ContactListLoader extends AsyncTask<Void, Void, ArrayList>{
	final SmsInbox inbox;
    ContactListLoader(SmsInbox smsInbox) {
		inbox = smsInbox;
	}

	protected ArrayList queryContactList(Void... params) {
    	Cursor allContacts = inbox.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
    	ArrayList contacts = new ArrayList();
    	int dbaseNum;
    	
    	// The same photo column choice as ContactsLoader applies, but a missing photo stays null
    	// here.
    	if ( Build.VERSION.SDK_INT >= 11 )
    		dbaseNum = allContacts.getColumnIndex("photo_thumb_uri");
    	else
    		dbaseNum = allContacts.getColumnIndex(ContactsContract.Contacts._ID);
    			
    	
    	while ( allContacts.moveToNext() ) {
    		// A contact that fails to load is skipped silently.
    		try {
	    		String contactId = allContacts.getString( allContacts.getColumnIndex(ContactsContract.Contacts._ID) );
	    		String name = allContacts.getString( allContacts.getColumnIndex( ContactsContract.Contacts.DISPLAY_NAME) );
	    		String hasNumber = allContacts.getString( allContacts.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER) );
	    		
	    		String photo = allContacts.getString(dbaseNum);
	    		
    			if ( Integer.parseInt(hasNumber) > 0 ) {
    				// one entry per contact, holding all of its phone numbers
    				Cursor phones = inbox.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
    				Conversation2 contact = new Conversation2(Integer.parseInt(contactId), name, photo);
    				while ( phones.moveToNext() ) {
    					contact.addMessage(phones.getString( phones.getColumnIndex( ContactsContract.CommonDataKinds.Phone.NUMBER )));
    				}
    				phones.close();
    				// The contact is added even if no phone rows came back.
    				contacts.add(contact);
    			}
    			
    			
	    	} catch ( Exception e ) {
	    		
	    	}
    	}
    	allContacts.close();
    	
    	return contacts;
    }

    /**
     * This does nothing, because SmsInbox takes the result through get().
     */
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
