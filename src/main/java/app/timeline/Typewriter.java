/*
 * Reveals text one character per 120 ms step into a label, using a character counter stored on the
 * activity. Each run shows the prefix whose length equals the counter, then increments the
 * counter. Once the counter exceeds the text length, it stops re-posting. A counter above the text
 * length makes substring throw; the exception is caught and the loop ends.
 */
package app.timeline;

import android.os.Handler;
import android.widget.TextView;

import com.pantuflas.baseopengl2.MainActivity;

public final class Typewriter implements Runnable {
	public final Handler handler;
	public final MainActivity activity;
	public final TextView label;
	public final String text;

	public Typewriter(MainActivity activity, String text, TextView label, Handler handler) {
		this.activity = activity;
		this.text = text;
		this.label = label;
		this.handler = handler;
	}

	public final void run() {
		try {
			String shown = this.text.substring(0, this.activity.typedChars);
			this.label.setText(shown);
			++this.activity.typedChars;
			// With text "abc" and the counter at 0, runs show "", "a", "ab" and "abc"; the counter
			// then reaches 4 and the loop stops.
			if (this.activity.typedChars > this.text.length()) {
				this.label.setText(shown);
				return;
			}

			this.handler.postDelayed(this, 120L);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
