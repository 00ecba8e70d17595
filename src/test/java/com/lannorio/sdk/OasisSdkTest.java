package com.lannorio.sdk;

import static com.rennono.AlmasImortais.android.pt.TestPhone.await;
import static com.rennono.AlmasImortais.android.pt.TestPhone.click;
import static com.rennono.AlmasImortais.android.pt.TestPhone.idle;
import static com.rennono.AlmasImortais.android.pt.TestPhone.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingServiceStub;
import com.dorvito.armedheroes.google.GoogleIApDBManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lannorio.sdk.activity.FacebookLoginActivity;
import com.lannorio.sdk.activity.GooglePlayBillingActivity;
import com.lannorio.sdk.activity.OasisSdkBindActivity;
import com.lannorio.sdk.activity.OasisSdkCaptureActivity;
import com.lannorio.sdk.activity.OasisSdkLoginActivity;
import com.lannorio.sdk.activity.OasisSdkPayActivity;
import com.lannorio.sdk.activity.OasisSdkPayMironixActivity;
import com.lannorio.sdk.activity.OasisSdkRegisterActivity;
import com.lannorio.sdk.activity.OasisSdkShareActivity;
import com.lannorio.sdk.base.Exception.OasisSdkException;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.utils.BaseUtils;
import com.lannorio.sdk.base.utils.SystemCache;
import com.mironix.android.rt.impl.model.enums.ButtonId;
import com.rennono.AlmasImortais.android.pt.TestPhone;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The OASIS SDK's jobs through OASISPlatform, against the stand-in OAS server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class OasisSdkTest {
    Activity game;
    OasisSdkPayMironixActivity mironixPage;
    /**
     * Counts calls of the game's logout callback within one test.
     */
    int logouts;
    /**
     * Static because each test gets a new instance; the counter keeps names unique across all
     * tests in this JVM.
     */
    static int accounts;

    @Before
    public void initTheSdk() throws Exception {
        TestPhone.oasServer();
        TestPhone.setUp();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        OASISPlatform.setGameClientLogout(new OASISPlatformInterface() {
            @Override
            public void excuteGameClientLogout() {
                logouts++;
            }
        });
        // The third argument becomes SystemCache.extName, which HttpService posts as mac.
        OASISPlatform.init(game, null, "0A1B2C3D4E5F");
    }

    @After
    public void destroyTheSdk() {
        OASISPlatform.destory(game);
    }

    /**
     * Checks the class of the next started activity and builds it from that same intent, so its
     * extras arrive. idle() then runs what it posted.
     */
    static <T extends Activity> T next(Activity pFrom, Class<T> pType) {
        Intent intent = shadowOf(pFrom).getNextStartedActivity();
        assertEquals(pType.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(pType, intent).setup().get();
        idle();
        return activity;
    }

    static void type(Activity pActivity, String pId, String pText) {
        ((EditText) pActivity.findViewById(BaseUtils.getResourceId(pActivity, "id", pId))).setText(pText);
    }

    static void press(Activity pActivity, String pId) {
        pActivity.findViewById(BaseUtils.getResourceId(pActivity, "id", pId)).performClick();
    }

    static String newName() {
        // Gives "jogador1", "jogador2" and so on.
        return "jogador" + (++accounts);
    }

    @Test
    public void initReadsTheSettingsAndHandsTheOldUserToTheLoginPage() {
        HashMap<String, String> oldUsers = new HashMap<String, String>();
        oldUsers.put("antigo", "senha123");
        // Cleared so the assertion shows init sets it again from the settings.
        SystemCache.gameCode = null;
        // a Context that is no Activity serves as well
        OASISPlatform.init(game.getApplicationContext(), oldUsers, "0A1B2C3D4E5F");
        assertEquals("almasimortais", SystemCache.gameCode);
        assertEquals("0A1B2C3D4E5F", SystemCache.extName);

        OASISPlatform.toLoginPage(game, 1, false);
        // The false third argument is passed as "NO", so the back key below does not close the
        // page.
        assertEquals("NO", shadowOf(game).peekNextStartedActivityForResult().intent.getStringExtra("isClosePageByBackKey"));
        OasisSdkLoginActivity login = next(game, OasisSdkLoginActivity.class);
        // The old user handed to init is filled in on the login page.
        assertEquals("antigo", ((TextView) login.findViewById(BaseUtils.getResourceId(login, "id", "oasisgames_sdk_login_login_view_username"))).getText().toString());
        login.onBackPressed();
        assertFalse(login.isFinishing());
    }

    /** The login page, with the name of a registered account typed in. */
    OasisSdkLoginActivity loginPageFor(String pName) throws Exception {
        // The account must exist before the login page can log into it.
        OASISPlatform.registWithOAS(pName, "senha123");
        OASISPlatform.toLoginPage(game, 1);
        OasisSdkLoginActivity login = next(game, OasisSdkLoginActivity.class);
        type(login, "oasisgames_sdk_login_login_view_username", pName);
        return login;
    }

    @Test
    public void theLoginPageLogsInAndRemembersThePassword() throws Exception {
        String name = newName();
        final OasisSdkLoginActivity login = loginPageFor(name);
        type(login, "oasisgames_sdk_login_login_view_password", "senha123");
        press(login, "oasisgames_sdk_login_login_view_remenberpw");
        press(login, "oasisgames_sdk_login_login_view_submit");
        // The login answer arrives asynchronously, so the test waits for the page to finish.
        await("the login", login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // type as the server answers it: 2 for this login and 1 for a guest.
        assertEquals(2, OASISPlatform.getUserInfo().type);
        assertNotNull(OASISPlatform.getUserInfo().getUid());
        assertNotNull(OASISPlatform.getUserInfo().getToken());
        // Pressing remember stores the username in the login preferences.
        assertEquals(name, login.getSharedPreferences(BaseUtils.PREFS_LOGIN, Context.MODE_PRIVATE).getString("username", null));
    }

    @Test
    public void aFailedLoginIsShownAndKeepsThePage() throws Exception {
        final OasisSdkLoginActivity login = loginPageFor(newName());
        type(login, "oasisgames_sdk_login_login_view_password", "errada99");
        press(login, "oasisgames_sdk_login_login_view_submit");
        // The wrong-password text is the one the server answers with.
        await("the error", () -> "Wrong password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // An empty password is caught on the page itself, so the hint shows at once without
        // waiting.
        type(login, "oasisgames_sdk_login_login_view_password", "");
        press(login, "oasisgames_sdk_login_login_view_submit");
        assertEquals(string("oasisgames_sdk_login_hint_password"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestPlaysFromTheLoginPage() throws Exception {
        OASISPlatform.toLoginPage(game, 1);
        final OasisSdkLoginActivity login = next(game, OasisSdkLoginActivity.class);
        press(login, "oasisgames_sdk_login_style_selector_notreg");
        await("the guest login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(1, OASISPlatform.getUserInfo().type);
    }

    @Test
    public void facebookLogsInFromTheLoginPage() throws Exception {
        OASISPlatform.toLoginPage(game, 1);
        final OasisSdkLoginActivity login = next(game, OasisSdkLoginActivity.class);
        press(login, "oasisgames_sdk_login_style_selector_facebook");
        // The intent is taken before next() consumes it, so its result can be sent back to the
        // login page later.
        ShadowActivity.IntentForResult started = shadowOf(login).peekNextStartedActivityForResult();
        final FacebookLoginActivity facebook = next(login, FacebookLoginActivity.class);
        await("the facebook login", facebook::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(facebook).getResultCode());
        assertEquals("ok", OASISPlatform.getUserInfo().status);

        // The login page receives Facebook's RESULT_OK and finishes with it.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void theRegisterPageChecksTheFormAndRefusesATakenName() throws Exception {
        String taken = newName();
        OASISPlatform.registWithOAS(taken, "senha123");
        OasisSdkRegisterActivity register = Robolectric.buildActivity(OasisSdkRegisterActivity.class).setup().get();
        // Each row holds the username, password, repeated password and the string resource
        // expected; only the first failing check is shown.
        String[][] cases = {
            {"", "senha123", "senha123", "oasisgames_sdk_login_username_notice_null"},
            {"ab", "senha123", "senha123", "oasisgames_sdk_login_username_notice_error"},
            {"novato", "123", "123", "oasisgames_sdk_login_password_notice_error"},
            {"novato", "senha123", "", "oasisgames_sdk_login_repassword_notice_null"},
            {"novato", "senha123", "senha321", "oasisgames_sdk_login_password_notice_diffrent"},
        };
        for (String[] form : cases) {
            type(register, "oasisgames_sdk_login_register_view_username", form[0]);
            type(register, "oasisgames_sdk_login_register_view_password", form[1]);
            type(register, "oasisgames_sdk_login_register_view_repassword", form[2]);
            register.onClick(null);
            assertEquals(form[3], string(form[3]), ShadowToast.getTextOfLatestToast());
        }
        // on the UI thread, as the page calls it
        type(register, "oasisgames_sdk_login_register_view_username", taken);
        // The password field still holds "senha123" from the last row; only the repeat needs
        // correcting.
        type(register, "oasisgames_sdk_login_register_view_repassword", "senha123");
        register.onClick(null);
        // Runs the answer posted back to the main looper.
        idle();
        assertEquals("The account name is taken.", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        // a registration that fails on the way lets go of the wait screen
        SystemCache.networkAvailable = false;
        register.onClick(null);
        idle();
        // The flag is restored before the assertions, so it is back on even if one of them fails.
        SystemCache.networkAvailable = true;
        assertEquals("注册发生异常", ShadowToast.getTextOfLatestToast());
        // A failed registration must dismiss the wait dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With a fresh name, the rest of the form is already valid.
        type(register, "oasisgames_sdk_login_register_view_username", newName());
        register.onClick(null);
        idle();
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
    }

    OasisSdkBindActivity bindPage() throws Exception {
        // Binding applies to the current user, so a guest is logged in first.
        OASISPlatform.loginWithUnRegis();
        OASISPlatform.toBindPage(game, 1);
        return next(game, OasisSdkBindActivity.class);
    }

    @Test
    public void aGuestBindsToANewAccountButNotToATakenName() throws Exception {
        String name = newName();
        final OasisSdkBindActivity bind = bindPage();
        type(bind, "oasisgames_sdk_bind_username", name);
        type(bind, "oasisgames_sdk_bind_pw", "senha123");
        type(bind, "oasisgames_sdk_bind_repw", "senha123");
        bind.onClick(null);
        await("the bind", bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(string("oasisgames_sdk_bind_success"), ShadowToast.getTextOfLatestToast());
        assertEquals(2, OASISPlatform.getUserInfo().type);

        // A second bind page logs in a new guest.
        final OasisSdkBindActivity again = bindPage();
        type(again, "oasisgames_sdk_bind_username", name);
        type(again, "oasisgames_sdk_bind_pw", "senha123");
        type(again, "oasisgames_sdk_bind_repw", "senha123");
        again.onClick(null);
        await("the refusal", () -> string("oasisgames_sdk_bind_error_value_1").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // A refused bind leaves the current user as it was, still a guest.
        assertEquals(1, OASISPlatform.getUserInfo().type);
    }

    @Test
    public void aGuestBindsToAnExistingAccountWithItsPassword() throws Exception {
        String name = newName();
        OASISPlatform.registWithOAS(name, "senha123");
        final OasisSdkBindActivity bind = bindPage();
        // Style 2 binds to an existing account, so no repeated password is typed.
        press(bind, "oasisgames_sdk_bind_style_2");
        type(bind, "oasisgames_sdk_bind_username", name);
        type(bind, "oasisgames_sdk_bind_pw", "errada99");
        bind.onClick(null);
        // A wrong password is refused with its own message, and the page stays open.
        await("the refusal", () -> string("oasisgames_sdk_bind_error_value_3").equals(ShadowToast.getTextOfLatestToast()));

        type(bind, "oasisgames_sdk_bind_pw", "senha123");
        bind.onClick(null);
        await("the bind", bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
    }

    @Test
    public void logoutClearsTheUserAndTellsTheGame() throws Exception {
        OASISPlatform.loginWithUnRegis();
        OASISPlatform.logout(game);
        assertNull(OASISPlatform.getUserInfo());
        assertEquals(1, logouts);
    }

    static void tap(View pView, int pX, int pY) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart make a tap.
        pView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pX, pY, 0));
        pView.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, pX, pY, 0));
        // Drawn once after the tap, into an 800x480 bitmap, as a screen frame would follow it.
        pView.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theFloatingMenuIsAddedOnceAndItsExitLogsOut() throws Exception {
        OASISPlatform.loginWithUnRegis();
        RelativeLayout layout = new RelativeLayout(game);
        OASISPlatform.showMenu(game, layout);
        // A second showMenu on the same layout must not add another view.
        OASISPlatform.showMenu(game, layout);
        assertEquals(1, layout.getChildCount());
        OASISPlatfromMenu menu = (OASISPlatfromMenu) layout.getChildAt(0);

        // Tapping the button centre opens the menu.
        tap(menu, menu.position.x + menu.buttonSize / 2, menu.position.y + menu.buttonSize / 2);
        assertTrue(menu.expanded);
        // a guest with the charge item: bind, charge (capture) and exit
        assertEquals("[0, 2, 4]", menu.visibleItems.toString());
        // the items follow the server and the account: the charge item goes, then the bind item once bound
        int button = menu.position.x + menu.buttonSize / 2;
        // Tapping again closes the menu. The next tap reopens it and rereads the flag, so the
        // visible items are decided on opening.
        tap(menu, button, menu.position.y + menu.buttonSize / 2);
        SystemCache.chargeMenuVisible = false;
        tap(menu, button, menu.position.y + menu.buttonSize / 2);
        assertEquals("[0, 4]", menu.visibleItems.toString());
        tap(menu, button, menu.position.y + menu.buttonSize / 2);
        // Bound while the menu is closed; reopening it leaves only exit.
        OASISPlatform.bindWithNewOAS(SystemCache.userInfo.token, newName(), "senha123");
        tap(menu, button, menu.position.y + menu.buttonSize / 2);
        assertEquals("[4]", menu.visibleItems.toString());
        // Exit is then the first item, starting at menuOffset from the button.
        int exit = menu.position.x + menu.menuOffset + menu.itemWidth / 2;
        tap(menu, exit, menu.position.y + menu.buttonSize / 2);
        assertEquals(1, logouts);
        assertNull(OASISPlatform.getUserInfo());
    }

    @Test
    public void googlePayNeedsALoginAndEndsUnpaid() throws Exception {
        // Without a login, only a toast shows and no page starts.
        OASISPlatform.toGoogleBillPayPage(game, 2, "diamantes_100", "O1");
        assertEquals(string("oasisgames_sdk_googlepay_error_notlogin"), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());

        OASISPlatform.loginWithUnRegis();
        // The intent the billing page binds with is answered by the stub service.
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingServiceStub());
        OASISPlatform.toGoogleBillPayPage(game, 2, "diamantes_100", "O1");
        Intent started = shadowOf(game).peekNextStartedActivity();
        assertEquals("diamantes_100", started.getStringExtra("inAppProductID"));
        assertEquals("O1", started.getStringExtra("ext"));
        final GooglePlayBillingActivity pay = next(game, GooglePlayBillingActivity.class);
        await("the purchase", pay::isFinishing);
        // The purchase ends canceled, and no order is kept in the local table.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertEquals(string("oasisgames_sdk_pay_error_fail"), ShadowToast.getTextOfLatestToast());
        assertFalse(new GoogleIApDBManager(pay).queryOrderList().moveToFirst());
    }

    /** A guest taps the recharge page's item at pPosition and confirms the Mironix SMS; the pay item tapped. */
    PayInfoDetail buyOnTheRechargePage(int pPosition) throws Exception {
        OASISPlatform.loginWithUnRegis();
        OASISPlatform.toRechargePage(game, 3, "servidor1");
        OasisSdkPayActivity payPage = next(game, OasisSdkPayActivity.class);
        final GridView items = (GridView) payPage.findViewById(BaseUtils.getResourceId(payPage, "id", "oasisgames_sdk_pay_gridview"));
        await("the pay items", () -> items.getAdapter() != null);
        // The server offers two items, and price_type is the position plus one.
        assertEquals(2, items.getAdapter().getCount());
        items.performItemClick(null, pPosition, pPosition);
        PayInfoDetail item = (PayInfoDetail) shadowOf(payPage).peekNextStartedActivity().getSerializableExtra("payInfo");
        assertEquals(String.valueOf(pPosition + 1), item.price_type);
        mironixPage = next(payPage, OasisSdkPayMironixActivity.class);

        // Confirms the SMS dialog; the order SMS is sent asynchronously, so the test waits for it.
        click(ButtonId.SEND_SMS_DIALOG_CONFIRM);
        await("the order SMS", () -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        return item;
    }

    @Test
    public void theRechargePagePaysAnItemBySmsAndSubmitsThePayment() throws Exception {
        PayInfoDetail item = buyOnTheRechargePage(0);
        String order = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
        assertEquals("49000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // The SMS text is "OASIS " followed by the purchase id.
        String purchaseId = order.substring("OASIS ".length());
        // Both servers and the operator reply are made ready before the final confirm, which
        // checks the payment.
        TestPhone.mironixServer().setPaid(purchaseId);
        TestPhone.oasServer().setPaid(item.orderId);
        TestPhone.operatorAnswers("49000", "Obrigado ID:" + purchaseId);
        click(ButtonId.FINAL_PAGE_CONFIRM);
        await("the submission", mironixPage::isFinishing);

        assertEquals(string("oasisgames_sdk_pay_error_success"), ShadowToast.getTextOfLatestToast());
        assertEquals("ID:" + purchaseId, TestPhone.mironixServer().getBillingTans(purchaseId).get(0));
        // The most recent submission to the OAS server.
        Map<String, String> submitted = TestPhone.oasServer().getPayments().get(TestPhone.oasServer().getPayments().size() - 1);
        assertEquals(purchaseId, submitted.get("purchaseId"));
        assertEquals(item.orderId, submitted.get("orderId"));
        assertEquals("p1", submitted.get("productID"));
        assertEquals("SUCCESS", submitted.get("status"));
        assertEquals("BRL", submitted.get("currency"));
        assertEquals(OASISPlatform.getUserInfo().uid, submitted.get("uid"));
    }

    @Test
    public void theSecondItemSendsItsOwnSmsAndAnUnpaidPageIsLeftWithTheBackKey() throws Exception {
        buyOnTheRechargePage(1);
        // The second item goes to its own number, 49002 instead of 49000.
        assertEquals("49002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        click(ButtonId.FINAL_PAGE_CONFIRM);
        // Unpaid, the page shows the pending notice and stays open until the back key is pressed
        // on its dialog.
        await("the pending notice", () -> string("oasisgames_sdk_pay_error_success2").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mironixPage.isFinishing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.onBackPressed();
            }
        }
        idle();
        assertTrue(mironixPage.isFinishing());
    }

    @Test
    public void theSharePagePostsThroughFacebook() throws Exception {
        OASISPlatform.toSharePage(game, 2, "https://almas.example", "https://almas.example/p.png", "Almas Imortais", "Venha jogar", "RPG");
        // caption carries the sixth argument.
        assertEquals("Venha jogar", shadowOf(game).peekNextStartedActivity().getStringExtra("caption"));
        OasisSdkShareActivity share = next(game, OasisSdkShareActivity.class);
        // The share completes during setup, so the page has already finished.
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertEquals(string("oasisgames_sdk_share_success"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void theCaptureDecodesAPreviewFrameAndCopiesTheText() throws Exception {
        OasisSdkCaptureActivity capture = Robolectric.buildActivity(OasisSdkCaptureActivity.class).setup().get();
        // A 240x240 preview frame holds 240*240*3/2 = 86400 bytes; the first 57600 are luminance.
        int size = 240;
        BitMatrix qr = new QRCodeWriter().encode("https://almas.example/gift/A1B2", BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            // Dark modules are 0 and every other byte is 0xff, the chroma bytes included.
            frame[i] = i < size * size && qr.get(i % size, i / size) ? 0 : (byte) 0xff;
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size must match the frame, since onPreviewFrame reads it from the camera.
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        // A blank frame decodes to nothing and shows no toast.
        capture.onPreviewFrame(new byte[size * size * 3 / 2], camera);
        assertNull(ShadowToast.getTextOfLatestToast());

        capture.onPreviewFrame(frame, camera);
        TextView result = (TextView) capture.findViewById(BaseUtils.getResourceId(capture, "id", "oasisgames_sdk_captrue_copyurl"));
        assertEquals("https://almas.example/gift/A1B2", result.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) capture.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://almas.example/gift/A1B2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string("oasisgames_sdk_scan_success"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void losingTheNetworkStopsRequests() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the receiver's task clears the flag, and idle() runs that posted
        // task.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(SystemCache.networkAvailable);
        try {
            OASISPlatform.loginWithUnRegis();
            fail("a request without network");
        } catch (OasisSdkException expected) {
            // The request fails before anything is sent, so no user is set.
            assertSame(null, OASISPlatform.getUserInfo());
        }
    }
}
