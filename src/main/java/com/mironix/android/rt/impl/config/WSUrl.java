/*
 * Builds each web-service URL by appending a fixed path to one base URL, read once from the
 * classpath and cached. getHttpParamsWSDefault makes the Apache HTTP parameters that apply one
 * timeout both to connecting and to reading.
 */
package com.mironix.android.rt.impl.config;

import com.mironix.android.rt.impl.LogUtil;

import java.io.InputStream;
import java.util.Properties;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The addresses of the Mironix web services. The server's address is the setting "url" of the
 * classpath file /config/wsurl.properties.
 */
public class WSUrl {

    private static String baseUrl;

    private WSUrl() {
    }

    private static synchronized String getBaseUrl() {
        // Synchronized so concurrent first calls read the file only once.
        if (baseUrl == null) {
            Properties settings = new Properties();
            try {
                InputStream is = WSUrl.class.getResourceAsStream("/config/wsurl.properties");
                settings.load(is);
                is.close();
            } catch (Exception e) {
                // A missing or unreadable file is logged, not thrown; the url setting's default is
                // then cached, so the file is not read again.
                LogUtil.logD(WSUrl.class, "Reading /config/wsurl.properties failed", e);
            }
            baseUrl = settings.getProperty("url", "");
        }
        return baseUrl;
    }

    public static String getProjectConfigUrl() {
        return getBaseUrl() + "/projectconfig";
    }

    public static String getTextKeyUrl() {
        return getBaseUrl() + "/textkeys";
    }

    public static String getSendBuyerInfoUrl() {
        return getBaseUrl() + "/buyerinfo";
    }

    public static String getConfirmSmsReceivedUrl() {
        return getBaseUrl() + "/confirmsmsreceived";
    }

    public static String getPSMSStatusUrl() {
        return getBaseUrl() + "/status";
    }

    /**
     * @param pTimeout connection and socket timeout in milliseconds
     */
    public static HttpParams getHttpParamsWSDefault(Long pTimeout) {
        HttpParams params = new BasicHttpParams();
        // pTimeout must not be null; e.g. 15000 sets both the connection and the socket timeout to
        // 15 seconds.
        HttpConnectionParams.setConnectionTimeout(params, pTimeout.intValue());
        HttpConnectionParams.setSoTimeout(params, pTimeout.intValue());
        return params;
    }
}
