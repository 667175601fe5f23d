/*
 * Runs the three animators and the property helper on Robolectric views. setUp pauses the
 * choreographer and builds two views in one frame. idle() advances the main looper in 10 ms steps,
 * so each test can check a value mid-animation, then at the end, along with the recorded listener
 * events.
 */
package com.torravia.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.torravia.compat.proxy.ViewPropertyProxy;
import com.torravia.core.AnimatorCore;
import com.torravia.core.AnimatorListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.torravia.compat.proxy")
public class ViewAnimatorTest {
	/**
	 * Listener events in order; each test starts with an empty list because JUnit makes a new
	 * instance for every test.
	 */
	private final List<String> events = new ArrayList<String>();
	private final AnimatorListener listener = new AnimatorListener() {
		public void onAnimationStart(AnimatorCore animator) {
			events.add("start");
		}

		public void onAnimationEnd(AnimatorCore animator) {
			events.add("end");
		}

		public void onAnimationCancel(AnimatorCore animator) {
			events.add("cancel");
		}

		public void onAnimationRepeat(AnimatorCore animator) {
			events.add("repeat");
		}
	};
	private View view;
	private View other;

	@Before
	public void setUp() {
		// Frames follow the clock, so an animation can be seen halfway.
		ShadowChoreographer.setPaused(true);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		view = new View(activity);
		other = new View(activity);
		frame.addView(view);
		frame.addView(other);
		activity.setContentView(frame);
	}

	/** Lets time pass a frame at a time. */
	private static void idle(long millis) {
		// Rounds up to whole frames: idle(200) runs 20 steps and idle(205) runs 21.
		for (long passed = 0; passed < millis; passed += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	@Test
	public void forViewAnimatesFromTheCurrentValueToTheTarget() {
		view.setTranslationX(10);
		ViewAnimator animator = ViewAnimator.forView(view);
		// forView caches per view, so a second call returns the same object.
		assertSame(animator, ViewAnimator.forView(view));
		assertTrue(animator instanceof IcsViewAnimator);
		// With 400 ms in total, the value 200 ms in should lie strictly between the start value 10
		// and the target 50; another 400 ms passes the end.
		animator.setDuration(400).setListener(listener).setTranslationX(50).setAlpha(0.5f);
		idle(200);
		assertTrue(view.getTranslationX() > 10 && view.getTranslationX() < 50);
		idle(400);
		assertEquals(50, view.getTranslationX(), 0.01f);
		assertEquals(0.5f, view.getAlpha(), 0.01f);
		// No cancel or repeat is expected for a run that ends on its own.
		assertEquals(Arrays.asList("start", "end"), events);
	}

	@Test
	public void honeycombAndLegacyAnimatorsReachTheTarget() {
		view.setAlpha(0.25f);
		new HoneycombViewAnimator(view).setDuration(400).setListener(listener).setTranslationX(40).setAlpha(1);
		// The legacy animator drives the proxy of other, so the view's own translationX stays 0
		// while the proxy reaches 30.
		new LegacyViewAnimator(other).setDuration(400).setTranslationX(30).setAlpha(0.5f);
		idle(200);
		assertTrue(view.getAlpha() > 0.25f && view.getAlpha() < 1);
		idle(400);
		assertEquals(40, view.getTranslationX(), 0.01f);
		assertEquals(1, view.getAlpha(), 0.01f);
		assertEquals(Arrays.asList("start", "end"), events);
		assertEquals(30, ViewPropertyProxy.wrap(other).getTranslationX(), 0.01f);
		assertEquals(0.5f, ViewPropertyProxy.wrap(other).getAlpha(), 0.01f);
		assertEquals(0, other.getTranslationX(), 0.01f);
	}

	@Test
	public void aPropertyAskedForAgainCancelsTheAnimationThatHeldOnlyIt() {
		HoneycombViewAnimator honeycomb = new HoneycombViewAnimator(view);
		honeycomb.setDuration(1000).setListener(listener).setTranslationX(100);
		idle(100);
		honeycomb.setTranslationX(0);
		// Asking for translationX again cancels the run that held only that property, and the
		// platform reports end right after cancel.
		assertEquals(Arrays.asList("start", "cancel", "end"), events);
		idle(2000);
		assertEquals(0, view.getTranslationX(), 0.01f);

		LegacyViewAnimator legacy = new LegacyViewAnimator(other);
		legacy.setDuration(1000).setTranslationX(100).setAlpha(0);
		idle(100);
		// Here the first run also held alpha, so alpha still reaches 0 after translationX
		// restarts.
		legacy.setTranslationX(0);
		idle(2000);
		assertEquals(0, ViewPropertyProxy.wrap(other).getTranslationX(), 0.01f);
		assertEquals(0, ViewPropertyProxy.wrap(other).getAlpha(), 0.01f);
	}

	@Test
	public void aNegativeDurationThrows() {
		// Every animator rejects -1 with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> ViewAnimator.forView(view).setDuration(-1));
		assertThrows(IllegalArgumentException.class, () -> new HoneycombViewAnimator(view).setDuration(-1));
		assertThrows(IllegalArgumentException.class, () -> new LegacyViewAnimator(view).setDuration(-1));
	}

	@Test
	public void helperUsesTheViewOrItsProxy() {
		ViewAnimatorHelper.setTranslationX(view, 7);
		ViewAnimatorHelper.setAlpha(view, 0.5f);
		assertEquals(view.getLeft() + 7, ViewAnimatorHelper.getX(view), 0.01f);
		assertEquals(0.5f, view.getAlpha(), 0.01f);
		// Forcing NEEDS_PROXY sends the helper through ViewPropertyProxy; either way, x is left
		// plus translation.
		ReflectionHelpers.setStaticField(ViewPropertyProxy.class, "NEEDS_PROXY", true);
		try {
			ViewAnimatorHelper.setTranslationX(other, 9);
			ViewAnimatorHelper.setAlpha(other, 0.5f);
			assertEquals(other.getLeft() + 9, ViewAnimatorHelper.getX(other), 0.01f);
			assertEquals(0.5f, ViewPropertyProxy.wrap(other).getAlpha(), 0.01f);
			assertEquals(0, other.getTranslationX(), 0.01f);
		} finally {
			// Restored in finally so that a failed assertion can't leave other tests on the proxy
			// path.
			ReflectionHelpers.setStaticField(ViewPropertyProxy.class, "NEEDS_PROXY", false);
		}
	}
}
