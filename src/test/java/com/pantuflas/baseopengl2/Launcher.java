package com.pantuflas.baseopengl2;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pantuflas.demoeuskal2026.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start command: does the host's part for MainActivity in Robolectric and prints each second
 * what the screen shows, saving it as target/screen-N.png at 3 s, 10 s, 140 s and where the app
 * ends. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class Launcher {
	/**
	 * The length of the soundtrack placeholder, src/main/res/raw/demo.ogg.
	 */
	public static final int SOUNDTRACK_MILLIS = 230000;

	/**
	 * Registers the soundtrack with the host's media player and starts MainActivity from its launch.
	 */
	public static MainActivity start() {
		// Without this media info the player cannot prepare the resource; the test without it
		// leaves mediaPlayer null and the timeline never starts.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://com.pantuflas.demoeuskal2026/" + R.raw.demo),
				new ShadowMediaPlayer.MediaInfo(SOUNDTRACK_MILLIS, 0));
		// Frames come only as the clock is advanced, so time passes only through advance.
		ShadowChoreographer.setPaused(true);
		// setup() takes the activity through create, start, resume and visible, as a real launch
		// does.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Lets time pass a millisecond at a time, as the timeline polls: one long idle would run a
	 * pending layout frame only at its end and hold the other messages behind it until then.
	 */
	public static void advance(long millis) {
		for (long step = 0; step < millis; ++step) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		}
	}

	@Test
	public void run() throws Exception {
		MainActivity activity = start();
		View root = activity.getWindow().getDecorView();
		// There is no upper bound: the loop ends only when the app finishes, the soundtrack stops
		// or advance throws.
		for (int second = 0; ; ++second) {
			StringBuilder line = new StringBuilder(second + " s:");
			// Starts at the container's parent so the logo and text layers next to the scene are
			// listed too.
			describe((View)activity.findViewById(R.id.fragcontenedor).getParent(), line);
			line.append(" | scene: ").append(activity.getFragmentManager().findFragmentById(R.id.fragcontenedor) != null);
			boolean playing = activity.mediaPlayer != null && activity.mediaPlayer.isPlaying();
			line.append(" | soundtrack playing: ").append(playing);
			System.out.println(line);
			if (second == 3 || second == 10 || second == 140) {
				save(root, second);
			}

			// Checked after the snapshot, so a last second that is also 3, 10 or 140 is saved
			// twice under one name.
			if (activity.isFinishing() || !playing) {
				System.out.println(activity.isFinishing() ? "The app finished." : "The soundtrack is not playing.");
				save(root, second);
				return;
			}

			try {
				advance(1000);
			} catch (RuntimeException e) {
				// The failure happened within the next second, so the picture is named for that
				// second; the exception is rethrown so the test fails.
				System.out.println("The app threw between " + second + " s and " + (second + 1) + " s and ends here.");
				save(root, second + 1);
				throw e;
			}
		}
	}

	private static void describe(View view, StringBuilder line) {
		// A view that is not visible hides its whole subtree, so its children are not listed
		// either.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}

		// Unnamed layouts are left out but still walked, and unnamed texts are listed as "text".
		if (view.getId() != View.NO_ID || view instanceof TextView) {
			String name = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : "text";
			line.append(String.format(" %s(%.2f)", name, view.getAlpha()));
			if (view instanceof TextView && ((TextView)view).length() > 0) {
				line.append(" \"").append(((TextView)view).getText()).append('"');
			}
		}

		if (view instanceof ViewGroup) {
			for (int index = 0; index < ((ViewGroup)view).getChildCount(); ++index) {
				describe(((ViewGroup)view).getChildAt(index), line);
			}
		}
	}

	private static void save(View root, int second) throws Exception {
		// The root must already be laid out: createBitmap throws for a width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working folder, which must hold target; otherwise
		// FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/screen-" + second + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		System.out.println("Saved target/screen-" + second + ".png");
	}
}
