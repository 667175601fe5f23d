/*
 * Plays the phone's part for the tests: it registers the content providers, supplies an isms
 * service that SmsManager can reach, and creates one SmsInbox whose binder answers every
 * bindService for that class. start() must run before launch(), because launch sends each
 * activity's startService intents to that same static inbox. pass() advances the main clock and
 * then drains the other loopers and the AsyncTask queue, so work done off the main thread is
 * visible when it returns. home() taps the action bar and then calls pass(100).
 */
package lanlenex.utok.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;

import com.android.internal.telephony.ISms;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import phone.ContactsProvider;
import phone.SmsProvider;

/** The host's part, as a phone does it: its providers, the inbox service, time and taps. */
final class Phone {
	/**
	 * Set by start() and used by launch(); it is null until start() has run.
	 */
	private static SmsInbox inbox;

	static SmsInbox start() {
		// Turns off CloseGuard's tracking of unclosed resources for the test run.
		dalvik.system.CloseGuard.setEnabled(false);
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		// The phone's SMS service, which SmsManager asks for the subscription to split a text for.
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class,
				new Object() {
					// The delegating proxy answers asBinder from this object, which is all the
					// service manager needs to register it.
					public IBinder asBinder() {
						return new Binder();
					}
				}));
		Application app = RuntimeEnvironment.getApplication();
		inbox = Robolectric.buildService(SmsInbox.class).create().get();
		// With this registered, an activity's bindService for SmsInbox connects to the inbox that
		// tests read, not to a new one.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmsInbox.class),
				inbox.onBind(new Intent(app, SmsInbox.class)));
		return inbox;
	}

	/** Runs what is due on the main thread and lets the background threads and tasks finish. */
	static void pass(long millis) throws Exception {
		// idleFor moves the clock forward by millis and runs every main-thread task that falls due
		// within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			// Only loopers on live threads are idled, because a dead thread's looper can no longer
			// run anything.
			if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
				shadowOf(looper).idle();
			}
		}
		// execute() uses the serial executor, so get() returns only after every AsyncTask queued
		// before this one has finished.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
		}.execute().get();
		// Runs the main-thread callbacks that the background work posted, such as onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T launch(Class<T> activity, Intent intent) throws Exception {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Clearing first, and noting the bind count, lets this launch's own intents be told apart
		// from earlier ones.
		app.clearStartedServices();
		int bound = app.getBoundServiceConnections().size();
		T started = Robolectric.buildActivity(activity, intent).setup().get();
		// Robolectric lists each bindService intent among the started services too, after the
		// startService intent of the same onCreate; the phone delivers only the starts.
		List<Intent> services = app.getAllStartedServices();
		int binds = app.getBoundServiceConnections().size() - bound;
		// For example, one start and one bind give two intents with binds = 1, so only the first
		// is delivered. Each start is delivered with startId 1.
		for (Intent service : services.subList(0, services.size() - binds)) {
			inbox.onStartCommand(service, 0, 1);
		}
		pass(0);
		return started;
	}

	/** Taps the action bar's home button, which opens or closes the drawer. */
	static void home(Activity activity) throws Exception {
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		// 100 ms lets the drawer's open or close and the work it posts finish.
		pass(100);
	}
}
