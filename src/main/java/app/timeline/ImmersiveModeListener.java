/*
 * Whenever the fullscreen flag is found cleared, re-applies a fixed set of system UI visibility
 * flags on the decor view, so the window returns to fullscreen.
 */
package app.timeline;

import android.view.View;

public final class ImmersiveModeListener implements android.view.View.OnSystemUiVisibilityChangeListener {
	public final View decorView;

	public ImmersiveModeListener(View decorView) {
		this.decorView = decorView;
	}

	public final void onSystemUiVisibilityChange(int flags) {
		if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			this.decorView.setSystemUiVisibility(5894);
		}

	}
}
