package standin;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the device's EGL: skip libGDX's EGL probe (javax.microedition.khronos.egl is never loaded by Robolectric's sandbox). */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
  /**
   * Always true, even where libGDX's own check would find no GLES 2.0 support.
   */
  @Implementation protected boolean checkGL20() { return true; }
  /** Real destroy() (called from AndroidApplication.onPause when isFinishing()) waits forever for the GL thread. */
  @Implementation protected void destroy() {}
  /** Real pause() waits for the GL thread, which does not run here, to acknowledge. */
  @Implementation protected void pause() {}
}
