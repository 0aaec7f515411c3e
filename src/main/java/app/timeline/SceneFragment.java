/*
 * Hosts one demo scene as a fragment. newInstance puts a title and a resolution divisor into the
 * arguments bundle. onCreate reads title, subtitle, scene id and divisor from the arguments, with
 * defaults. onCreateView builds a translucent GLSurfaceView driven by a new SceneRenderer that
 * receives those values, and fades out the activity's overlay view over 500 ms. The GL surface
 * renders at the screen size divided by the divisor. startFadeOut passes the scene to the
 * DelayedTask chain that fades and hides it.
 */
package app.timeline;

import android.app.Fragment;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import codec.Decoder;

import com.pantuflas.baseopengl2.MainActivity;
import com.pantuflas.demoeuskal2026.R;

public class SceneFragment extends Fragment {
   public MainActivity activity;
   public GLSurfaceView glView;
   public SceneRenderer renderer;
   public String title = Decoder.decode(-14133818381L);
   /**
    * Divisor of the screen size for the GL surface; onCreate replaces it with the argument, or 3
    * if that is absent.
    */
   public int resolutionDivisor = 6;
   public int sceneId = -1;
   public String subtitle = Decoder.decode(-18428785677L);
   public View rootView;

   static {
      Decoder.decode(-512350024717L);
   }

   public final void startFadeOut() {
      // Runs on the UI thread, which has a Looper for the Handlers the chain creates and may touch
      // views; step 3 starts the fade after 500 ms.
      this.activity.runOnUiThread(new DelayedTask(this, 3));
   }

   public static SceneFragment newInstance(String title, int resolutionDivisor) {
      SceneFragment fragment = new SceneFragment();
      Bundle args = new Bundle();
      args.putString(Decoder.decode(-22723752973L), title);
      args.putInt(Decoder.decode(-52788524045L), resolutionDivisor);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // getArguments must be non-null, so the fragment has to be created with arguments, as
      // newInstance does; missing keys fall back to the defaults given here.
      this.title = this.getArguments().getString(Decoder.decode(-263241921549L), Decoder.decode(-293306692621L));
      this.subtitle = this.getArguments().getString(Decoder.decode(-297601659917L), Decoder.decode(-366321136653L));
      this.sceneId = this.getArguments().getInt(Decoder.decode(-370616103949L), -1);
      this.resolutionDivisor = this.getArguments().getInt(Decoder.decode(-435040613389L), 3);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.activity = (MainActivity)this.getActivity();
      this.rootView = inflater.inflate(R.layout.fragescena, container, false);
      this.glView = this.rootView.findViewById(R.id.LayoutGL);
      this.glView.setEGLContextClientVersion(2);
      // Kept hidden while it is configured, then made opaque once the renderer is attached.
      this.glView.setAlpha(0.0F);
      WindowManager windowmanager = (WindowManager)this.activity.getSystemService(Decoder.decode(-482285253645L));
      // Render at a fraction of the screen resolution
      Point displaySize = new Point();
      windowmanager.getDefaultDisplay().getSize(displaySize);
      // Example: a 1920x1080 screen with divisor 4 renders at 480x270 and is scaled up.
      this.glView.getHolder().setFixedSize(displaySize.x / this.resolutionDivisor, displaySize.y / this.resolutionDivisor);

      // Drawing on top, with an RGBA8888 config that has 8-bit alpha, lets the GL output blend
      // over the views beneath it.
      this.glView.setZOrderOnTop(true);
      this.glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
      this.glView.getHolder().setFormat(PixelFormat.RGBA_8888);
      this.glView.setZOrderMediaOverlay(true);
      this.renderer = new SceneRenderer();
      // Counters start at zero, so each new fragment's renderer begins its timing afresh.
      this.renderer.frameCount = 0;
      this.renderer.elapsedTicks = 0;
      this.renderer.activity = this.activity;
      this.renderer.title = this.title;
      this.renderer.sceneId = this.sceneId;
      this.renderer.subtitle = this.subtitle;
      // Must follow the EGL settings above, since GLSurfaceView rejects config changes once a
      // renderer is set.
      this.glView.setRenderer(this.renderer);
      this.glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
      this.glView.setDebugFlags(GLSurfaceView.DEBUG_LOG_GL_CALLS);
      this.glView.setAlpha(1.0F);
      this.activity.overlayView.animate().alpha(0.0F).setDuration(500L);
      this.glView.setOnClickListener(new EmptyClickListener());
      return this.rootView;
   }
}
