/*
 * Starts MainActivity from the splash screen and finishes the splash, so back does not return to
 * it.
 */
package lanlenex.utok.sms;

import android.content.Intent;

class SplashRunnable implements Runnable {
	final Splash splash;
	
	SplashRunnable(Splash splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		// Start next activity
		Intent intent = new Intent(splash, MainActivity.class);
		splash.startActivity(intent);
		// Close activity
		splash.finish();
	}
}
