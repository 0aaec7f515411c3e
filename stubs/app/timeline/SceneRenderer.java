package app.timeline;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.pantuflas.baseopengl2.MainActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the scenes' GL renderer, whose code is not in this source: each frame is cleared to
 * one flat colour, dimmed as the fade effect progresses. The pulse effects stay null.
 */
public class SceneRenderer implements GLSurfaceView.Renderer {
	public int frameCount;
	public int elapsedTicks;
	public MainActivity activity;
	public String title;
	public int sceneId;
	public String subtitle;
	public Effect fadeEffect = new Effect();
	public Effect pulseEffect;
	public Effect secondPulseEffect;
	public Effect thirdPulseEffect;

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	public void onDrawFrame(GL10 gl) {
		++this.frameCount;
		if (this.fadeEffect.fading) {
			this.fadeEffect.progress = Math.min(1.0F, this.fadeEffect.progress + 0.02F);
		}

		float level = 1.0F - this.fadeEffect.progress;
		GLES20.glClearColor(0.1F * level, 0.2F * level, 0.5F * level, 1.0F);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}
}
