/*
 * Ignores every click; attaching it makes a view clickable without any action.
 */
package app.timeline;

import android.view.View;

public final class EmptyClickListener implements android.view.View.OnClickListener {
	@Override
	public final void onClick(View v) {
	}
}
