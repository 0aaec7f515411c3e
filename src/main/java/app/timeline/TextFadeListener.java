/*
 * Drives the life of an outlined overlay text and the logo fade through animation-end callbacks
 * chosen by mode. Mode 1 starts a 3 s linear fade-out of its text view and attaches a mode 0
 * listener. On completion, that listener removes the view from its parent. Any other mode hides
 * the layout held by its DelayedTask target.
 */
package app.timeline;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.pantuflas.baseopengl2.TextViewOutline;

public final class TextFadeListener implements Animator.AnimatorListener {
	public final int mode;
	public final Object target;

	public TextFadeListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	public final void onAnimationCancel(Animator animation) {
	}

	public final void onAnimationEnd(Animator animation) {
		switch(this.mode) {
			case 0:
				TextFadeListener previous = (TextFadeListener)this.target;

				try {
					// The mode 0 listener's target is the mode 1 listener, whose target is the
					// text view to remove.
					View textView = (TextViewOutline)previous.target;
					if (textView != null && textView.getParent() != null) {
						((ViewGroup)textView.getParent()).removeView(textView);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return;
			case 1:
				TextViewOutline outlinedTextView = (TextViewOutline)this.target;
				outlinedTextView.animate()
						.setDuration(3000L)
						.alpha(0.0F)
						.setInterpolator(new LinearInterpolator())
						.setStartDelay(0)
						.setListener(new TextFadeListener(this, 0));
				return;
			default:
				LinearLayout linearLayout = (LinearLayout)((DelayedTask)this.target).target;
				// DelayedTask step 6 uses this default mode, so the target is that task, whose own
				// target is the logo layout; GONE also frees its layout space.
				linearLayout.setVisibility(View.GONE);
		}
	}

	public final void onAnimationRepeat(Animator animation) {
	}

	public final void onAnimationStart(Animator animation) {
	}
}
