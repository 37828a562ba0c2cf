package standin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/** Stand-in for the device's GL: a do-nothing GL20 for the headless backend: shaders "compile", ids are 1, queries answer 0. */
public final class NoopGL {
  public static GL20 create() {
    return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (p, m, a) -> {
      String n = m.getName();
      // Shaders always compile and link here; real GL reports failures.
      if ((n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) && a[2] instanceof IntBuffer) {
        int pname = (Integer) a[1];
        ((IntBuffer) a[2]).put(0, (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) ? 1 : 0);
        return null;
      }
      if (n.equals("toString")) return "NoopGL";
      Class<?> r = m.getReturnType();
      // Real GL gives distinct ids; here every int is 1, except glGetError, which is 0.
      if (r == int.class) return n.equals("glGetError") ? 0 : 1;
      if (r == boolean.class) return false;
      if (r == float.class) return 0f;
      if (r == String.class) return "";
      if (n.equals("toString")) return "NoopGL";
      if (n.equals("hashCode")) return System.identityHashCode(p);
      if (n.equals("equals")) return p == a[0];
      return null;
    });
  }
  public static void install() {
    GL20 gl = create();
    Gdx.gl = gl;
    Gdx.gl20 = gl;
  }
}
