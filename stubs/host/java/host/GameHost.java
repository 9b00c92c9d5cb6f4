/*
 * Host stand-in for the device's display and GL thread under Robolectric, which has no surface:
 * it starts AndroidLauncher as Android does, then plays the GLSurfaceView thread's part (surface
 * created and changed, one onDrawFrame a frame at 60 frames a second) and sends touches to the
 * view in screen pixels, y down.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fentator.ciggame.MyGdxGame;
import com.fentator.ciggame.actors.TextureActor;
import com.fentator.ciggame.android.AndroidLauncher;
import com.fentator.ciggame.screens.ScreenInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

public class GameHost {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;
    /**
     * 1_000_000_000 / 60 = 16_666_666 ns, one frame at 60 frames a second.
     */
    private static final long FRAME_NANOS = 1_000_000_000L / 60;
    private static final int MEDIA_DURATION_MS = 2000;
    private static final int LOADING_FRAMES_LIMIT = 20000;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    private final AndroidGraphics graphics;
    private final Field lastFrameTime;
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GameHost.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("glGetString")) {
                    // Only the version string is answered. Every other GL call does nothing and
                    // returns 0 or null, unlike a device's GL.
                    return (Integer) args[0] == GL10.GL_VERSION ? HostGLES20.GL_VERSION : "";
                }
                return method.getReturnType() == int.class ? 0 : null;
            });

    private GameHost() throws ReflectiveOperationException {
        // Every media source reports 2000 ms, so sounds and music can be prepared without real
        // files.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION_MS, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
        lastFrameTime.setAccessible(true);
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
    }

    /**
     * Starts the launcher and gives it its surface, which creates the game; no frame is drawn yet.
     */
    public static GameHost start() throws ReflectiveOperationException {
        return new GameHost();
    }

    /**
     * Starts the app and draws frames until the loading screen has handed over to the menu.
     */
    public static GameHost startInMenu() throws Exception {
        GameHost host = start();
        for (int i = 0; i < LOADING_FRAMES_LIMIT && ScreenInfo.getCurrentScreen() != ScreenInfo.CurrentScreen.MAIN_MENU; i++) {
            host.loadingFrame();
        }
        if (ScreenInfo.getCurrentScreen() != ScreenInfo.CurrentScreen.MAIN_MENU) {
            throw new IllegalStateException("the menu never opened");
        }
        return host;
    }

    public MyGdxGame game() {
        return (MyGdxGame) launcher.getApplicationListener();
    }

    /**
     * The stage of the screen shown now, which each screen makes the input processor.
     */
    public Stage stage() {
        return (Stage) Gdx.input.getInputProcessor();
    }

    public void frame() throws IllegalAccessException {
        // Sets the last frame time one frame back, so every frame's delta is about 1/60 s, however
        // long the host really took.
        lastFrameTime.setLong(graphics, System.nanoTime() - FRAME_NANOS);
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A frame that leaves the asset loader's own thread a millisecond of its own, as a device's
     * frame time does.
     */
    public void loadingFrame() throws IllegalAccessException, InterruptedException {
        frame();
        Thread.sleep(1);
    }

    public void frames(int count) throws IllegalAccessException {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /**
     * Draws frames until the condition holds, at most maxFrames; tells whether it holds.
     */
    public boolean framesUntil(BooleanSupplier condition, int maxFrames) throws IllegalAccessException {
        for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++) {
            frame();
        }
        return condition.getAsBoolean();
    }

    /**
     * Sends one touch event to the game's view and draws the frame that hands it to the stage.
     */
    public void touch(int action, float screenX, float screenY) throws IllegalAccessException {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, screenX, screenY, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    public void tap(float screenX, float screenY) throws IllegalAccessException {
        touch(MotionEvent.ACTION_DOWN, screenX, screenY);
        touch(MotionEvent.ACTION_UP, screenX, screenY);
    }

    /**
     * Taps the middle of an actor that is on a stage.
     */
    public void tap(Actor actor) throws IllegalAccessException {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        tap(point.x, point.y);
    }

    public void drag(float fromX, float toX, float screenY, int steps) throws IllegalAccessException {
        touch(MotionEvent.ACTION_DOWN, fromX, screenY);
        for (int i = 1; i <= steps; i++) {
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, screenY);
        }
        touch(MotionEvent.ACTION_UP, toX, screenY);
    }

    /**
     * The actor of the current stage that draws the texture, or null.
     */
    public TextureActor find(Texture texture) {
        for (Actor actor : stage().getActors()) {
            if (actor instanceof TextureActor && ((TextureActor) actor).getToDraw() != null
                    && ((TextureActor) actor).getToDraw().getTexture() == texture) {
                return (TextureActor) actor;
            }
        }
        return null;
    }
}
