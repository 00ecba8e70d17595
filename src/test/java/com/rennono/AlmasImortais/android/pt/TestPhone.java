package com.rennono.AlmasImortais.android.pt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.lannorio.server.OasServerStub;
import com.mironix.android.api.MironixService;
import com.mironix.android.rt.impl.broadcast.SmsReceiver;
import com.mironix.android.rt.impl.config.WSUrl;
import com.mironix.android.rt.impl.model.enums.ButtonId;
import com.mironix.server.MironixServerStub;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The device's and the outside world's part in the tests: the SIM, the binding of the payment
 * service, the operator's SMS, the clock, and the stand-in servers on this machine (started once).
 */
public class TestPhone {
    private static MironixServerStub mironixServer;
    private static OasServerStub oasServer;

    static String resource(String pPath) {
        // "\\A" makes the whole stream a single token. An empty resource throws
        // NoSuchElementException.
        return new Scanner(TestPhone.class.getResourceAsStream(pPath), "UTF-8").useDelimiter("\\A").next();
    }

    /** The app's string of this name. */
    public static String string(String pName) {
        Context context = RuntimeEnvironment.getApplication();
        // An unknown name gives identifier 0, and getString then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(pName, "string", context.getPackageName()));
    }

    /**
     * Started only once and then reused by every later caller.
     */
    public static synchronized MironixServerStub mironixServer() throws Exception {
        if (mironixServer == null) {
            mironixServer = new MironixServerStub(resource("/config/95865F690"), resource("/config/EB5C608C9"));
            String status = WSUrl.getPSMSStatusUrl();
            // The server is rooted at the status URL minus its last path segment.
            mironixServer.start(status.substring(0, status.lastIndexOf('/')));
        }
        return mironixServer;
    }

    public static synchronized OasServerStub oasServer() throws Exception {
        if (oasServer == null) {
            Application app = RuntimeEnvironment.getApplication();
            oasServer = new OasServerStub();
            // The base URL comes from the app manifest's meta-data entry
            // com.lannorio.sdk.ServerUrl.
            oasServer.start(app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("com.lannorio.sdk.ServerUrl"));
        }
        return oasServer;
    }

    /** A Brazilian SIM, and the payment service ready to be bound. */
    public static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // each test runs in a new application: the SMS receiver of an earlier one is gone
        SmsReceiver.unregisterReceiver(app);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("72405");
        shadowOf(telephony).setSimCountryIso("br");
        shadowOf(telephony).setLine1Number("5511999990000");
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        MironixService service = Robolectric.setupService(MironixService.class);
        // Binding MironixService returns this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MironixService.class), service.onBind(null));
    }

    public static void idle() {
        // Runs the main-looper tasks due within the next 500 ms of Robolectric's clock, moving
        // that clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static void await(String pWhat, BooleanSupplier pDone) throws InterruptedException {
        // The 30 s limit is wall-clock time, while each round moves the looper clock ahead by 500
        // ms.
        long end = System.currentTimeMillis() + 30000;
        while (!pDone.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + pWhat);
            }
            idle();
            Thread.sleep(20);
        }
    }

    /** Waits for the Mironix dialog with this button and clicks it. */
    public static void click(final ButtonId pButton) throws InterruptedException {
        await("a dialog with " + pButton, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(pButton.getId()) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(pButton.getId()).performClick();
    }

    /** The operator's SMS: an SMS-DELIVER PDU in the GSM 7-bit alphabet. */
    public static void operatorAnswers(String pFrom, String pText) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // No service centre address (length 0), then the first octet 0x04, which marks an
        // SMS-DELIVER.
        pdu.write(0x00);
        pdu.write(0x04);
        // The sender's length counts digits, not bytes, and 0x81 is its type of address.
        pdu.write(pFrom.length());
        pdu.write(0x81);
        // Digits are packed two per byte with the low nibble first, and an odd count is padded
        // with F. For example, "12345" becomes 21 43 F5.
        String digits = pFrom.length() % 2 == 0 ? pFrom : pFrom + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        // Protocol id 0, then data coding 0, the GSM 7-bit default alphabet.
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.write(new byte[] {0x62, 0x21, 0x01, 0x21, 0x43, 0x00, 0x00}, 0, 7);
        // In 7-bit coding the user-data length counts characters, not bytes.
        pdu.write(pText.length());
        int bits = 0;
        int acc = 0;
        for (char c : pText.toCharArray()) {
            // Septets are packed from the low bit up. For "hi" (0x68, 0x69) the bytes are E8 34.
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // Leftover bits of the last septet still take a byte of their own.
        if (bits > 0) {
            pdu.write(acc);
        }
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
        // "3gpp" makes the PDU parse as GSM and not CDMA.
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }
}
