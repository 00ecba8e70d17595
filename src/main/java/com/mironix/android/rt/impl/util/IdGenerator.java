package com.mironix.android.rt.impl.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.model.MironixSession;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Utility class that generates aDID an aUID as long as the aPurchaseID
 * according to the documentation.<br>
 * <br>
 * Use {@link #resetIds()} if you want to force all IDs to be newly generated.
 * This might be necessary if i.e. during creation of a VTM-Session the
 * currentOperator is still empty and you don't use a SIM card at all (creates
 * different and nowadays wrong UID/aPurchaseId, because the operator was not
 * used yet).
 * 
 */
public class IdGenerator {

    private IdGenerator() {
        // util class without instance
    }

    /**
     * These values are cached for the life of the process until resetIds is called.
     */
    private static String   uId;
    private static String   dId;
    private static String   appId;
    private static String   purchaseId;
    private static String   serialNumber;

    private static final String PREFS_DEVICE_ID = "device_id";
    private static final String PREFS_FILE = "device_id.xml";
    /**
     * resetIds does not clear this, and the value is also kept in the prefs file, so the device
     * UUID survives both resets and restarts.
     */
    protected volatile static UUID uuid;

    /**
     * Resets all values for dId, uId and purchaseId. Use this when no SIM Card
     * is inserted at the moment but you are in an rt-operation after inserting
     * the SIM card (i.e. in a new VTM-Session. This is important because the
     * aPurchaseID should be based on the correct operator!).
     */
    public static void resetIds() {
        // Clearing serialNumber makes the next call query TelephonyManager again, so a newly
        // inserted SIM is picked up.
        uId = null;
        dId = null;
        appId = null;
        purchaseId = null;
        serialNumber = null;
    }

    /**
     * Generates the aDID String according to the documentation and returns it.
     * 
     * @param pContext
     *            the current context
     * @return The aDID. Returns {@link String#isEmpty()} if the aDID could not
     *         be generated correctly.
     */
    public static String generateDID(Context pContext) {
        try {
            // An empty cached value counts as not generated. A failed attempt caches nothing and
            // is retried on the next call.
            if (dId == null || dId.isEmpty()) {
                String longDid = getDID(pContext).toString();
                String base64Did = CryptoTool.toBase64(longDid);

                // The last three Base64 chars are dropped, then non-word chars are stripped and
                // the text is lowercased. The result cannot be decoded back to the UUID.
                String did = removeSpecialChars(base64Did.substring(0,
                        base64Did.length() - 3)).toLowerCase();
                dId = did;
                return dId;
            }
        } catch (Exception e) {
            LogUtil.logD(IdGenerator.class, "Could not generate DID:", e);
            return "";
        }
        return dId;
    }

    /**
     * Generates the aUID String according to the documentation and returns it.
     * 
     * @param pContext
     *            the current context
     * @return The aUID. Returns {@link String#isEmpty()} if the aUID could not
     *         be generated correctly.
     */
    public static String generateUID(Context pContext) {
        try {
            if (uId == null || uId.isEmpty()) {
                // The UID is the SIM serial followed by the device UUID. Without a SIM the serial
                // is "", so the UID rests on the UUID alone.
                String longUid = getUID(pContext);
                String base64Uid = CryptoTool.toBase64(longUid);

                String uid = removeSpecialChars(base64Uid.substring(0,
                        base64Uid.length() - 3)).toLowerCase();
                uId = uid;
                return uId;
            }
        } catch (Exception e) {
            LogUtil.logD(IdGenerator.class, "Could not generate UID:", e);
            return "";
        }
        return uId;
    }

    /**
     * Generates the aPurchaseID according to the documentation and returns it.
     * 
     * @param pContext
     *            the current context
     * @param pSession
     *            the current mironix session
     * @return The aPurchaseId. If the ID was successfully generated before,
     *         this one will be returned instead of a new one.<br>
     *         Returns {@link String#isEmpty()} if the aPurchaseId could not be
     *         generated.
     */
    public static String generatePurchaseID(Context pContext,
            MironixSession pSession) {
        try {
            if (purchaseId == null || purchaseId.isEmpty()) {
                // this is needed for the session, but might be empty!
                if (pSession == null
                        || pSession.getUsedTariffDetailBO() == null) {
                    LogUtil.logD(
                            IdGenerator.class,
                            "Can't generate PurchaseID without tariffDetails. Using empty purchaseId");
                    return "";
                }
                // The MD5 input is keyword, button tariff id, UID, DID and payment timestamp, in
                // that order. Changing any piece or the order changes the ID.
                StringBuilder purchaseIdPiece = new StringBuilder(pSession
                        .getUsedTariffDetailBO().getKeyword());
                purchaseIdPiece.append(pSession.getUsedTariffDetailBO()
                        .getButtonTariffId());
                purchaseIdPiece.append(generateUID(pContext));
                purchaseIdPiece.append(generateDID(pContext));
                purchaseIdPiece.append(pSession.getPaymentTimestamp());

                String purchaseIdHashed = CryptoTool.stringToMD5(purchaseIdPiece
                        .toString());
                purchaseId = purchaseIdHashed;
            }
            // Once cached, this value is returned for every session, whatever pSession holds,
            // until resetIds.
            return purchaseId;
        } catch (Exception e) {
            LogUtil.logD(IdGenerator.class, "Could not generate PurchaseID:", e);
            return "";
        }
    }

    /**
     * Generates an in-app aPPID solely based on HashedClassName
     * and packageName. The classname can be get by the passed context.
     * 
     * @param pContext
     *            the current context
     * @return the inapp aPPID
     */
    public static String generateInappAPPID(Context pContext) {
        try {
            if (appId == null || appId.isEmpty()) {
                // This is the simple class name of the passed Context. The first caller's value is
                // cached for all later callers.
                final String clazz = pContext.getClass().getSimpleName();
                final String pkg = pContext.getPackageName();
                appId = CryptoTool.stringToMD5(clazz + pkg);
            }
        } catch (Exception e) {
            LogUtil.logD(IdGenerator.class,
                    "Could not generate inapp appid.", e);
        }
        // Returns null if generation has never succeeded.
        return appId;
    }

    private static UUID getDID(Context pContext) {
        // Double-checked locking. Because uuid is volatile, other threads see the assigned value
        // without taking the lock.
        if (uuid == null) {
            synchronized (IdGenerator.class) {
                if (uuid == null) {
                    final SharedPreferences prefs = pContext
                            .getSharedPreferences(PREFS_FILE, 0);
                    // A stored UUID takes precedence over recomputing one, so the ID stays the
                    // same even if the Android ID changes.
                    final String id = prefs.getString(PREFS_DEVICE_ID, null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the
                        // prefs file
                        uuid = UUID.fromString(id);

                    } else {

                        final String androidId = Settings.Secure.getString(
                                pContext.getContentResolver(), Settings.Secure.ANDROID_ID);

                        // Use the Android ID unless it's broken, in which case
                        // fallback on deviceId,
                        // unless it's not available, then fallback on a random
                        // number which we store
                        // to a prefs file
                        try {
                            // This one fixed value is handled the same as a null Android ID and
                            // falls back to the device id.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                uuid = UUID.nameUUIDFromBytes(androidId
                                        .getBytes("utf8"));
                            } else {
                                final String deviceId = ((TelephonyManager) pContext
                                        .getSystemService(Context.TELEPHONY_SERVICE))
                                        .getDeviceId();
                                // Name-based UUIDs give the same result from the same input. The
                                // random fallback is stable only because it is written to prefs.
                                uuid = deviceId != null ? UUID
                                        .nameUUIDFromBytes(deviceId
                                                .getBytes("utf8")) : UUID
                                        .randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            // "utf8" is a charset that Java always supports, so this is not
                            // expected to happen.
                            throw new RuntimeException(e);
                        }

                        // Write the value out to the prefs file
                        prefs.edit().putString(PREFS_DEVICE_ID,
                                uuid.toString()).commit();
                    }
                }
            }
        }

        return uuid;
    }

    /**
     * Returns the Device UID (UID = phone's SIM info + {@link UUID}).
     * 
     * @param pContext
     *            the Context in which this call was performed
     * @return the Device UID. Can't occur to be {@code null} !
     */
    private static String getUID(Context pContext) {
        final StringBuilder deviceId = new StringBuilder(
                getSimSerialNumber(pContext));
        UUID did = getDID(pContext);
        deviceId.append(did != null ? did.toString() : "null");
        return deviceId.toString();
    }

    /**
     * Returns the SIM card's serial number
     * 
     * @param pContext
     *            the current context
     * @return the SIM card's serial number, or {@code ""} if it could not be
     *         retrieved
     */
    public static String getSimSerialNumber(Context pContext) {
        // Serial = the SIM-card ID
        if (serialNumber == null || serialNumber.isEmpty()) {
            TelephonyManager tm = (TelephonyManager) pContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // An empty serial is cached as "", but the isEmpty check above makes the next call
            // query again.
            if (tm == null || tm.getSimSerialNumber() == null) {
                LogUtil.logD(IdGenerator.class,
                        "Serial number not detected, telephonyManager == null");
                serialNumber = "";
            } else {
                serialNumber = tm.getSimSerialNumber();
            }
        }
        return serialNumber;
    }

    /**
     * Deletes all non-word characters from a string.
     * 
     * @param pBaseString
     *            the String to change
     * @return The String without non-word-characters
     */
    private static String removeSpecialChars(String pBaseString) {
        // \W removes everything except letters, digits and underscore, for example Base64 '+', '/'
        // and '='.
        return pBaseString.replaceAll("\\W", "");
    }
}
