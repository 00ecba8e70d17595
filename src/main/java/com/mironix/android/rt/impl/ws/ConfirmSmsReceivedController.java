/*
 * Tells a web service that an SMS carrying a billing TAN has arrived, as a one-way JSON POST run
 * on a background task. One shared instance is reused, and each getInstance call replaces its
 * project secret. confirmSmsReceived builds a request from the TAN, the session's purchase ID,
 * project ID and a checksum, wraps it with createHttpPost, adds the task to the shared
 * runningTasks list and starts it. requestExecuted only logs the reply. Without a network
 * connection nothing is sent, and exceptions are logged and not passed to the caller.
 */
package com.mironix.android.rt.impl.ws;

import android.content.Context;

import com.mironix.android.api.MironixActivity;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.config.WSUrl;
import com.mironix.android.rt.impl.model.MironixSession;
import com.mironix.android.rt.impl.tasks.HTTPControllerRequestTask;
import com.mironix.android.rt.impl.tasks.IOnControllerRequestExecuted;
import com.mironix.android.rt.impl.util.AndroidSDKUtil;
import com.mironix.android.rt.impl.util.CryptoTool;
import com.mironix.android.rt.impl.util.IdGenerator;
import com.mironix.android.rt.impl.util.JsonParser;
import com.mironix.android.rt.impl.ws.model.ConfirmSmsReceivedReq;

import org.apache.http.client.methods.HttpPost;

public class ConfirmSmsReceivedController<T extends MironixActivity> extends
        AbstractController implements IOnControllerRequestExecuted{

    /**
     * Singleton instance of the controller.
     */
    private static ConfirmSmsReceivedController instance;

    private ConfirmSmsReceivedController(final String pProjectSecret) {
        super(pProjectSecret);
    }

    /**
     * The get instance method as part of the singleton pattern.
     * 
     * @return the controller instance
     */
    public static ConfirmSmsReceivedController getInstance(
            final String pProjectSecret) {
        // The first call creates the instance; later calls keep it and overwrite its secret, so
        // the most recent caller's secret is the one held.
        if (instance == null) {
            instance = new ConfirmSmsReceivedController(pProjectSecret);
        } else {
            instance.setProjectSecret(pProjectSecret);
        }
        return instance;
    }

    /**
     * Executes the {@link ConfirmSmsReceivedController}.
     * 
     * @param pContext
     *            calling Activity
     * @param pSession
     *            session of the payment
     * @param pBillingtan
     *            so called transaction number of the received sms
     */
    public <T extends MironixActivity> void confirmSmsReceived(
            final T pContext, final MironixSession pSession,
            final String pBillingtan) {
        try {
            // When offline, no request is built or queued here and the caller gets no signal; the
            // TAN is still marked as submitted by the caller.
            if (AndroidSDKUtil.networkConnectionActive(pContext)) {
                ConfirmSmsReceivedReq req = new ConfirmSmsReceivedReq();
                req.setBillingtan(pBillingtan);
                req.setInApppurchaseid(IdGenerator.generatePurchaseID(pContext,
                        pSession));
                req.setProjectid(pSession.getProjectId());
                // The checksum is computed with the session's secret, not the controller's
                // projectSecret field, and reads the purchase ID back from req, so it signs the
                // same value that is sent.
                req.setChecksum(CryptoTool.calcAccessToken(pSession.getSecret(),
                        pSession.getProjectId(), null,
                        req.getInApppurchaseid(), pBillingtan));

                LogUtil.logD(ConfirmSmsReceivedController.class,
                        "Confirming sms received.");

                HttpPost httpPost = createHttpPost(WSUrl
                        .getConfirmSmsReceivedUrl(), JsonParser
                        .serialzeConfirmSmsReceivedReq(req));

                // This controller is passed as the callback, so the response arrives in
                // requestExecuted below; the timeout comes from the session's start parameters.
                HTTPControllerRequestTask task = new HTTPControllerRequestTask(
                        pContext, this, null, false, null, pSession
                                .getStartParams().getHttpRequestTimeoutMsec());
                // The task is added before execute so areTasksRunning and clearAllTasks can see it
                // while it is still pending.
                runningTasks.add(task);

                LogUtil.logD(this, "Confirming SMS received in HttpPostRequestTask"
                        + task.toString());
                task.execute(httpPost);
            }
        } catch (Exception e) {
            // Errors while building or starting the request end here; the caller cannot tell
            // whether the confirmation went out.
            LogUtil.logD(ConfirmSmsReceivedController.class,
                    "Confirm SMS received failed:", e);
        }
    }

    /**
     * This controller does not name files, so this hook always throws.
     */
    @Override
    protected String getDefaultFilename() {
        throw new UnsupportedOperationException(
        "getDefaultFilename() not supported in ConfirmSmsReceivedController");
    }

    @Override
    protected String getFilePrefix() {
        throw new UnsupportedOperationException(
        "getFilePrefix() not supported in ConfirmSmsReceivedController");
    }

    /*
     * Only logs the response; no further processing is done.
     * 
     * @see
     * com.mironix.android.rt.impl.tasks.IOnControllerRequestExecuted#requestExecuted
     * (android.content.Context, java.lang.String, java.lang.String)
     */
    @Override
    public <T extends Context> void requestExecuted(T pContext,
    String pResponseString, String pFileName) {
        // The response body is only logged; it does not change the session.
        LogUtil.logD(ConfirmSmsReceivedController.class,
                "ConfirmSmsReceivedRequest successfully executed. Response:"
                        + pResponseString);
    }

}
