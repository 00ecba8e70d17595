package com.rennono.AlmasImortais.android.pt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvito.armedwarriors.AlipayMessageHandler;
import com.dorvito.armedwarriors.BaseActivity;
import com.dorvito.armedwarriors.BootServerReceive;
import com.dorvito.armedwarriors.Bridge;
import com.dorvito.armedwarriors.EglsAlarmReceiver;
import com.dorvito.armedwarriors.EglsAlarmService;
import com.dorvito.armedwarriors.GameHost;
import com.dorvito.armedwarriors.MessageService;
import com.dorvito.armedwarriors.g2usPayUtil;
import com.dorvito.armedwarriors.g2uspayplugin;
import com.facebook.Session;
import com.lannorio.sdk.OASISPlatfromMenu;
import com.lannorio.sdk.activity.GooglePlayBillingActivity;
import com.lannorio.sdk.activity.OasisSdkLoginActivity;
import com.lannorio.sdk.base.utils.BaseUtils;
import com.lannorio.sdk.base.utils.SystemCache;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The game as it starts: MainActivity with the engine stand-in, each engine message reaching its job.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so every test's messages
     * file starts out empty.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    GameHost host;

    /**
     * Only launches the game and does not wait for it to appear, so the tests that expect the
     * start to fail use this instead of start. The messages go into the file one per line.
     */
    GameHost launch(String... pMessages) throws Exception {
        File messages = tmp.newFile("messages.txt");
        Files.write(messages.toPath(), String.join("\n", pMessages).getBytes(StandardCharsets.UTF_8));
        host = new GameHost(messages);
        return host;
    }

    /**
     * Waits for the game to be on screen, then gives it an 800x480 surface, which the first test
     * checks as "init 800x480".
     */
    GameHost start(String... pMessages) throws Exception {
        launch(pMessages);
        assertTrue("the game is on the screen", host.awaitStart());
        host.surface(800, 480);
        return host;
    }

    @After
    public void end() {
        // host stays null when a test fails before it launches anything.
        if (host != null) {
            host.end();
        }
    }

    static String resPath() {
        return Bridge.getResPath(BaseActivity.RES_PATH_NAME);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog pDialog) {
        return ((TextView) pDialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Polls every 20 ms for up to 20 s without running a frame. It never fails by itself: if the
     * text does not appear, it just returns and the assertions after it fail. It always waits
     * another 200 ms once the polling ends.
     */
    void awaitWithoutFrames(String pExpected) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!host.engine().contains(pExpected) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
    }

    @Test
    public void theStartLoadsTheEngineAndAnswersTheResPath() throws Exception {
        start("104@herogame");
        host.awaitEngine("result " + resPath());
        String engine = host.engine();
        assertTrue(engine, engine.contains("setting path=herogame"));
        assertTrue(engine, engine.contains("init 800x480"));
        // The font must have been extracted under the resource path during the start.
        assertTrue(new File(resPath() + "fonts/wqymhei.ttc").exists());
        assertEquals("1", readUserProp().get("initmask"));
        // the screen's wake lock is let go while the game is paused, and taken again on its return
        host.controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        host.controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aLibraryLeftOnTheCardIsNotLoadedTheEngineIsJoinedFromThePackage() throws Exception {
        // The resources and the font are already on the card, and libs holds a file that is not
        // the engine. The test passes only if the engine still answers with the resource path.
        File res = resourcesOnTheCard();
        Files.createDirectories(new File(res, "fonts").toPath());
        Files.write(new File(res, "fonts/wqymhei.ttc").toPath(), new byte[] {1});
        Files.createDirectories(new File(res, "libs").toPath());
        Files.write(new File(res, "libs/libherogame.so").toPath(), "not the engine".getBytes(StandardCharsets.UTF_8));
        start("104@herogame");
        host.awaitEngine("result " + resPath());
    }

    /**
     * Keys that user.prop does not set give null from get.
     */
    static java.util.HashMap<String, String> readUserProp() {
        java.util.HashMap<String, String> prop = new java.util.HashMap<String, String>();
        Bridge.loadProperties(resPath() + "user.prop", prop);
        return prop;
    }

    @Test
    public void withoutANetworkTheStartShowsTheAlert() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the start must stop at the alert.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch("104@herogame");
        host.game.getMainLooper();
        assertEquals("您没有网络连接，请连接后重试", message(dialog()));
        // Neither the game's views nor its GL view may have been created.
        assertEquals(0, host.game.layout.getChildCount());
        assertNull(host.game.mGLView);
    }

    /** The game's resources already on the card, from an earlier start: nothing is extracted again. */
    static File resourcesOnTheCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The files folder under Android/data/<package> on external storage.
        File res = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/files");
        Files.createDirectories(res.toPath());
        Files.write(new File(res, "words.txt").toPath(), "31=OK\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(res, "version.prop").toPath(), "version=1.0.0\n".getBytes(StandardCharsets.UTF_8));
        // isGameFir=false marks this as a later start. No font is written here, which the resfail
        // test relies on.
        app.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isGameFir", false).commit();
        return res;
    }

    @Test
    public void whenTheLibraryCannotBePutInPlaceTheStartShowsLibloadfail() throws Exception {
        // the card holds a file where the library's folder should be
        Files.write(new File(resourcesOnTheCard(), "libs").toPath(), new byte[] {1});
        launch("104@herogame");
        // awaitStart must report that the game never came on screen.
        assertFalse(host.awaitStart());
        assertEquals(host.game.getString(R.string.libloadfail), message(dialog()));
    }

    @Test
    public void withoutTheFontTheStartShowsResfail() throws Exception {
        // The resources look extracted, but fonts/wqymhei.ttc is missing.
        resourcesOnTheCard();
        launch("104@herogame");
        // Whether the game came up does not matter here; only the dialog's text is checked.
        host.awaitStart();
        assertEquals(host.game.getString(R.string.resfail), message(dialog()));
    }

    @Test
    public void message100OpensTheUrl() throws Exception {
        start("100@https://almas.example/noticias");
        host.awaitEngine("end of messages");
        host.frame();
        Intent opened = shadowOf(host.game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://almas.example/noticias", opened.getDataString());
    }

    @Test
    public void theInputOpensAndTheTypedTextReachesTheEngine() throws Exception {
        start("300@Nome do herói@0@20", "state@0", "301");
        awaitWithoutFrames("message 300");
        // Runs the main looper for 500 ms so the UI work posted by message 300 takes effect.
        TestPhone.idle();
        assertEquals(View.VISIBLE, host.game.editText.getVisibility());
        assertEquals("Nome do herói", host.game.editText.getText().toString());
        // Only the text is set and no key is pressed, so the engine must receive it from the text
        // change alone.
        host.game.editText.setText("Arthas");
        host.awaitEngine("input string \"Arthas\"");
        TestPhone.idle();
        assertEquals(View.INVISIBLE, host.game.editText.getVisibility());
    }

    @Test
    public void message120Vibrates() throws Exception {
        // The number after @ is the vibration in milliseconds, 300 here.
        start("120@300");
        host.awaitEngine("end of messages");
        Vibrator vibrator = (Vibrator) host.game.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void aRecordingReachesTheEngine() throws Exception {
        start("140", "state@0", "141");
        awaitWithoutFrames("message 140");
        host.awaitEngine("record data of 8 bytes");
    }

    @Test
    public void message999ReportsTheInstalledCheats() throws Exception {
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "com.cheat.speed";
        cheat.applicationInfo = new ApplicationInfo();
        cheat.applicationInfo.packageName = cheat.packageName;
        // Only com.cheat.speed is installed. Of the two names separated by '/' in message 999, the
        // engine must be told only that one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cheat);
        start("999@com.cheat.gold/com.cheat.speed");
        host.awaitEngine("run script game_getUsedWaiguaName(com.cheat.speed)");
    }

    @Test
    public void theOasisMessagesInitLogInAndOutAndShowTheMenu() throws Exception {
        // 5270 carries the account, the password and the ext name. The game code checked below
        // comes from no message.
        start("5270@conta@senha123@0A1B2C3D4E5F", "5271", "state@0", "5273@1@Servidor 1@Heroi@R1", "272");
        awaitWithoutFrames("message 5271");
        TestPhone.idle();
        // gameCode is not in any message, so this value is set without one.
        assertEquals("almasimortais", SystemCache.gameCode);
        assertEquals("0A1B2C3D4E5F", SystemCache.extName);
        ShadowActivity.IntentForResult login = shadowOf(host.game).peekNextStartedActivityForResult();
        assertEquals(OasisSdkLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login page must have stored the account that message 5270 carried.
        assertEquals("conta", Robolectric.buildActivity(OasisSdkLoginActivity.class, login.intent).setup().get()
                .getSharedPreferences(BaseUtils.PREFS_LOGIN, Context.MODE_PRIVATE).getString("username", null));

        // the player plays as a guest
        com.lannorio.sdk.OASISPlatform.loginWithUnRegis();
        // The result is delivered only after the guest login, so the uid and token sent to the
        // engine are the guest's.
        shadowOf(host.game).receiveResult(login.intent, Activity.RESULT_OK, null);
        host.awaitEngine("run script login_accountEnter_ahbr(oasUid|" + SystemCache.userInfo.uid + " " + SystemCache.userInfo.token + ")");

        host.awaitEngine("run script s_msg_backToTittle(scene)");
        // The menu must be the last child added to the layout.
        assertTrue(host.game.layout.getChildAt(host.game.layout.getChildCount() - 1) instanceof OASISPlatfromMenu);
        assertNull(SystemCache.userInfo);
    }

    @Test
    public void message5272OpensTheGooglePayPage() throws Exception {
        // The account and password are the literal text "null". The guest login below gives the
        // payment a user to attach the server and role to.
        start("5270@null@null@0A1B2C3D4E5F", "state@0", "5272@diamantes_100@1@Servidor 1@Heroi@R1@O9");
        awaitWithoutFrames("message 5270");
        TestPhone.idle();
        // Logs in before the messages run out, so SystemCache.userInfo exists when message 5272
        // arrives.
        com.lannorio.sdk.OASISPlatform.loginWithUnRegis();
        host.awaitEngine("end of messages");
        host.frame();
        Intent pay = shadowOf(host.game).getNextStartedActivity();
        assertEquals(GooglePlayBillingActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("diamantes_100", pay.getStringExtra("inAppProductID"));
        assertEquals("O9", pay.getStringExtra("ext"));
        assertEquals("Servidor 1", SystemCache.userInfo.serverName);
        assertEquals("R1", SystemCache.userInfo.roleID);
    }

    @Test
    public void theFacebookMessagesChangeTheAccountAndPostTheFeed() throws Exception {
        Session before = Session.getActiveSession();
        start("311", "666@Almas Imortais@Venha jogar@RPG@https://almas.example@https://almas.example/p.png");
        host.awaitEngine("end of messages");
        host.frame();
        assertNotSame(before, Session.getActiveSession());
        // this build's fbLogin opens no session, so the feed is refused
        assertEquals("Error posting story", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayDoesNotStartWithoutItsSecurePayApp() throws Exception {
        // Both 789 and 220 carry an order. Because the MobileSecurePayer stub's pay() returns
        // false, neither shows a progress dialog nor starts an activity.
        start("789@partner=1&out_trade_no=O9", "220@partner=1&out_trade_no=O10");
        host.awaitEngine("end of messages");
        Thread.sleep(200);
        host.frame();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(host.game).getNextStartedActivity());
    }

    @Test
    public void message130LogsInAndStartsNoPayment() throws Exception {
        // The static is cleared first, so a value left by another test cannot decide the null
        // check.
        AlipayMessageHandler.proder = null;
        start("130@conta");
        host.awaitEngine("end of messages");
        assertNull(AlipayMessageHandler.proder);
    }

    @Test
    public void message930ClosesTheGame() throws Exception {
        start("930");
        host.awaitEngine("done");
        assertTrue(host.game.isFinishing());
    }

    @Test
    public void inputState3AsksToQuitWithTheWordTable() throws Exception {
        start("104@herogame", "state@3");
        host.awaitEngine("input state 3");
        host.frame();
        AlertDialog quit = dialog();
        // The dialog's texts are Portuguese, not the Chinese of the no-network alert.
        assertEquals("Deseja sair do jogo?", message(quit));
        assertEquals("Cancelar", quit.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        Button ok = quit.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("OK", ok.getText().toString());
        // Choosing OK must take the game all the way to "done".
        ok.performClick();
        host.awaitEngine("done");
    }

    @Test
    public void theMessageServiceFetchesTheDailyMessageOnce() throws Exception {
        start("104@herogame");
        // Set after the start: "0", a title and a text, one per line.
        GameHost.passportServer().setDaily("0\nAlmas Imortais\nEvento de fim de semana!");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
        MessageService service = Robolectric.buildService(MessageService.class, started).create().get();
        // The first call returns the message and the second returns null, so it is fetched only
        // once.
        assertEquals("0\nAlmas Imortais\nEvento de fim de semana!", service.getservermessage());
        assertTrue(GameHost.passportServer().getLastQuery(), GameHost.passportServer().getLastQuery().startsWith("game=almasimortais&chanId=1&locale="));
        assertNull(service.getservermessage());
        // the timed reminders are shown unless the player turned them off
        assertTrue(service.isAlowNotify());
    }

    @Test
    public void theAlarmPostsItsNotificationAndTheBootStartsTheMessageService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start("104@herogame");
        // The start has already launched MessageService. Clearing it makes the next started
        // service the alarm's.
        shadowOf(app).clearStartedServices();
        new EglsAlarmReceiver().onReceive(app, new Intent());
        Intent alarm = shadowOf(app).getNextStartedService();
        assertEquals(EglsAlarmService.class.getName(), alarm.getComponent().getClassName());
        // startCommand with flags 0 and start id 1.
        Robolectric.buildService(EglsAlarmService.class, alarm).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        new BootServerReceive().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent boot = shadowOf(app).getNextStartedService();
        assertEquals(MessageService.class.getName(), boot.getComponent().getClassName());
    }

    @Test
    public void inAProcessTheGameHasNotStartedTheBootAndTheAlarmRunTheirServicesWhichOpenTheGame() throws Exception {
        GameHost.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        new BootServerReceive().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Robolectric.buildService(MessageService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Thread daily = null;
        // Keeps the last running thread whose class is nested in MessageService.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == MessageService.class) {
                daily = thread;
            }
        }
        assertNotNull("the daily message thread runs", daily);
        // Nothing else in this test ends that thread.
        daily.stop();

        new EglsAlarmReceiver().onReceive(app, new Intent());
        Robolectric.buildService(EglsAlarmService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Notification alarm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // Tapping the notification must open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(alarm.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aPayPluginStartsWhenInstalledAndIsDownloadedOtherwise() throws Exception {
        start("104@herogame");
        Application app = RuntimeEnvironment.getApplication();
        // The plugin is not installed, so the call must start a download instead of a payment.
        g2uspayplugin.huaweipay(host.game, "4.99", "Diamantes", "100 diamantes", "O5", "");
        assertEquals("文件下载完成,正在安装,请安装后重新充值", ShadowToast.getTextOfLatestToast());

        PackageInfo plugin = new PackageInfo();
        plugin.packageName = "com.dorvito.eglshuaweipay";
        // A package must be present under this name before huaweipay starts the payment.
        plugin.versionCode = 2;
        plugin.applicationInfo = new ApplicationInfo();
        plugin.applicationInfo.packageName = plugin.packageName;
        plugin.applicationInfo.nonLocalizedLabel = "英雄战魂华为支付插件";
        shadowOf(app.getPackageManager()).installPackage(plugin);
        g2uspayplugin.huaweipay(host.game, "4.99", "Diamantes", "100 diamantes", "O5", "");
        Intent pay = shadowOf(host.game).getNextStartedActivity();
        assertEquals("com.dorvito.eglshuaweipayfier", pay.getAction());
        assertEquals("O5", pay.getStringExtra("orderid"));
    }

    @Test
    public void aDownloadedPluginIsSavedAndInstalled() throws Exception {
        start("104@herogame");
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/plugin.apk", e -> {
            // The length 3 must match the three bytes written.
            e.sendResponseHeaders(200, 3);
            e.getResponseBody().write(new byte[] {'A', 'P', 'K'});
            e.close();
        });
        server.start();
        try {
            String target = g2uspayplugin.getPluginPath() + "EGLSHuaweiPay.apk";
            g2usPayUtil.downloadApk(target, "http://127.0.0.1:" + server.getAddress().getPort() + "/plugin.apk", host.game);
            long end = System.currentTimeMillis() + 10000;
            Intent install = null;
            // Polls every 50 ms for up to 10 s. install stays null if no install was started.
            while (install == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                install = shadowOf(host.game).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("APK", new String(Files.readAllBytes(new File(target).toPath()), StandardCharsets.US_ASCII));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
