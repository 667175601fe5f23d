/*
 * Shows the splash layout with its progress bar, schedules SplashRunnable for later, and reports
 * the activity's visible span to the Google Analytics EasyTracker.
 */
package lanlenex.utok.sms;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;

public class Splash extends Activity {
	private ProgressBar progressBar;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_community);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    	// SplashRunnable runs 8000 ms, which is 8 s, after creation, on the main thread.
    	new Handler().postDelayed(new SplashRunnable(this), 8000);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Each activityStart here is paired with the activityStop in onStop.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
