/*
 * Holds one scheduled timeline entry: start time in ms since playback began, a type code, and
 * optional text with a size or screen position.
 */
package app.timeline;

public final class TimelineEvent {
	public final int startMillis;
	public final int type;
	public int textSize;
	public String text;
	public int xPercent;
	public int yPercent;

	public TimelineEvent(int elapsed, int command) {
		this.startMillis = elapsed;
		this.type = command;
	}

	public TimelineEvent(int elapsed, String overlayText, int x, int y) {
		// Overlay text is scheduled 1500 ms early, so an entry for 5500 fires at 4000, and this
		// constructor always sets type 2000.
		this.startMillis = elapsed - 1500;
		this.type = 2000;
		this.text = overlayText;
		this.xPercent = x;
		this.yPercent = y;
	}

	public TimelineEvent(int elapsed, int command, String displayText) {
		this.startMillis = elapsed;
		this.type = command;
		this.text = displayText;
		this.textSize = 25;
	}
}
