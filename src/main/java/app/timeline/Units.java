package app.timeline;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public final class Units {
	/**
	 * Rounds to the nearest pixel, so 10 dp at density 2.75 gives 28 px.
	 */
	public static int dpToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
