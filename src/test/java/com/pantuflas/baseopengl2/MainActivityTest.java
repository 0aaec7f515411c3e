/*
 * Tests MainActivity by starting it through Launcher.start, moving the main looper clock with
 * Launcher.advance and checking views, fields and timings. The two helpers reshape the timeline
 * after setup but before the first poll, so the poller sees only the edited list. Many checks
 * straddle a deadline, asserting one state just before it and another just after.
 */
package com.pantuflas.baseopengl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import app.timeline.DelayedTask;
import app.timeline.Effect;
import app.timeline.SceneFragment;
import app.timeline.SceneRenderer;
import app.timeline.TimelineEvent;
import app.timeline.Units;

import com.pantuflas.demoeuskal2026.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's jobs, run from MainActivity's launch as the start command runs them. The clock starts
 * with the timeline; its poller first runs 100 ms later.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Starts the app and takes out the scene events (types 1-10): a scene cannot open under the
	 * decoder stand-in.
	 */
	private static MainActivity startWithoutScenes() {
		MainActivity activity = Launcher.start();
		// removeIf keeps the order of the remaining events, which matters because due events fire
		// in list order.
		activity.events.removeIf(event -> event.type <= 10);
		return activity;
	}

	/**
	 * Starts the app with only the given events on its timeline.
	 */
	private static MainActivity startWith(TimelineEvent... events) {
		MainActivity activity = Launcher.start();
		// Replaces the contents in place, so the activity keeps the same list object.
		activity.events.clear();
		activity.events.addAll(Arrays.asList(events));
		return activity;
	}

	@Test
	public void startShowsLayoutImmersivePlaysSoundtrackAndLoadsTimeline() {
		MainActivity activity = Launcher.start();
		assertTrue(activity.findViewById(R.id.LayoutLogo).isShown());
		assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
		assertTrue(activity.mediaPlayer.isPlaying());
		assertEquals(22, activity.events.size());
	}

	@Test
	public void logoFadesInThenItsLayoutIsHidden() {
		MainActivity activity = startWithoutScenes();
		Launcher.advance(4900);
		assertEquals(1.0F, activity.findViewById(R.id.imgLogo).getAlpha(), 0.0F);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LayoutLogo).getVisibility());
		// The layout is gone by 6200 ms; only the window from 4900 to 6200 ms is pinned.
		Launcher.advance(1300);
		assertEquals(View.GONE, activity.findViewById(R.id.LayoutLogo).getVisibility());
	}

	@Test
	public void timelineFiresEachDueEventOnceFirstInListOrder() {
		MainActivity activity = startWithoutScenes();
		ViewGroup texts = activity.findViewById(R.id.LayoutTexto);
		TimelineEvent listedFirst = new TimelineEvent(50, 0);
		TimelineEvent dueFirst = new TimelineEvent(0, 0);
		activity.events.add(0, dueFirst);
		activity.events.add(0, listedFirst);
		// The loaded list ends with the event checked at 132 s, preceded by the one checked at 184
		// s.
		TimelineEvent typedAt132 = activity.events.get(activity.events.size() - 1);
		TimelineEvent typedAt184 = activity.events.get(activity.events.size() - 2);
		// At the 100 ms poll both added events are due, and the one listed first fires even though
		// its time is later.
		Launcher.advance(100);
		assertSame(listedFirst, activity.currentEvent);
		Launcher.advance(1);
		assertSame(dueFirst, activity.currentEvent);
		// One floating text is present at 4000 ms and still at 5999 ms.
		Launcher.advance(3899);
		assertEquals(1, texts.getChildCount());
		Launcher.advance(1999);
		assertEquals(1, texts.getChildCount());
		// At 131999 ms the event is still listed; at 132000 ms it is current, while the later one
		// stays listed.
		Launcher.advance(126000);
		assertTrue(activity.events.contains(typedAt132));
		Launcher.advance(1);
		assertSame(typedAt132, activity.currentEvent);
		assertTrue(activity.events.contains(typedAt184));
	}

	@Test
	public void sceneFadeOutArmsFadeHidesGlViewThenSetsFinalTexts() {
		MainActivity activity = Launcher.start();
		// Built by hand with a real GL view and renderer, outside the timeline, so only
		// startFadeOut starts the sequence.
		SceneFragment fragment = new SceneFragment();
		fragment.activity = activity;
		fragment.glView = new GLSurfaceView(activity);
		fragment.renderer = new SceneRenderer();
		fragment.startFadeOut();
		// At 500 ms the fade is armed and the view opaque; at 510 ms the view is hidden and the
		// final text empty; at 560 ms all three final texts are set.
		Launcher.advance(500);
		assertTrue(fragment.renderer.fadeEffect.fading);
		assertEquals(1.0F, fragment.glView.getAlpha(), 0.0F);
		Launcher.advance(10);
		assertEquals(0.0F, fragment.glView.getAlpha(), 0.0F);
		assertEquals(0, activity.textFinal.length());
		Launcher.advance(50);
		assertTrue(activity.textFinal.length() > 0);
		assertTrue(activity.textFinal2.length() > 0);
		assertTrue(activity.textFinal3.length() > 0);
	}

	@Test
	public void floatingTextIsPlacedOutlinedFadesInAndOutAndEmptyTextAddsNothing() {
		MainActivity activity = startWith(new TimelineEvent(1500, "", 10, 10), new TimelineEvent(1500, "Hi", 50, 25));
		ViewGroup texts = activity.findViewById(R.id.LayoutTexto);
		// The empty-text event adds no view at the 100 ms poll; at 600 ms the other view is partly
		// visible, and at 7100 ms it is transparent and detached.
		Launcher.advance(100);
		assertEquals(0, texts.getChildCount());
		Launcher.advance(500);
		TextViewOutline text = (TextViewOutline)texts.getChildAt(0);
		assertEquals("Hi", text.getText().toString());
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The event's 50 and 25 give half the width and a quarter of the height, each less a fixed
		// dp offset.
		assertEquals(metrics.widthPixels / 2 - Units.dpToPx(activity, 10), text.getX(), 0.0F);
		assertEquals(metrics.heightPixels / 4 - Units.dpToPx(activity, 30), text.getY(), 0.0F);
		assertTrue(text.getAlpha() > 0.0F && text.getAlpha() < 1.0F);
		Launcher.advance(6500);
		assertEquals(0.0F, text.getAlpha(), 0.0F);
		assertNull(text.getParent());
		assertEquals(0, texts.getChildCount());
	}

	@Test
	public void typedTextShowsOneMoreCharacterEvery120Millis() {
		MainActivity activity = startWith(new TimelineEvent(0, 3001, "abc"));
		// The 100 ms poll sets the size and leaves the text empty; "a" is there at 230 ms and
		// "abc" at 470 ms, one character per 120 ms.
		Launcher.advance(110);
		assertEquals(25.0F, activity.textFinal2.getTextSize(), 0.0F);
		assertEquals("", activity.textFinal2.getText().toString());
		Launcher.advance(120);
		assertEquals("a", activity.textFinal2.getText().toString());
		Launcher.advance(240);
		assertEquals("abc", activity.textFinal2.getText().toString());
		Launcher.advance(1000);
		assertEquals("abc", activity.textFinal2.getText().toString());
	}

	@Test
	public void finalTextsFadeOnceAt153And176And209Seconds() {
		MainActivity activity = startWithoutScenes();
		Launcher.advance(153000);
		assertEquals(1.0F, activity.textFinal3.getAlpha(), 0.0F);
		Launcher.advance(3100);
		assertEquals(0.0F, activity.textFinal3.getAlpha(), 0.0F);
		// Restored by hand; still finding 1 at 212200 ms shows the 153 s fade does not run again.
		activity.textFinal3.setAlpha(1.0F);
		Launcher.advance(19900);
		assertEquals(1.0F, activity.textFinal2.getAlpha(), 0.0F);
		Launcher.advance(3100);
		assertEquals(0.0F, activity.textFinal2.getAlpha(), 0.0F);
		assertEquals(1.0F, activity.textFinal4.getAlpha(), 0.0F);
		Launcher.advance(33100);
		assertEquals(0.0F, activity.textFinal4.getAlpha(), 0.0F);
		assertEquals(1.0F, activity.textFinal3.getAlpha(), 0.0F);
	}

	@Test
	public void shakeAnimatesSceneContainer() {
		MainActivity activity = startWith(new TimelineEvent(0, 1000));
		Launcher.advance(100);
		assertTrue(activity.findViewById(R.id.fragcontenedor).getAnimation() instanceof TranslateAnimation);
	}

	@Test
	public void shutdownStopsSoundtrackAndFinishesSevenSecondsLater() {
		MainActivity activity = startWith(new TimelineEvent(0, 10));
		// Fired at the 100 ms poll, the finish falls between 7000 and 7200 ms, with the soundtrack
		// stopped.
		Launcher.advance(7000);
		assertFalse(activity.isFinishing());
		Launcher.advance(200);
		assertTrue(activity.isFinishing());
		assertFalse(activity.mediaPlayer.isPlaying());
	}

	@Test
	public void immersiveModeIsReappliedOnlyWhenFullscreenIsCleared() {
		View decorView = Launcher.start().getWindow().getDecorView();
		// A change to 4 is left as is, while a change to 0 brings back the launch value.
		decorView.setSystemUiVisibility(4);
		decorView.dispatchSystemUiVisibilityChanged(4);
		assertEquals(4, decorView.getSystemUiVisibility());
		decorView.setSystemUiVisibility(0);
		decorView.dispatchSystemUiVisibilityChanged(0);
		assertEquals(5894, decorView.getSystemUiVisibility());
	}

	@Test
	public void delayedTaskAboveStep7SetsEffectThresholdAfterOneSecond() {
		Launcher.start();
		Effect effect = new Effect();
		new DelayedTask(effect, 8).run();
		// The threshold stays zero through 999 ms and is set at exactly 1000 ms of looper time.
		Launcher.advance(999);
		assertEquals(0.0F, effect.threshold, 0.0F);
		Launcher.advance(1);
		assertEquals(2000.0F, effect.threshold, 0.0F);
	}

	@Test
	public void missingSoundtrackStopsTimelineBeforeItStarts() {
		// Built without Launcher.start, so no media info is registered and frames are not paused;
		// after 5 s the player is null, all 22 events remain and no floating text was added.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Launcher.advance(5000);
		assertNull(activity.mediaPlayer);
		assertEquals(22, activity.events.size());
		assertEquals(0, ((ViewGroup)activity.findViewById(R.id.LayoutTexto)).getChildCount());
	}
}
