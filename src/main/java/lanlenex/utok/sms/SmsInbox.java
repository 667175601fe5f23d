package lanlenex.utok.sms;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutionException;

public class SmsInbox extends Service {
	ArrayList conversations;
	ArrayList threadIds;
	ArrayList contacts;
	Map threadsById = new HashMap();
	Map conversationsById;
	ArrayList phoneContacts;
	int maxThreadId = 0;
	int pendingCount = 0;
	int loadLimit = 80;
	String countryCode = "675";
	// The start and the bind that open the app share one load: the second would find the
	// messages marked read by the first and drop their unread flags.
	boolean started = false;
	boolean boundBeforeStart = false;
	
	
	public ArrayList getConversations() {
		return conversations;
	}
    
    public ArrayList loadConversation(int position) {
		ArrayList result = new ArrayList();
    
    	try {
	    	// The position indexes threadIds, which holds the thread id at that position.
	    	int threadId = Integer.parseInt((String)threadIds.get(position));
	    	if ( ((Conversation)conversationsById.get(threadId)).address != null ) {
	    		Contact contactInfo = findContact( ((Conversation)conversationsById.get(threadId)).address, contacts);
	    		if ( contactInfo.getNumberCount() > 0 ) {
	    			((Conversation)conversationsById.get(threadId)).setTitle(contactInfo.name);
	    			((Conversation)conversationsById.get(threadId)).setPhotoUri(contactInfo.photoUri);
	    			conversationsById.put(threadId,  ((Conversation)conversationsById.get(threadId)) );
	    		}
	    		result.add( ((Conversation)conversationsById.get(threadId)) );
	    	}
    	} catch ( Exception e ) {
    		// Any failure, such as a bad position or an unknown thread, shows a toast and returns
    		// an empty list.
    		Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
    		e.printStackTrace();
    	}
    	
    	return result;
    }

    // Matches the address against every number of every contact, also with the country code prefixed.
    public Contact findContact(String address, ArrayList contacts) {
    	// This default has no numbers, so callers test getNumberCount() > 0 to tell whether a
    	// contact matched.
    	Contact contactInfo = new Contact(0, "null", "null");
    	
    	// The scan does not stop at the first match, so the last matching contact wins.
    	for (int i=0;i < contacts.size();i++) {
    		for (int j=0;j < ((Contact)contacts.get(i)).getNumberCount();j++) {
    			if ( address.equalsIgnoreCase( ((Contact)contacts.get(i)).getNumber(j) )) {
    				contactInfo = ((Contact)contacts.get(i));
    			} else {
    				String addr = ((Contact)contacts.get(i)).getNumber(j).replace(" ", "");
    				
    				// A number that does not start with "+" and the country code is compared
    				// with them prefixed, so "12 345" becomes "+67512345".
    				if ( !addr.startsWith("+" + countryCode) ) {
    					addr = "+" + countryCode + ((Contact)contacts.get(i)).getNumber(j).replace(" ", "");
    				}
    					
    				if ( address.equalsIgnoreCase(addr) ) {
    					contactInfo = ((Contact)contacts.get(i));
    				}
    			}
    		}
    	}
    	
    	return contactInfo;
    }
    
    public ArrayList getPhoneContacts() {
    	return phoneContacts;
    }
    
	/**
	 * The load runs later on loaderThread, so its waits on the background tasks do not hold up
	 * the calling thread.
	 */
	public void startLoading() {
		Handler handler = new Handler(loaderThread.getLooper());
		handler.post(new ServiceStartLoader(this));
    }
    
    public void loadThreads() {
		
    	conversations = new ArrayList();
    	try {
	    	// Each get() blocks until its task finishes. If a load fails, the field keeps its
	    	// previous value, and threadsById starts empty.
	    	threadIds = (ArrayList) new ThreadIdLoader(SmsInbox.this).execute().get();
	    	contacts = (ArrayList) new ContactListLoader(SmsInbox.this).execute().get();
	    	threadsById = (Map) new ThreadLoader(SmsInbox.this).execute().get();
    	} catch ( InterruptedException e ) {
    		e.printStackTrace();
    	} catch ( ExecutionException e ) {
    		e.printStackTrace();
    	}
    	
    	// Only the first 10 thread ids get a contact lookup and go into conversations.
    	int smaller = 10;
    	
    	if ( threadsById.size() <= 10 ) {
    		smaller = threadsById.size();
    	}
    	for ( int i=0; i < smaller; i++ ) {
    		try {
	    		int threadId = Integer.parseInt((String)threadIds.get(i));
	    		Conversation conv = (Conversation)threadsById.get(threadId);
	    		String address = conv.address;
	    		// Conversation stores a missing address as the string "null".
	    		if ( !address.equals("null") ) {
	    			Contact contactInfo = findContact(address, contacts);
	    			if ( contactInfo.getNumberCount() > 0 ) {
	    				conv.setTitle(contactInfo.name);
	    				conv.setPhotoUri(contactInfo.photoUri);
	    				threadsById.put(threadId, conv);
	    			}
	    			conversations.add( conv );
	    		}
	    	} catch ( Exception e ) {
	    		Toast.makeText(getApplicationContext(), e.toString() + "" + "test", Toast.LENGTH_LONG).show();
	    		e.printStackTrace();
	    		// The first failure ends the loop, so later threads are left out of conversations.
	    		break;
	    	}
    	}
    }
    
    private final IBinder binder = new InboxBinder(this);
    private final Random random = new Random();
    // The loads wait on their background tasks, so they run here and not on the main thread.
    final HandlerThread loaderThread = new HandlerThread("SmsInbox");
    
    @Override
    public void onCreate() {
    	super.onCreate();
    	loaderThread.start();
    }
    
    @Override
    public void onDestroy() {
    	loaderThread.quit();
    	super.onDestroy();
    }
    
    @Override
    public IBinder onBind(Intent intent) {
    	
    	// Posting the load lets onBind return the binder before the load runs. A start that came
    	// first has posted the load already.
    	if ( !started ) {
    		boundBeforeStart = true;
    		Handler handler = new Handler(loaderThread.getLooper());
    		handler.post(new BindLoader(this));
    	}
        return binder;
    }
    
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// A bind that came before the first start has posted the load already.
    	if ( started || !boundBeforeStart ) {
    		Handler handler = new Handler(loaderThread.getLooper());
    		handler.post(new ServiceStartLoader(this));
    	}
    	started = true;
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
