/*
 * Runs one step of several small callback chains, chosen by an integer step. Most steps post the
 * next step on a new main-thread Handler, passing themselves as its target. Scene fade-out runs
 * steps 3, 2, 1, 0: after 500 ms the renderer's fade effect restarts, 10 ms later the GL view is
 * hidden, and 50 ms after that the three closing texts are set. Step 5 fades out the current
 * scene, and 3 s later step 4 stops the soundtrack and finishes the activity. Step 6 fades out the
 * logo layout.
 */
package app.timeline;

import android.os.Handler;
import android.widget.LinearLayout;

import codec.Decoder;

import com.pantuflas.demoeuskal2026.R;

public final class DelayedTask implements Runnable {
	/**
	 * Holds a scene fragment, a TimelineStep, a layout, or an earlier DelayedTask whose own target
	 * chain ends at one of these; which one depends on step.
	 */
	public final Object target;

	public final int step;

	public DelayedTask(Object target, int step) {
		this.step = step;
		this.target = target;
	}

	public final void run() {
		SceneFragment fragment;
		switch(this.step) {
			case 0:
				// Steps 3 -> 2 -> 1 -> 0 each wrap the previous step; the fragment sits at the end of the chain.
				fragment = (SceneFragment)((DelayedTask)((DelayedTask)((DelayedTask)this.target).target).target).target;
				fragment.activity.textFinal.setText(Decoder.decode(-1248916493L));
				fragment.activity.textFinal2.setText(Decoder.decode(-5543883789L));
				fragment.activity.textFinal3.setText(Decoder.decode(-9838851085L));
				break;
			case 1:
				fragment = (SceneFragment)((DelayedTask)((DelayedTask)this.target).target).target;
				fragment.glView.setAlpha(0.0F);
				(new Handler()).postDelayed(new DelayedTask(this, 0), 50L);
				break;
			case 2:
				try {
					// Step 2 is created by step 3 with that task as target, so one unwrap reaches
					// the fragment.
					fragment = (SceneFragment)((DelayedTask)this.target).target;
					Effect fadeEffect = fragment.renderer.fadeEffect;
					// The fade restarts from zero progress; the GL view is hidden only afterwards,
					// in step 1.
					fadeEffect.progress = 0.0F;
					fadeEffect.fading = true;
					(new Handler()).postDelayed(new DelayedTask(this, 1), 10L);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				(new Handler()).postDelayed(new DelayedTask(this, 2), 500L);
				break;
			case 4:
				// Step 4 is posted by step 5, whose target is the TimelineStep that holds the
				// activity.
				DelayedTask previous = (DelayedTask)this.target;
				((TimelineStep)previous.target).activity.mediaPlayer.stop();
				((TimelineStep)previous.target).activity.finish();
				break;
			case 5:
				TimelineStep timelineStep = (TimelineStep)this.target;
				fragment = (SceneFragment)timelineStep.activity.getFragmentManager().findFragmentById(R.id.fragcontenedor);
				if (fragment != null) {
					fragment.startFadeOut();
				}

				(new Handler()).postDelayed(new DelayedTask(this, 4), 3000L);
				break;
			case 6:
				LinearLayout logoLayout = (LinearLayout)this.target;
				logoLayout.animate().alpha(0.0F).setDuration(1000L).setListener(new TextFadeListener(this, 2));
				break;
			case 7:
				// Step 7 is reached only from the default branch, so that task's target must be an
				// Effect.
				Effect effect = (Effect)((DelayedTask)this.target).target;
				effect.threshold = 2000.0F;
				break;
			default:
				(new Handler()).postDelayed(new DelayedTask(this, 7), 1000L);
		}

	}
}
