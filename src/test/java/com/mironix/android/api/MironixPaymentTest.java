package com.mironix.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.mironix.android.api.impl.MironixPurchaseFactory;
import com.mironix.android.api.impl.MironixStatus;
import com.mironix.android.api.impl.PaymentStatusProvider;
import com.mironix.android.api.impl.PurchaseParamByButtonId;
import com.mironix.android.rt.impl.config.WSUrl;
import com.mironix.android.rt.impl.model.enums.ButtonId;
import com.mironix.server.MironixServerStub;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * A payment through the Mironix SDK, with the stand-in server on this machine. The test plays the
 * host app (a minimal MironixActivity), the phone and the operator.
 */
@RunWith(RobolectricTestRunner.class)
public class MironixPaymentTest {

    public static class Host extends MironixActivity {
        IMironixResult result;
        IMironixInprogress inprogress;

        @Override
        public void paymentResult(IMironixResult pResult) {
            result = pResult;
        }

        @Override
        public void paymentInprogress(IMironixInprogress pInprogress) {
            inprogress = pInprogress;
        }

        void buy(IMironixPurchase pPurchase) {
            startPayment(pPurchase);
        }
    }

    static MironixServerStub server;
    ActivityController<Host> hostController;
    Host host;

    static String resource(String pPath) {
        return new Scanner(MironixPaymentTest.class.getResourceAsStream(pPath), "UTF-8").useDelimiter("\\A").next();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MironixServerStub(resource("/config/95865F690"), resource("/config/EB5C608C9"));
        String status = WSUrl.getPSMSStatusUrl();
        server.start(status.substring(0, status.lastIndexOf('/')));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpPhoneAndHost() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("72405");
        shadowOf(telephony).setSimCountryIso("br");
        shadowOf(telephony).setLine1Number("5511999990000");
        MironixService service = Robolectric.setupService(MironixService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MironixService.class), service.onBind(null));
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        hostController = Robolectric.buildActivity(Host.class).setup();
        host = hostController.get();
        idle();
    }

    @After
    public void closeHost() {
        hostController.pause().stop().destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void await(String pWhat, BooleanSupplier pDone) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!pDone.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + pWhat);
            }
            idle();
            Thread.sleep(20);
        }
    }

    static IMironixPurchase purchase(IMironixPurchase pPurchase, String pProductName) {
        pPurchase.putParam(PurchaseParamByButtonId.APPSECRET, "YOUR_MIRONIX_APP_SECRET");
        pPurchase.putParam(PurchaseParamByButtonId.COUNTRY, "br");
        pPurchase.putParam(PurchaseParamByButtonId.BUTTON_ID, "1");
        pPurchase.putParam(PurchaseParamByButtonId.PRODUCT_NAME, pProductName);
        pPurchase.putParam(PurchaseParamByButtonId.SERVICE_NAME, "OASIS GAMES");
        pPurchase.putParam(PurchaseParamByButtonId.MYID, "order-7");
        pPurchase.putParam(PurchaseParamByButtonId.PAYMENT_MODE, PaymentMode.BOTH.name());
        return pPurchase;
    }

    static Dialog awaitDialogWith(final ButtonId pButton) throws InterruptedException {
        await("a dialog with " + pButton, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(pButton.getId()) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms at the send dialog and returns the order SMS the phone sent. */
    ShadowSmsManager.TextSmsParams buyAndConfirm() throws InterruptedException {
        host.buy(purchase(MironixPurchaseFactory.createForButtonId(), "100 Diamantes"));
        awaitDialogWith(ButtonId.SEND_SMS_DIALOG_CONFIRM).findViewById(ButtonId.SEND_SMS_DIALOG_CONFIRM.getId()).performClick();
        final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        await("the order SMS", () -> sms.getLastSentTextMessageParams() != null);
        return sms.getLastSentTextMessageParams();
    }

    /** The operator's answer: an SMS-DELIVER PDU in the GSM 7-bit alphabet. */
    static void operatorAnswers(String pFrom, String pText) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(pFrom.length());
        pdu.write(0x81);
        String digits = pFrom.length() % 2 == 0 ? pFrom : pFrom + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.write(new byte[] {0x62, 0x21, 0x01, 0x21, 0x43, 0x00, 0x00}, 0, 7);
        pdu.write(pText.length());
        int bits = 0;
        int acc = 0;
        for (char c : pText.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            pdu.write(acc);
        }
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    @Test
    public void aPaidPaymentSendsTheOrderSmsConfirmsTheAnswerAndSucceeds() throws Exception {
        ShadowSmsManager.TextSmsParams order = buyAndConfirm();
        assertEquals("49000", order.getDestinationAddress());
        assertTrue(order.getText().startsWith("OASIS "));
        final String purchaseId = order.getText().substring("OASIS ".length());
        await("the in-progress notice", () -> host.inprogress != null);
        assertEquals(purchaseId, host.inprogress.getInappPurchaseId());
        assertEquals("order-7", host.inprogress.getMyId());

        server.setPaid(purchaseId);
        operatorAnswers("49000", "Obrigado ID:" + purchaseId);
        awaitDialogWith(ButtonId.FINAL_PAGE_CONFIRM).findViewById(ButtonId.FINAL_PAGE_CONFIRM.getId()).performClick();
        await("the result", () -> host.result != null);

        assertEquals(MironixStatus.SUCCESS, host.result.getStatus());
        assertTrue(host.result.isConfirmed());
        assertEquals(purchaseId, host.result.getInappPurchaseId());
        assertEquals("order-7", host.result.getMyId());
        assertEquals("BRL", host.result.getCurrency());
        assertEquals(4.99, host.result.getAmount(), 0.001);
        assertEquals("BR", host.result.getCountry());
        assertEquals("ID:" + purchaseId, server.getBillingTans(purchaseId).get(0));
        assertEquals("100 Diamantes", server.getBuyerInfo(purchaseId).getString("productname"));
    }

    @Test
    public void withoutTheOperatorsAnswerAnUnpaidPaymentEndsInProgress() throws Exception {
        String purchaseId = buyAndConfirm().getText().substring("OASIS ".length());
        // no answer from the operator: the user timeout runs out, the server says not paid
        awaitDialogWith(ButtonId.FINAL_PAGE_CONFIRM).findViewById(ButtonId.FINAL_PAGE_CONFIRM.getId()).performClick();
        await("the result", () -> host.result != null);

        assertEquals(MironixStatus.INPROGRESS, host.result.getStatus());
        assertEquals(purchaseId, host.result.getInappPurchaseId());
        assertNull(server.getBillingTans(purchaseId));
    }

    @Test
    public void cancellingAtTheSendDialogSendsNothing() throws Exception {
        host.buy(purchase(MironixPurchaseFactory.createForButtonId(), "100 Diamantes"));
        awaitDialogWith(ButtonId.SEND_SMS_DIALOG_CLOSE).findViewById(ButtonId.SEND_SMS_DIALOG_CLOSE.getId()).performClick();
        await("the result", () -> host.result != null);

        assertEquals(MironixStatus.ERROR, host.result.getStatus());
        assertEquals(10210111L, host.result.getErrorCode());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void aRefusedParameterEndsInAnError() {
        host.buy(purchase(MironixPurchaseFactory.createForButtonId(), "ab"));
        idle();
        assertEquals(MironixStatus.ERROR, host.result.getStatus());
        assertEquals(20090101L, host.result.getErrorCode());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSandboxPurchaseEndsAsAskedWithoutSms() {
        host.buy(purchase(MironixPurchaseFactory.createSandboxPurchaseForButtonId(MironixStatus.ERROR, 20090127L, 42, true), "100 Diamantes"));
        idle();
        assertEquals(MironixStatus.ERROR, host.result.getStatus());
        assertEquals(20090127L, host.result.getErrorCode());
        assertEquals(42, host.result.getErrorDetail());
        assertTrue(host.result.isConfirmed());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    static class Receiver implements IMironixStatusResultReceiver {
        IMironixStatusResult answer;

        @Override
        public void statusResponse(IMironixStatusResult pStatusResult) {
            answer = pStatusResult;
        }
    }

    @Test
    public void theStatusProviderAsksTheServerAndAnswersOffline() throws Exception {
        server.setPaid("PAIDPURCHASE");
        final Receiver receiver = new Receiver();
        new PaymentStatusProvider("YOUR_MIRONIX_APP_SECRET", 5000).getStatus(host, receiver, "PAIDPURCHASE");
        await("the status", () -> receiver.answer != null);
        assertTrue(receiver.answer.isRequestSuccessful());
        assertEquals(MironixStatus.SUCCESS, receiver.answer.getStatus());
        assertEquals("PAIDPURCHASE", receiver.answer.getInappPurchaseId());

        final Receiver offline = new Receiver();
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new PaymentStatusProvider("YOUR_MIRONIX_APP_SECRET", 5000).getStatus(host, offline, "OTHER");
        assertNotNull(offline.answer);
        assertFalse(offline.answer.isRequestSuccessful());
    }
}
