/*
 * Collects incoming SMS in a static set that outlives any activity. registerReceiver attaches one
 * receiver to the application context. onReceive joins each message's parts and stores it unless
 * the skip condition rejects its sender. Callers read copies through getMessages and inspect items
 * with smsMatchesPurchaseId and getBillingTanFromSmsItem.
 */
package com.mironix.android.rt.impl.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.broadcast.skipconditions.MsisdnSkipCondition;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Keeps the incoming SMS that the skip condition lets through, for the flow logic to match
 * against the purchase id. The operator's answer carries the purchase id, and the billing TAN
 * behind "ID:".
 */
public class SmsReceiver extends BroadcastReceiver {

    private static final String TAN_PREFIX = "ID:";

    /**
     * Non-null exactly while registered; both register and unregister check it, so repeated calls
     * do nothing.
     */
    private static SmsReceiver instance;
    private static MsisdnSkipCondition skipCondition;
    /**
     * LinkedHashSet keeps arrival order and drops an SMS equal in sender, body and time to one
     * already held.
     */
    private static final Set<SmsItem> messages = Collections.synchronizedSet(new LinkedHashSet<SmsItem>());

    public static void registerReceiver(Context pContext) {
        if (instance == null) {
            instance = new SmsReceiver();
            pContext.getApplicationContext().registerReceiver(instance, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        }
    }

    public static void unregisterReceiver(Context pContext) {
        if (instance != null) {
            try {
                pContext.getApplicationContext().unregisterReceiver(instance);
            } catch (Exception e) {
                LogUtil.logD(SmsReceiver.class, "Unregistering the SMS receiver failed", e);
            }
            // Cleared even when unregistering threw, so a later registerReceiver registers anew.
            instance = null;
        }
    }

    public static boolean isRegistered() {
        return instance != null;
    }

    public static void setSkipCondition(MsisdnSkipCondition pSkipCondition) {
        skipCondition = pSkipCondition;
    }

    public static boolean hasMessages() {
        return !messages.isEmpty();
    }

    public static Collection<SmsItem> getMessages() {
        // Iterating a synchronized set needs its lock, so the copy is made under it; callers get a
        // snapshot that later SMS do not change.
        synchronized (messages) {
            return new LinkedHashSet<SmsItem>(messages);
        }
    }

    public static boolean smsMatchesPurchaseId(SmsItem pSmsItem, String pPurchaseId) {
        // Case-insensitive substring test: id ab12 matches a body containing AB12; a null or empty
        // id, or a null body, never matches.
        return pPurchaseId != null && !pPurchaseId.isEmpty() && pSmsItem.getBody() != null
                && pSmsItem.getBody().toLowerCase(Locale.US).contains(pPurchaseId.toLowerCase(Locale.US));
    }

    public static String getBillingTanFromSmsItem(SmsItem pSmsItem) {
        String body = pSmsItem.getBody() == null ? "" : pSmsItem.getBody();
        int start = body.indexOf(TAN_PREFIX);
        if (start < 0) {
            return body.trim();
        }
        // Takes the first word after ID:, so Paid ID: 4711 thanks gives 4711; without ID: the
        // whole trimmed body is returned.
        return body.substring(start + TAN_PREFIX.length()).trim().split("\\s+")[0];
    }

    @Override
    public void onReceive(Context pContext, Intent pIntent) {
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(pIntent);
        if (parts == null || parts.length == 0) {
            return;
        }
        StringBuilder body = new StringBuilder();
        // A long SMS arrives in parts; their bodies are joined in order, while sender and
        // timestamp come from the first part.
        for (SmsMessage part : parts) {
            body.append(part.getMessageBody());
        }
        String address = parts[0].getOriginatingAddress();
        // Without a skip condition every SMS is kept.
        if (skipCondition != null && skipCondition.skip(address)) {
            LogUtil.logD(SmsReceiver.class, "Passing over the SMS of " + address);
            return;
        }
        SmsItem item = new SmsItem(address, body.toString(), parts[0].getTimestampMillis());
        LogUtil.logD(SmsReceiver.class, "Received " + item);
        messages.add(item);
    }
}
