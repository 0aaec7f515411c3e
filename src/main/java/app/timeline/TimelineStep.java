/*
 * Performs one timeline action on the activity, chosen by an integer. Action 4 sets up the whole
 * demo: it fills the event list, starts the soundtrack, records the start time, binds the four
 * closing labels and starts the TimelinePoller 100 ms later. The scene actions fade out the
 * current fragment through startFadeOut and show the next scene with its own resolution divisor.
 * Action 2 schedules the ending chain in DelayedTask, and action 3 fades in the logo, which
 * DelayedTask later fades out and hides. The poller creates these steps from event types and runs
 * them on the UI thread.
 */
package app.timeline;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import codec.Decoder;

import com.pantuflas.baseopengl2.MainActivity;
import com.pantuflas.demoeuskal2026.R;

import java.util.ArrayList;

public final class TimelineStep implements Runnable {
	/**
	 * Actions 0, 1 and 5 to 8 switch scenes, 2 starts the ending, 3 shows the logo and 4 starts
	 * the timeline; any other value reaches the default scene.
	 */
	public final int action;
	public final MainActivity activity;

	public TimelineStep(MainActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	public final void run() {
		SceneFragment sceneFragment;
		switch(this.action) {
			case 0:
				sceneFragment = (SceneFragment)this.activity.getFragmentManager().findFragmentById(R.id.fragcontenedor);
				if (sceneFragment != null) {
					// The old fragment fades through its own delayed chain while showScene
					// installs the new one.
					sceneFragment.startFadeOut();
				}

				sceneFragment = SceneFragment.newInstance(this.activity.scene7, 5);
				this.activity.showScene(sceneFragment);
				break;
			case 1:
				sceneFragment = (SceneFragment)this.activity.getFragmentManager().findFragmentById(R.id.fragcontenedor);
				if (sceneFragment != null) {
					sceneFragment.startFadeOut();
				}

				sceneFragment = SceneFragment.newInstance(this.activity.scene8, 4);
				this.activity.showScene(sceneFragment);
				break;
			case 2:
				(new Handler()).postDelayed(new DelayedTask(this, 5), 4000L);
				break;
			case 3:
				LinearLayout logoLayout = (LinearLayout)this.activity.findViewById(R.id.LayoutLogo);
				logoLayout.setAlpha(1.0F);
				ImageView logoImage = (ImageView)this.activity.findViewById(R.id.imgLogo);
				// Starts at near-zero alpha and fades to full over 1 s after a 2 s delay.
				logoImage.setAlpha(0.001F);
				logoImage.animate().alpha(1.0F).setDuration(1000L).setStartDelay(2000L);
				(new Handler()).postDelayed(new DelayedTask(logoLayout, 6), 5000L);
				break;
			case 4:
				MainActivity mainActivity = this.activity;
				ArrayList events = mainActivity.events;
				// Scene-change entries, given in ms since start; the poller maps each type to a
				// TimelineStep action.
				events.add(new TimelineEvent(1000, 1));
				events.add(new TimelineEvent(28000, 2));
				events.add(new TimelineEvent(60000, 3));
				events.add(new TimelineEvent(84000, 4));
				events.add(new TimelineEvent(108000, 5));
				events.add(new TimelineEvent(132000, 6));
				events.add(new TimelineEvent(156000, 7));
				events.add(new TimelineEvent(180000, 8));
				events.add(new TimelineEvent(212000, 10));
				// Overlay texts at x,y screen percentages, each shown 1500 ms before its listed
				// time.
				events.add(new TimelineEvent(5500, Decoder.decode(-254555370615821L), 30, 35));
				events.add(new TimelineEvent(7500, Decoder.decode(-254598320288781L), 50, 50));
				events.add(new TimelineEvent(13500, Decoder.decode(-254649859896333L), 15, 7));
				events.add(new TimelineEvent(14500, Decoder.decode(-254701399503885L), 55, 7));
				events.add(new TimelineEvent(17500, Decoder.decode(-254748644144141L), 13, 27));
				events.add(new TimelineEvent(18500, Decoder.decode(-254795888784397L), 19, 42));
				events.add(new TimelineEvent(21500, Decoder.decode(-254864608261133L), 17, 63));
				events.add(new TimelineEvent(22500, Decoder.decode(-254924737803277L), 10, 77));
				events.add(new TimelineEvent(25500, Decoder.decode(-254963392508941L), 20, 15));
				events.add(new TimelineEvent(26500, Decoder.decode(-255027817018381L), 13, 30));
				events.add(new TimelineEvent(158000, 3001, Decoder.decode(-255070766691341L)));
				events.add(new TimelineEvent(184000, 3003, Decoder.decode(-255495968453645L)));
				// List order need not follow time: this 132000 entry comes after 184000, and the
				// poller scans for the first due entry in list order.
				events.add(new TimelineEvent(132000, 3002, Decoder.decode(-255770846360589L)));
				SceneFragment sceneFragment2;
				Handler handler;
				try {
					mainActivity.mediaPlayer = MediaPlayer.create(mainActivity.context, R.raw.demo);
					mainActivity.mediaPlayer.start();
					// The start time is taken right after playback starts, so event times line up
					// with the track.
					mainActivity.startTime = System.currentTimeMillis();
					mainActivity.textFinal = (TextView)mainActivity.findViewById(R.id.textviewfinal);
					mainActivity.textFinal2 = (TextView)mainActivity.findViewById(R.id.textviewfinal2);
					mainActivity.textFinal3 = (TextView)mainActivity.findViewById(R.id.textviewfinal3);
					mainActivity.textFinal4 = (TextView)mainActivity.findViewById(R.id.textviewfinal4);
					handler = new Handler();
					// The handler that posts the poller is also its target, so the poller can
					// re-post itself.
					TimelinePoller poller = new TimelinePoller(mainActivity, handler, 1);
					handler.postDelayed(poller, 100L);
				} catch (Exception e) {
					// A failure in this block can leave the poller unstarted, and then no timeline
					// events fire.
					e.printStackTrace();
				}
				break;
			case 5:
				sceneFragment2 = (SceneFragment)this.activity.getFragmentManager().findFragmentById(R.id.fragcontenedor);
				if (sceneFragment2 != null) {
					sceneFragment2.startFadeOut();
				}

				// Each scene action passes its own divisor; 4 renders at a quarter of the screen's
				// width and height.
				sceneFragment2 = SceneFragment.newInstance(this.activity.scene2, 3);
				this.activity.showScene(sceneFragment2);
				break;
			case 6:
				sceneFragment2 = (SceneFragment)this.activity.getFragmentManager().findFragmentById(R.id.fragcontenedor);
				if (sceneFragment2 != null) {
					sceneFragment2.startFadeOut();
				}

				sceneFragment2 = SceneFragment.newInstance(this.activity.scene3, 4);
				this.activity.showScene(sceneFragment2);
				break;
			case 7:
				sceneFragment2 = (SceneFragment)this.activity.getFragmentManager().findFragmentById(R.id.fragcontenedor);
				if (sceneFragment2 != null) {
					sceneFragment2.startFadeOut();
				}

				sceneFragment2 = SceneFragment.newInstance(this.activity.scene4, 4);
				this.activity.showScene(sceneFragment2);
				break;
			case 8:
				sceneFragment2 = (SceneFragment)this.activity.getFragmentManager().findFragmentById(R.id.fragcontenedor);
				if (sceneFragment2 != null) {
					sceneFragment2.startFadeOut();
				}

				sceneFragment2 = SceneFragment.newInstance(this.activity.scene5, 3);
				this.activity.showScene(sceneFragment2);
				break;
			default:
				sceneFragment2 = (SceneFragment)this.activity.getFragmentManager().findFragmentById(R.id.fragcontenedor);
				if (sceneFragment2 != null) {
					sceneFragment2.startFadeOut();
				}

				sceneFragment2 = SceneFragment.newInstance(this.activity.scene6, 3);
				this.activity.showScene(sceneFragment2);
		}

	}
}
