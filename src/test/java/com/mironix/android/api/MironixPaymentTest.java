package com.mironix.android.api;

import static com.rennono.AlmasImortais.android.pt.TestPhone.await;
import static com.rennono.AlmasImortais.android.pt.TestPhone.click;
import static com.rennono.AlmasImortais.android.pt.TestPhone.idle;
import static com.rennono.AlmasImortais.android.pt.TestPhone.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.SmsManager;

import com.lannorio.sdk.activity.OasisSdkPayMironixActivity;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.entity.UserInfo;
import com.lannorio.sdk.base.utils.SystemCache;
import com.mironix.android.api.impl.MironixPurchaseFactory;
import com.mironix.android.api.impl.MironixStatus;
import com.mironix.android.api.impl.PaymentStatusProvider;
import com.mironix.android.api.impl.PurchaseParam;
import com.mironix.android.api.impl.PurchaseParamByButtonId;
import com.mironix.android.rt.impl.model.enums.ButtonId;
import com.mironix.android.rt.impl.ws.AbstractController;
import com.rennono.AlmasImortais.android.pt.TestPhone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Payments through the Mironix SDK against the stand-in server, hosted by the OASIS SDK's
 * OasisSdkPayMironixActivity; the SDK's own rules (refused parameters, sandbox) with a minimal host.
 * The test plays the phone and the operator.
 */
@RunWith(RobolectricTestRunner.class)
public class MironixPaymentTest {

    /** A minimal host for purchases the OASIS host doesn't make. */
    public static class Host extends MironixActivity {
        /**
         * Stays null until the SDK delivers a result, and then holds only the latest one.
         */
        IMironixResult result;

        @Override
        public void paymentResult(IMironixResult pResult) {
            result = pResult;
        }

        /**
         * Progress reports are ignored. The tests read only the final result.
         */
        @Override
        public void paymentInprogress(IMironixInprogress pInprogress) {
        }

        /**
         * Gives the tests a call into startPayment. Any purchase, including a sandbox one, goes
         * through the same path.
         */
        void buy(IMironixPurchase pPurchase) {
            startPayment(pPurchase);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestPhone.mironixServer();
        TestPhone.setUp();
    }

    /** The OASIS pay page hands a pay item to the Mironix host, which starts the payment on its own. */
    static OasisSdkPayMironixActivity startOasisPayment() throws InterruptedException {
        // The static user info is replaced on every call, so no user from an earlier test carries
        // over.
        SystemCache.userInfo = new UserInfo();
        SystemCache.userInfo.uid = "100077";
        PayInfoDetail item = new PayInfoDetail();
        item.id = "p1";
        item.price_type = "1";
        // The coin count comes back as the product name the server records, checked as "100" after
        // trimming.
        item.game_coins = 100;
        item.orderId = "O77";
        // The pay item travels under the "payInfo" extra, and the host starts the payment from it
        // without any test call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OasisSdkPayMironixActivity.class).putExtra("payInfo", item);
        ActivityController<OasisSdkPayMironixActivity> controller = Robolectric.buildActivity(OasisSdkPayMironixActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    @Test
    public void withoutTheOperatorsAnswerAnUnpaidPaymentStaysInProgress() throws Exception {
        OasisSdkPayMironixActivity host = startOasisPayment();
        click(ButtonId.SEND_SMS_DIALOG_CONFIRM);
        final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        await("the order SMS", () -> sms.getLastSentTextMessageParams() != null);
        assertEquals("49000", sms.getLastSentTextMessageParams().getDestinationAddress());
        // The purchase id is the SMS text after the "OASIS " prefix. For example, "OASIS X" gives
        // "X".
        String purchaseId = sms.getLastSentTextMessageParams().getText().substring("OASIS ".length());
        // no answer from the operator: the user timeout runs out, and the server says not paid
        click(ButtonId.FINAL_PAGE_CONFIRM);
        await("the pending notice", () -> string("oasisgames_sdk_pay_error_success2").equals(ShadowToast.getTextOfLatestToast()));

        // No billing transaction is recorded because the operator never answered.
        assertNull(TestPhone.mironixServer().getBillingTans(purchaseId));
        JSONObject buyerInfo = TestPhone.mironixServer().getBuyerInfo(purchaseId);
        assertEquals("100", buyerInfo.getString("productname").trim());
        // With no paid answer, the payment time is the time the in-app purchase was made.
        assertEquals(buyerInfo.getLong("paymentTimestamp"), buyerInfo.getLong("inappPurchaseTimestamp"));
        // A pending payment leaves the host open. A cancelled one finishes it.
        assertFalse(host.isFinishing());
        // Waits until no controller task is running, so no request reaches into the next test.
        await("the requests", () -> !AbstractController.areTasksRunning());
    }

    @Test
    public void theUserTimeoutIsCountedInSeconds() throws Exception {
        Host host = startHost();
        IMironixPurchase purchase = purchase(MironixPurchaseFactory.createForButtonId(), "100 Diamantes");
        purchase.putParam(PurchaseParam.USER_TIMEOUT_SEC, "30");
        host.buy(purchase);
        click(ButtonId.SEND_SMS_DIALOG_CONFIRM);
        final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        await("the order SMS", () -> sms.getLastSentTextMessageParams() != null);
        // twenty seconds on, the payment still waits for the operator's answer
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(100);
        }
        assertNull(ShadowDialog.getLatestDialog().findViewById(ButtonId.FINAL_PAGE_CONFIRM.getId()));
        click(ButtonId.FINAL_PAGE_CONFIRM);
    }

    @Test
    public void cancellingAtTheSendDialogSendsNothingAndFails() throws Exception {
        OasisSdkPayMironixActivity host = startOasisPayment();
        click(ButtonId.SEND_SMS_DIALOG_CLOSE);
        await("the failure", host::isFinishing);
        assertEquals(string("oasisgames_sdk_pay_error_fail"), ShadowToast.getTextOfLatestToast());
        // The send dialog was closed before sending, so no SMS exists at all.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    /**
     * Fills every parameter a button-id purchase needs and returns the same object. The product
     * name "ab" is the one the SDK refuses.
     */
    static IMironixPurchase purchase(IMironixPurchase pPurchase, String pProductName) {
        pPurchase.putParam(PurchaseParamByButtonId.APPSECRET, "YOUR_MIRONIX_APP_SECRET");
        pPurchase.putParam(PurchaseParamByButtonId.COUNTRY, "br");
        pPurchase.putParam(PurchaseParamByButtonId.BUTTON_ID, "1");
        pPurchase.putParam(PurchaseParamByButtonId.PRODUCT_NAME, pProductName);
        pPurchase.putParam(PurchaseParamByButtonId.SERVICE_NAME, "OASIS GAMES");
        return pPurchase;
    }

    static Host startHost() {
        // setup runs create, start and resume, and idle lets the work they post run.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        return host;
    }

    @Test
    public void aPurchaseMadeBeforeTheServiceIsBoundStartsOnceItIs() {
        // The first host is set up and then paused. The second is only created and never started
        // or resumed before it buys.
        Robolectric.buildActivity(Host.class).setup().pause();
        Host host = Robolectric.buildActivity(Host.class).create().get();
        host.buy(purchase(MironixPurchaseFactory.createForButtonId(), "ab"));
        idle();
        assertEquals(MironixStatus.ERROR, host.result.getStatus());
    }

    @Test
    public void aRefusedParameterEndsInAnError() {
        Host host = startHost();
        host.buy(purchase(MironixPurchaseFactory.createForButtonId(), "ab"));
        idle();
        assertEquals(MironixStatus.ERROR, host.result.getStatus());
        assertEquals(20090101L, host.result.getErrorCode());
        // A refused parameter ends before any dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPurchaseItsSetupRefusesEndsWithTheSetupsErrorWithoutSms() throws Exception {
        Host host = startHost();
        IMironixPurchase unknownButton = purchase(MironixPurchaseFactory.createForButtonId(), "100 Diamantes");
        // Replaces the button id "1" set by purchase().
        unknownButton.putParam(PurchaseParamByButtonId.BUTTON_ID, "9");
        host.buy(unknownButton);
        // The setup's refusal is shown on the final page, and confirming it delivers the result.
        click(ButtonId.FINAL_PAGE_CONFIRM);
        idle();
        assertEquals(MironixStatus.ERROR, host.result.getStatus());
        assertEquals(20090801L, host.result.getErrorCode());
        assertEquals("Internal error.", host.result.getErrorMessage());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void aSandboxPurchaseEndsAsAskedWithoutSms() {
        Host host = startHost();
        // The sandbox purchase is asked to end with this status, code, detail 42 and confirmed
        // flag. The assertions below expect each one back unchanged.
        host.buy(purchase(MironixPurchaseFactory.createSandboxPurchaseForButtonId(MironixStatus.ERROR, 20090127L, 42, true), "100 Diamantes"));
        idle();
        assertEquals(MironixStatus.ERROR, host.result.getStatus());
        assertEquals(20090127L, host.result.getErrorCode());
        assertEquals(42, host.result.getErrorDetail());
        assertTrue(host.result.isConfirmed());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    static class Receiver implements IMironixStatusResultReceiver {
        /**
         * Stays null until statusResponse is called.
         */
        IMironixStatusResult answer;

        @Override
        public void statusResponse(IMironixStatusResult pStatusResult) {
            answer = pStatusResult;
        }
    }

    @Test
    public void theStatusProviderAsksTheServerAndAnswersOffline() throws Exception {
        // Only this id is marked paid. The offline query uses another id.
        TestPhone.mironixServer().setPaid("PAIDPURCHASE");
        Context context = RuntimeEnvironment.getApplication();
        final Receiver receiver = new Receiver();
        new PaymentStatusProvider("YOUR_MIRONIX_APP_SECRET", 5000).getStatus(context, receiver, "PAIDPURCHASE");
        await("the status", () -> receiver.answer != null);
        assertTrue(receiver.answer.isRequestSuccessful());
        assertEquals(MironixStatus.SUCCESS, receiver.answer.getStatus());
        assertEquals("PAIDPURCHASE", receiver.answer.getInappPurchaseId());

        final Receiver offline = new Receiver();
        // With no active network the provider answers without asking the server.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new PaymentStatusProvider("YOUR_MIRONIX_APP_SECRET", 5000).getStatus(context, offline, "OTHER");
        // No await here: the offline answer has already arrived when getStatus returns.
        assertNotNull(offline.answer);
        assertFalse(offline.answer.isRequestSuccessful());
    }
}
