/*
 * Host stand-in for the device's EGL under Robolectric, which has no GPU: android-all's own
 * EGLContext needs native EGL. getEGL() answers an EGL10 that reports one config and succeeds at
 * every call, so that libGDX's Android backend starts. It replaces the android-all class on the
 * test classpath.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final int CONFIG_ATTRIBUTE_VALUE = 8;

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    ((int[]) args[4])[0] = 1;
                } else if (method.getName().equals("eglGetConfigAttrib")) {
                    ((int[]) args[3])[0] = CONFIG_ATTRIBUTE_VALUE;
                }
                Class<?> type = method.getReturnType();
                if (type == boolean.class) {
                    return true;
                }
                return type == int.class ? 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
