/*
 * Gives a bound client the SmsInbox instance through getInbox, for direct calls.
 */
package lanlenex.utok.sms;

import android.os.Binder;

public class InboxBinder extends Binder {
	final SmsInbox inbox;

    public InboxBinder(SmsInbox smsInbox) {
    	inbox = smsInbox;
	}

	SmsInbox getInbox() {
            return inbox;
    }
}
