package app.timeline;

/**
 * Stand-in for a scene effect of the GL renderer, whose code is not in this source.
 */
public class Effect {
	public float progress;
	public boolean fading;
	public float threshold;

	/**
	 * Starts the effect over.
	 */
	public void trigger() {
		this.progress = 0.0F;
		this.fading = true;
	}
}
