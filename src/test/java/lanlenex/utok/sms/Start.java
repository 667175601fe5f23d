/*
 * Runs the app the way a phone would and prints what its screens show, for reading instead of
 * asserting. app() waits out the splash and reuses the intent the splash started. Only then does
 * it start the phone, launch MainActivity, print the drawer and then the contacts list, and print
 * any toasts shown in between. snake() launches the game and prints its title and message.
 */
package lanlenex.utok.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.fortysevendeg.swipelistview.SwipeListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the app as a phone would and prints what its screens show.
 * mvn -B -ntp test -Dtest=Start#app (or Start#snake), -Dphone.data=FILE for other phone rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void app() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		System.out.println("== Splash: progress bar " + (splash.findViewById(R.id.progress).isShown() ? "shown" : "hidden"));
		// Eight seconds is when the splash starts MainActivity, so next holds that intent.
		Phone.pass(8000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Phone.start must come before launch, which hands the activity's start intents to the
		// inbox that start creates.
		Phone.start();
		MainActivity main = Phone.launch(MainActivity.class, next);
		toasts();
		Phone.home(main);
		System.out.println("== " + main.getActionBar().getTitle() + " (drawer open)");
		print(main.drawerList);
		Phone.home(main);
		System.out.println("== " + main.getActionBar().getTitle() + " (drawer closed)");
		print((ListView) main.findViewById(R.id.example_swipe_lv_list));
		toasts();
	}

	@Test
	public void snake() throws Exception {
		Activity snake = Phone.launch(Snake.class, null);
		// The text view shows the game's opening message.
		System.out.println("== " + snake.getTitle() + ": " + ((TextView) snake.findViewById(R.id.text)).getText());
	}

	private static void print(ListView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder row = new StringBuilder();
			// A swipe row shows its front view; the back view lies under it.
			texts(list instanceof SwipeListView ? ((ViewGroup) list.getChildAt(i)).getChildAt(1) : list.getChildAt(i), row);
			if (row.length() > 0) {
				System.out.println("  " + row);
			}
		}
	}

	private static void texts(View view, StringBuilder out) {
		// Only text views that are shown and not empty are printed; other views are searched
		// through their children, and leaf views with no text are skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			out.append(((TextView) view).getText()).append(" | ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/**
	 * Index of the first toast not yet printed, kept between toasts() calls so each toast is
	 * printed once.
	 */
	private int shown = 0;

	private void toasts() {
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; shown < toasts.size(); shown++) {
			// The toast's text is read from a field of its shadow, by reflection.
			System.out.println("  toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(shown)), "text"));
		}
	}
}
