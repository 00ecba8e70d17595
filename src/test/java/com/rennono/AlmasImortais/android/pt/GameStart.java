package com.rennono.AlmasImortais.android.pt;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.dorvito.armedwarriors.GameHost;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see the README): runs MainActivity in Robolectric with the stand-ins, the
 * engine handing it the messages of the file given as -Dmessages=FILE, and prints what the engine
 * receives and what the screen shows. Its name matches no test pattern: it is not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * Counts of what has already been printed, so each print call shows only what is new.
     */
    private int engineShown;
    private int dialogsShown;
    private int toastsShown;
    private int notificationsShown;
    /**
     * The last vibration length printed. The same length is not printed twice in a row.
     */
    private long vibrated;
    private boolean inputShown;

    @Test
    public void run() throws Exception {
        String messages = System.getProperty("messages");
        assertNotNull("name the engine message file: -Dmessages=FILE", messages);
        GameHost host = new GameHost(new File(messages).getAbsoluteFile());
        boolean started = host.awaitStart();
        // Prints once before any frame, so startup output shows even when the start fails.
        print(host);
        if (started) {
            host.surface(800, 480);
            // The run lasts at most 120000 ms, which is two minutes.
            long end = System.currentTimeMillis() + 120000;
            // MAX_VALUE means no end marker has been seen yet. After one appears, frames go on for
            // 3000 ms more so late output is still printed.
            long quietUntil = Long.MAX_VALUE;
            while (System.currentTimeMillis() < Math.min(end, quietUntil)) {
                host.frame();
                print(host);
                if (quietUntil == Long.MAX_VALUE && (host.engine().contains("engine: end of messages") || host.engine().contains("engine: done"))) {
                    quietUntil = System.currentTimeMillis() + 3000;
                }
                Thread.sleep(50);
            }
        }
        // Runs whether or not the engine started.
        host.end();
    }

    private void print(GameHost pHost) throws Exception {
        String engine = pHost.engine();
        // The engine text only grows, so only the part past engineShown is printed.
        if (engine.length() > engineShown) {
            System.out.print(engine.substring(engineShown));
            engineShown = engine.length();
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsShown < dialogs.size(); dialogsShown++) {
            Dialog dialog = dialogs.get(dialogsShown);
            if (dialog instanceof AlertDialog) {
                AlertDialog alert = (AlertDialog) dialog;
                System.out.println("screen: dialog \"" + shadowOf(alert).getTitle() + "\": " + shadowOf(alert).getMessage()
                        + buttons(alert));
            } else {
                System.out.println("screen: dialog " + dialog.getClass().getSimpleName());
            }
        }
        // Only the latest toast is printed. Several toasts between two calls show up as one line.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("screen: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity takes each intent off the queue, so each one is printed once. The
        // same holds for services.
        for (Intent intent; (intent = shadowOf(pHost.game).getNextStartedActivity()) != null;) {
            System.out.println("screen: started activity " + describe(intent));
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
            System.out.println("screen: started service " + describe(intent));
        }
        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (; notificationsShown < notifications.size(); notificationsShown++) {
            Bundle extras = notifications.get(notificationsShown).extras;
            System.out.println("screen: notification \"" + extras.getCharSequence(Notification.EXTRA_TITLE) + "\": "
                    + extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        long milliseconds = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
        if (milliseconds != vibrated) {
            vibrated = milliseconds;
            System.out.println("device: vibrates " + milliseconds + " ms");
        }
        boolean input = pHost.game.editText != null && pHost.game.editText.getVisibility() == View.VISIBLE;
        if (input != inputShown) {
            inputShown = input;
            // Printed only when the box opens or closes, with its text at that moment.
            System.out.println(input ? "screen: input box \"" + pHost.game.editText.getText() + "\"" : "screen: input box closed");
        }
    }

    /**
     * Lists only the positive and negative buttons, skipping missing ones and ones with empty
     * labels. For example, " [OK] [Cancel]".
     */
    private static String buttons(AlertDialog pDialog) {
        StringBuilder buttons = new StringBuilder();
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            if (pDialog.getButton(which) != null && pDialog.getButton(which).getText().length() > 0) {
                buttons.append(" [").append(pDialog.getButton(which).getText()).append(']');
            }
        }
        return buttons.toString();
    }

    private static String describe(Intent pIntent) {
        // Uses the component class when there is one, otherwise the action, which can print as
        // "null".
        StringBuilder text = new StringBuilder(pIntent.getComponent() != null ? pIntent.getComponent().getClassName() : String.valueOf(pIntent.getAction()));
        if (pIntent.getDataString() != null) {
            text.append(' ').append(pIntent.getDataString());
        }
        Bundle extras = pIntent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        return text.toString();
    }
}
