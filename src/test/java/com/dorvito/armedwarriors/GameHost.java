package com.dorvito.armedwarriors;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;

import com.dorvito.server.PassportServerStub;
import com.rennono.AlmasImortais.android.pt.MainActivity;
import com.rennono.AlmasImortais.android.pt.TestPhone;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The device's part in a game run under Robolectric: a connected network, external storage with
 * free space, the microphone, the GL thread calling the renderer, the stand-in servers on this
 * machine; and a new process for each run (the statics a real start begins with).
 */
@SuppressWarnings("deprecation")
public class GameHost {
    /**
     * One passport server for every run in this JVM, started on first use.
     */
    private static PassportServerStub passport;
    public final File engineOut;
    public ActivityController<MainActivity> controller;
    public MainActivity game;

    public static synchronized PassportServerStub passportServer() throws Exception {
        if (passport == null) {
            HashMap<String, String> gameProp = new HashMap<String, String>();
            byte[] data = new byte[4096];
            // game.prop is taken from a single read of at most 4096 bytes, so it must fit in that.
            int n = RuntimeEnvironment.getApplication().getAssets().open("game.prop").read(data);
            // Trimmed to the n bytes read, so no trailing zero bytes reach the parser.
            Bridge.loadProperties(java.util.Arrays.copyOf(data, n), gameProp);
            passport = new PassportServerStub();
            // Listens at the same passporturl the game reads from game.prop.
            passport.start(gameProp.get("passporturl"));
        }
        return passport;
    }

    /** A new process: the statics a real start begins with. */
    public static void newProcess() {
        Bridge.defaultPath = null;
        BaseActivity.cls = null;
        BaseActivity.w = 0;
        BaseActivity.h = 0;
        BaseActivity.isCanReload = false;
        BaseActivity.isShowInput = false;
    }

    /** Starts MainActivity with the engine reading pMessages and writing what it receives to engineOut. */
    public GameHost(File pMessages) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        engineOut = new File(app.getCacheDir(), "engine.out");
        TestPhone.oasServer();
        TestPhone.mironixServer();
        passportServer();
        TestPhone.setUp();
        // Mounted external storage with 500000 free and available blocks, so storage space checks
        // pass.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        // Statics are reset after the servers and phone are set up, just before the activity is
        // built.
        newProcess();
        // Both paths are set before the activity is built, so they are in place when it starts.
        DemoGLSurfaceView.setNativeString("engineout", engineOut.getPath());
        DemoGLSurfaceView.setNativeString("messages", pMessages.getPath());
        // setup() runs create, start and resume, as a launch would.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
    }

    /** Waits until the start has put the game on the screen, or shown why it can't. */
    public boolean awaitStart() throws InterruptedException {
        // The wait is capped at 60 s and also ends as soon as a failure dialog shows.
        long end = System.currentTimeMillis() + 60000;
        while (game.layout.getChildCount() == 0 && !failureShown() && System.currentTimeMillis() < end) {
            TestPhone.idle();
            Thread.sleep(20);
        }
        // False both on timeout and when a failure was shown.
        return game.layout.getChildCount() > 0;
    }

    private static boolean failureShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A ProgressDialog is the wait screen, not a failure, so it does not end the wait.
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
    }

    /** The GL thread creating the surface. */
    public void surface(int pWidth, int pHeight) {
        // Called on the test thread with null GL objects, in place of the GL thread.
        game.mGLView.mRenderer.onSurfaceCreated(null, null);
        game.mGLView.mRenderer.onSurfaceChanged(null, pWidth, pHeight);
    }

    /** One frame of the GL thread, the main looper, and the microphone filling the recording. */
    public void frame() throws Exception {
        // The recording file is written only if absent: the "#!AMR\n" header and two zero bytes,
        // so the game finds a recording to read.
        File recording = new File(Bridge.getResPath(BaseActivity.RES_PATH_NAME) + "temp.amr");
        if (!recording.exists()) {
            Files.write(recording.toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n', 0, 0});
        }
        game.mGLView.mRenderer.onDrawFrame(null);
        TestPhone.idle();
    }

    public String engine() throws Exception {
        return engineOut.exists() ? new String(Files.readAllBytes(engineOut.toPath()), StandardCharsets.UTF_8) : "";
    }

    /** Runs frames until the engine has printed pExpected. */
    public void awaitEngine(String pExpected) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // Polls one frame every 20 ms for up to 30 s; the failure message carries everything the
        // engine printed.
        while (!engine().contains(pExpected)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the engine did not get \"" + pExpected + "\"; it got:\n" + engine());
            }
            frame();
            Thread.sleep(20);
        }
    }

    /** The process ends: the engine's message thread with it. */
    public void end() {
        // mGLView is null when the start failed before creating the view, and then there is no
        // thread to stop.
        Thread messages = game.mGLView == null ? null : game.mGLView.mRenderer.messageThread;
        if (messages != null) {
            messages.stop();
        }
        // The activity is taken down in lifecycle order.
        controller.pause().stop().destroy();
    }
}
