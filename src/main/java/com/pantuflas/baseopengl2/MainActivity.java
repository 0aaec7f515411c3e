/*
 * Sets up a full-screen activity: onCreate inflates the main layout, registers an
 * ImmersiveModeListener, then sets the decor view's system UI visibility, and runs TimelineStep 3
 * and then 4 on the calling thread. The public fields are shared state, reached by the tests and
 * by the helper runnables, which are given this activity.
 */
package com.pantuflas.baseopengl2;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.timeline.ImmersiveModeListener;
import app.timeline.SceneFragment;
import app.timeline.TimelineEvent;
import app.timeline.TimelinePoller;
import app.timeline.TimelineStep;
import app.timeline.Typewriter;

import com.pantuflas.demoeuskal2026.R;

import java.util.ArrayList;

/**
 * The start: a full-screen activity that shows the logo and plays the timeline of scenes and texts.
 */
public class MainActivity extends Activity {
	public Context context;
	public String scene1 = "scene1";
	public String scene2 = "scene2";
	public String scene3 = "scene3";
	public String scene4 = "scene4";
	public String scene5 = "scene5";
	public String scene6 = "scene6";
	public String scene7 = "scene7";
	public String scene8 = "scene8";
	/**
	 * The tests expect 22 entries right after launch and edit this list in place before the first
	 * poll.
	 */
	public ArrayList<TimelineEvent> events = new ArrayList<TimelineEvent>();
	public MediaPlayer mediaPlayer;
	public long startTime;
	public TextView textFinal;
	public TextView textFinal2;
	public TextView textFinal3;
	public TextView textFinal4;
	public boolean textFinal2Hidden;
	public boolean textFinal3Hidden;
	public boolean textFinal4Hidden;
	public TimelineEvent currentEvent;
	public int typedChars;
	public View overlayView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);
		this.context = this;
		this.overlayView = this.findViewById(R.id.overlay);
		View decorView = this.getWindow().getDecorView();
		decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(decorView));
		decorView.setSystemUiVisibility(5894);
		new TimelineStep(this, 3).run();
		new TimelineStep(this, 4).run();
	}

	/**
	 * Swaps the given scene into the scene container on the UI thread.
	 */
	public void showScene(SceneFragment fragment) {
		// runOnUiThread runs the poller at once when already on the UI thread and posts it
		// otherwise.
		this.runOnUiThread(new TimelinePoller(this, fragment, 0));
	}

	/**
	 * Types the text into the label one character at a time.
	 */
	public void typeText(String text, TextView label, int textSize) {
		// The int widens to setTextSize(float), which takes scaled pixels.
		label.setTextSize(textSize);
		this.typedChars = 0;
		// Binds to the calling thread's looper, so typeText must be called on a looper thread; the
		// Typewriter is given this same handler.
		Handler handler = new Handler();
		handler.post(new Typewriter(this, text, label, handler));
	}
}
