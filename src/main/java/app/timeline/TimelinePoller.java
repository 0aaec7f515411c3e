/*
 * Runs the demo's timeline. Action 0 swaps in a new scene fragment. Any other action polls the
 * pending event list on a Handler, re-posting itself every millisecond while the MediaPlayer
 * position is below the track duration. Each pass takes at most one due event, stores it as the
 * activity's current event and dispatches by type. Scene changes go through TimelineStep on the UI
 * thread; 1000 shakes the scene container, 2000 adds floating outlined text, 3000 to 3003 type
 * text into closing labels, and 4000 triggers the current renderer's pulse effects. Flags on the
 * activity make three closing labels fade out once each, at fixed times.
 */
package app.timeline;

import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import codec.Decoder;

import com.pantuflas.baseopengl2.MainActivity;
import com.pantuflas.baseopengl2.TextViewOutline;
import com.pantuflas.demoeuskal2026.R;

import java.util.ArrayList;

public final class TimelinePoller implements Runnable {
	public final int action;
	public final MainActivity activity;
	/**
	 * Holds the fragment to show for action 0, or the Handler used to re-post for other actions.
	 */
	public final Object target;

	public TimelinePoller(MainActivity activity, Object target, int action) {
		this.action = action;
		this.activity = activity;
		this.target = target;
	}

	public final void run() {
		switch(this.action) {
			case 0:
				SceneFragment newfragment = (SceneFragment)this.target;
				((RelativeLayout)this.activity.findViewById(R.id.LayoutTexto)).removeAllViews();
				FragmentTransaction transaction = this.activity.getFragmentManager().beginTransaction();
				transaction.replace(R.id.fragcontenedor, newfragment);
				transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
				// State loss is allowed, so the swap still commits if the activity has already
				// saved its state.
				transaction.commitAllowingStateLoss();
				break;
			default:
				// Polls the timeline every millisecond while the soundtrack is still playing
				if (this.activity.mediaPlayer.getDuration() > this.activity.mediaPlayer.getCurrentPosition()) {
					ArrayList<TimelineEvent> pending = this.activity.events;
					TimelineEvent dueEvent = null;

					// Takes the first due event in list order, not the earliest; other due events
					// wait for later passes, one per millisecond.
					for(int index = 0; index < pending.size(); ++index) {
						if (System.currentTimeMillis() - this.activity.startTime >= pending.get(index).startMillis) {
							dueEvent = pending.get(index);
							// Removing the event makes it fire once; breaking right after the
							// removal keeps the index valid.
							pending.remove(index);
							break;
						}
					}

					// Stays null when nothing is due, which skips the dispatch below.
					this.activity.currentEvent = dueEvent;
					long elapsed = System.currentTimeMillis() - this.activity.startTime;
					// Each flag makes its fade start only once: at 153001 ms textFinal3 begins a 3
					// s fade, and later passes skip it.
					if (elapsed > 153000L && !this.activity.textFinal3Hidden) {
						this.activity.textFinal3Hidden = true;
						this.activity.textFinal3.animate().alpha(0.0F).setDuration(3000L);
					}

					if (elapsed > 176000L && !this.activity.textFinal2Hidden) {
						this.activity.textFinal2Hidden = true;
						this.activity.textFinal2.animate().alpha(0.0F).setDuration(3000L);
					}

					if (elapsed > 209000L && !this.activity.textFinal4Hidden) {
						this.activity.textFinal4Hidden = true;
						this.activity.textFinal4.animate().alpha(0.0F).setDuration(3000L);
					}

					// Events of type 0 or below are consumed without effect.
					if (this.activity.currentEvent != null && this.activity.currentEvent.type > 0) {
						SceneFragment current = (SceneFragment)this.activity.getFragmentManager().findFragmentById(R.id.fragcontenedor);
						int type = this.activity.currentEvent.type;
						int textSize = this.activity.currentEvent.textSize;
						String theText = this.activity.currentEvent.text;
						switch(type) {
							case 1:
								// Type 1 shows the first scene directly with divisor 3, without
								// going through TimelineStep.
								this.activity.showScene(SceneFragment.newInstance(this.activity.scene1, 3));
								break;
							case 2:
								// Type codes map to TimelineStep actions as follows: 2 to 6 become
								// 5 to 9, 7 becomes 0, 8 becomes 1 and 10 becomes 2.
								this.activity.runOnUiThread(new TimelineStep(this.activity, 5));
								break;
							case 3:
								this.activity.runOnUiThread(new TimelineStep(this.activity, 6));
								break;
							case 4:
								this.activity.runOnUiThread(new TimelineStep(this.activity, 7));
								break;
							case 5:
								this.activity.runOnUiThread(new TimelineStep(this.activity, 8));
								break;
							case 6:
								this.activity.runOnUiThread(new TimelineStep(this.activity, 9));
								break;
							case 7:
								this.activity.runOnUiThread(new TimelineStep(this.activity, 0));
								break;
							case 8:
								this.activity.runOnUiThread(new TimelineStep(this.activity, 1));
								break;
							case 10:
								this.activity.runOnUiThread(new TimelineStep(this.activity, 2));
								break;
							case 1000:
								this.activity.findViewById(R.id.fragcontenedor).startAnimation(AnimationUtils.loadAnimation(this.activity.context, R.anim.shake_small));
								break;
							case 2000: {
								// Floating overlay text placed at a percentage of the screen size
								if (theText == null || theText.isEmpty()) {
									break;
								}

								Decoder.decode(-559594664973L);
								Decoder.decode(-624019174413L);
								int xPercent = this.activity.currentEvent.xPercent;
								int yPercent = this.activity.currentEvent.yPercent;
								RelativeLayout sceneLayout = this.activity.findViewById(R.id.LayoutTexto);
								TextViewOutline newoutlinedtext = new TextViewOutline(this.activity.context, null);
								newoutlinedtext.setTypeface(Typeface.createFromAsset(newoutlinedtext.getContext().getAssets(), "font.data"), Typeface.NORMAL);
								newoutlinedtext.setPadding(100, 100, 100, 100);
								newoutlinedtext.setOutlineColor(Color.parseColor(Decoder.decode(-256363551847437L)));
								int outlineSize;
								// The outline is 5 dp on phones and 10 dp otherwise, based on the
								// screen_type resource.
								if (this.activity.context.getString(R.string.screen_type).contentEquals("phone")) {
									outlineSize = 5;
								} else {
									outlineSize = 10;
								}

								newoutlinedtext.setOutlineSize(Units.dpToPx(this.activity.context, outlineSize));
								newoutlinedtext.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
								int widthPixels;
								try {
									widthPixels = this.activity.context.getResources().getDisplayMetrics().widthPixels;
								} catch (Exception e) {
									e.printStackTrace();
									// A width of 0 on failure places the text at the left edge,
									// moved further by the centering offset below.
									widthPixels = 0;
								}

								int heightPixels = 0;
								try {
									heightPixels = this.activity.context.getResources().getDisplayMetrics().heightPixels;
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Converts percent to pixels: x 30 on a 1080-pixel-wide screen
								// gives 324.
								int left = xPercent * widthPixels / 100;
								int top = yPercent * heightPixels / 100;
								// Shifts left by 5 dp per character to roughly center the text (10
								// characters shift 50 dp), and up by 30 dp.
								newoutlinedtext.setX(left - Units.dpToPx(this.activity.context, theText.length() * 10 / 2));
								newoutlinedtext.setY(top - Units.dpToPx(this.activity.context, 30.0F));
								newoutlinedtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0F);
								newoutlinedtext.setText(theText);
								newoutlinedtext.setTextColor(Color.WHITE);
								// Starts invisible at double size; only alpha is animated, so the
								// text stays at double scale.
								newoutlinedtext.setAlpha(0.0F);
								newoutlinedtext.setScaleX(2.0F);
								newoutlinedtext.setScaleY(2.0F);
								sceneLayout.addView(newoutlinedtext);
								newoutlinedtext.animate().alpha(1.0F).setDuration(1000L);
								// Both calls configure the same ViewPropertyAnimator before it
								// starts, so the fade-in runs linearly for 3000 ms; when it ends,
								// the mode 1 listener begins the fade-out.
								newoutlinedtext.animate().setDuration(3000L).setInterpolator(new LinearInterpolator()).setListener(new TextFadeListener(newoutlinedtext, 1));
								break;
							}
							case 3000:
								// Type 3000 looks up the first closing label by id, while 3001 to
								// 3003 use the activity's label fields.
								this.activity.typeText(this.activity.currentEvent.text, this.activity.findViewById(R.id.textviewfinal), this.activity.currentEvent.textSize);
								break;
							case 3001:
								this.activity.typeText(theText, this.activity.textFinal2, textSize);
								break;
							case 3002:
								this.activity.typeText(theText, this.activity.textFinal3, textSize);
								break;
							case 3003:
								this.activity.typeText(theText, this.activity.textFinal4, textSize);
								break;
							case 4000:
								// Each pulse effect is optional; a missing fragment or renderer
								// skips every trigger.
								if (current != null && current.renderer != null) {
									if (current.renderer.pulseEffect != null) {
										current.renderer.pulseEffect.trigger();
									}

									if (current.renderer.thirdPulseEffect != null) {
										current.renderer.thirdPulseEffect.trigger();
									}

									if (current.renderer.secondPulseEffect != null) {
										current.renderer.secondPulseEffect.trigger();
									}
								}
								break;
							default:
								break;
						}
					}

					((Handler)this.target).postDelayed(this, 1L);
				}
		}

	}
}
