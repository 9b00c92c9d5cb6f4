/*
 * Host stand-in for the device's GL under Robolectric: android-all's GLImpl needs native GL when
 * EGL10's constants are built. This one holds nothing; it replaces that class on the test
 * classpath.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
    public GLImpl() {
    }
}
