package c.mpayments.android.util;

import android.content.res.Resources;

/**
 * Facts about the phone the SDK runs on.
 */
public class Platform {

    /**
     * @return the mobile country code of the SIM, "0" when there is none
     */
    public static String getNetworkCode() {
        return String.valueOf(Resources.getSystem().getConfiguration().mcc);
    }
}
