/*
 * Asks the payment server for the status of one in-app purchase and hands the answer to a
 * receiver. getStatus stores the receiver, builds a JSON status request with a checksum from the
 * project configuration, and posts it through an HTTPRequestTask that is given this provider as
 * its IOnRequestExecuted. requestExecuted turns the response text, or its absence, into a status
 * result through MironixStatusResultFactory. When there is no network or any step throws,
 * requestExecuted is called directly, so a non-null receiver is still answered.
 */
package com.mironix.android.api.impl;

import android.content.Context;
import android.os.Build;

import com.mironix.android.api.IMironixStatusResultReceiver;
import com.mironix.android.api.IPaymentStatusProvider;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.config.WSUrl;
import com.mironix.android.rt.impl.logic.MironixStatusResultFactory;
import com.mironix.android.rt.impl.model.ProjectBO;
import com.mironix.android.rt.impl.tasks.HTTPRequestTask;
import com.mironix.android.rt.impl.tasks.IOnRequestExecuted;
import com.mironix.android.rt.impl.util.AndroidSDKUtil;
import com.mironix.android.rt.impl.util.CryptoTool;
import com.mironix.android.rt.impl.util.JsonParser;
import com.mironix.android.rt.impl.ws.ProjectConfigController;
import com.mironix.android.rt.impl.ws.model.StatusReq;
import com.mironix.android.rt.impl.ws.model.StatusRes;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;

public final class PaymentStatusProvider implements IOnRequestExecuted, IPaymentStatusProvider {

    /**
     * Shared between getStatus and requestExecuted; each getStatus call replaces it, so a later
     * call redirects the answer of any request still pending.
     */
    private IMironixStatusResultReceiver listener;
    private String secret;
    /**
     * Passed unchanged to each HTTPRequestTask.
     */
    private long timeout;

    public PaymentStatusProvider(String pProjectSecret, long pTimeout) {
        secret = pProjectSecret;
        timeout = pTimeout;
    }

    @Override
    public void getStatus(Context pContext, IMironixStatusResultReceiver pStatusReceiver, String pInAppPurchaseId) {
        // Stored before any check so that the early-return path and the failure path below can
        // reach it.
        listener = pStatusReceiver;
        if (!AndroidSDKUtil.networkConnectionActive(pContext)) {
            LogUtil.logD(PaymentStatusProvider.class, "No network connection active, can't retrieve status from server.");
            // Answers at once with a null response, which requestExecuted turns into a result
            // built from a null StatusRes.
            this.requestExecuted(null, pInAppPurchaseId);
            return;
        }
        try {
            if (!AndroidSDKUtil.networkConnectionActive(pContext)) {
                this.requestExecuted("", pInAppPurchaseId);
            } else {
                ProjectBO projectBO = ProjectConfigController.getInstance(secret).getProjectBO(pContext);

                StatusReq statReq = new StatusReq();
                statReq.setProjectid(projectBO.getId());
                statReq.setInapppurchaseid(pInAppPurchaseId);
                // Computed from the project secret, the project id and the purchase id, with the
                // other two inputs left null.
                String checksum = CryptoTool.calcAccessToken(secret, projectBO.getId(), null,
                        pInAppPurchaseId, null);
                statReq.setChecksum(checksum);
                HttpPost httppost = createHttpPost(WSUrl.getPSMSStatusUrl(), JsonParser.serializeStatusReq(statReq));
                // Receives this provider, the timeout and the purchase id; the remaining arguments
                // are null or false.
                HTTPRequestTask httpPostRequestTask = new HTTPRequestTask(null, this, null, false, null, timeout, pInAppPurchaseId);
                LogUtil.logD(this, "Getting Status in HttpPostRequestTask" + httpPostRequestTask.toString());
                httpPostRequestTask.execute(httppost);
            }

        } catch (Exception e) {
            // A failure in config loading, checksum calculation, serialization or request building
            // ends here, and the empty response passed on is handled the same as null.
            LogUtil.logD(this, "Getting Status failed: ", e);
            this.requestExecuted("", pInAppPurchaseId);
        }
    }


    /**
     * Sends JSON encoded as UTF-8 and asks for JSON back. The user-agent joins the library
     * version, device info, model info and the platform SDK level. The declared exception is
     * caught by the catch in getStatus.
     */
    private HttpPost createHttpPost(String pUrl, String pEntityString) throws UnsupportedEncodingException {

        HttpPost httppost = new HttpPost(pUrl);
        httppost.setHeader("Content-type", "application/json");
        httppost.setHeader("Accept", "application/json");
        httppost.setHeader("user-agent", "PSMS SDK " + AndroidSDKUtil.getLibVersion() + "; "
                + AndroidSDKUtil.getDeviceInfo() + "/"
                + AndroidSDKUtil.getModelInfo() + "; APILEVEL: "
                + Build.VERSION.SDK);

        StringEntity entity = new StringEntity(pEntityString, "UTF-8");

        httppost.setEntity(entity);
        return httppost;
    }

    @Override
    public void requestExecuted(String pResponse, String pInAppPurchaseId) {
        StatusRes statusRes = null;
        // Null and empty responses both skip parsing and leave statusRes null.
        if (pResponse != null && !pResponse.isEmpty()) {
            try {
                // A JSON parse failure is only logged and leaves statusRes null, so the receiver
                // still gets a result.
                statusRes = JsonParser.deserializeStatusRes(pResponse);
            } catch (JSONException e) {
                LogUtil.logD(PaymentStatusProvider.class, "Could not deserialize StatusResponse to provide the Status." +
                        " Generating MironixStatusResult with null Status response.");
            }
        }

        // Without a receiver, no result is built and only a log line is written.
        if (listener != null) {
            listener.statusResponse(MironixStatusResultFactory.createMironixStatusResult(statusRes, pInAppPurchaseId));
        } else {
            LogUtil.logD(PaymentStatusProvider.class, "Could not return StatusResponse, listener is null.");
        }

    }

}
