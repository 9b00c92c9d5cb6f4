/*
 * Host stand-in for the device's OpenGL ES 2.0 under Robolectric, registered in
 * robolectric.properties: GL calls draw nothing here, and this shadow answers the queries that
 * libGDX makes with the IntBuffer forms, so that its shaders compile and link.
 */
package host;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class HostGLES20 extends ShadowGLES20 {
    static final String GL_VERSION = "OpenGL ES 2.0 Robolectric";

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        // Every shader compiles and every program links, whatever its source.
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? GL_VERSION : "";
    }
}
