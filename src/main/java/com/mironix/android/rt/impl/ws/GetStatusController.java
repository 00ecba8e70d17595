/*
 * Asks a web service for the payment status of the current session, copies the answer into the
 * session's payment status and then hands control to FlowLogic.update. getStatus stores the
 * session and service in static fields so that requestExecuted, called by the HTTP task or
 * directly, can reach them; getStatus must therefore run first, and a newer call replaces what an
 * older pending reply will update. When offline or when building the request fails,
 * requestExecuted is called at once with an empty response, so the flow logic still runs and sees
 * an unsuccessful update.
 */
package com.mironix.android.rt.impl.ws;

import android.content.Context;

import com.mironix.android.api.MironixActivity;
import com.mironix.android.api.MironixService;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.config.WSUrl;
import com.mironix.android.rt.impl.logic.FlowLogic;
import com.mironix.android.rt.impl.model.MironixSession;
import com.mironix.android.rt.impl.model.ProjectBO;
import com.mironix.android.rt.impl.tasks.HTTPControllerRequestTask;
import com.mironix.android.rt.impl.tasks.IOnControllerRequestExecuted;
import com.mironix.android.rt.impl.util.AndroidSDKUtil;
import com.mironix.android.rt.impl.util.CryptoTool;
import com.mironix.android.rt.impl.util.IdGenerator;
import com.mironix.android.rt.impl.util.JsonParser;
import com.mironix.android.rt.impl.ws.model.PaymentStatus;
import com.mironix.android.rt.impl.ws.model.StatusReq;
import com.mironix.android.rt.impl.ws.model.StatusRes;

import org.apache.http.client.methods.HttpPost;

public class GetStatusController<T extends MironixActivity> extends
        AbstractController implements IOnControllerRequestExecuted{

    /**
     * Singleton instance of the controller.
     */
    private static GetStatusController instance;

    /**
     * Shared by all callers through static state; written in getStatus and read in
     * requestExecuted.
     */
    private static MironixSession session;

    private static MironixService service;

    private GetStatusController(final String pProjectSecret) {
        super(pProjectSecret);
    }

    /**
     * The get instance method as part of the singleton pattern.
     * 
     * @return the controller instance
     */
    public static GetStatusController getInstance(final String pProjectSecret) {
        // The first call creates the instance; later calls keep it and overwrite its project
        // secret.
        if (instance == null) {
            instance = new GetStatusController(pProjectSecret);
        } else {
            instance.setProjectSecret(pProjectSecret);
        }
        return instance;
    }

    /**
     * Executes the GetStatus request.
     * 
     * @param pContext
     *            Context of the calling activity
     * @param pSession
     *            current handled session
     * @param pService
     *            service passed on to the flow logic
     */
    public void getStatus(final T pContext, final MironixSession pSession, final MironixService pService) {

        try {
            // Stored before the network check because both the offline path and the later callback
            // read these fields.
            session = pSession;
            service = pService;

            if (AndroidSDKUtil.networkConnectionActive(pContext)) {
                ProjectBO projectBO = session.getProjectBO();
                StatusReq req = new StatusReq();
                req.setProjectid(session.getProjectId());
                String inAppPurchaseId = IdGenerator.generatePurchaseID(
                        pContext, session);
                req.setInapppurchaseid(inAppPurchaseId);
                // The checksum uses the controller's projectSecret and the project BO's id, while
                // the request's projectid comes from session.getProjectId(); the billing TAN
                // argument is null for a status query.
                req.setChecksum(CryptoTool.calcAccessToken(super.projectSecret,
                        projectBO.getId(), null, inAppPurchaseId, null));
                HttpPost httpPost = createHttpPost(WSUrl.getPSMSStatusUrl(),
                        JsonParser.serializeStatusReq(req));
                HTTPControllerRequestTask task = new HTTPControllerRequestTask(
                        pContext, this, null, false, null, pSession
                                .getStartParams().getHttpRequestTimeoutMsec());

                runningTasks.add(task);
                LogUtil.logD(this, "Getting Status in HttpPostRequestTask"
                        + task.toString());
                task.execute(httpPost);

            } else {
                // Offline: an empty response is simulated so the session is marked updated but
                // unsuccessful and the flow continues.
                requestExecuted(pContext, "", "");
            }
        } catch (Exception e) {
            LogUtil.logD(this, "Getting Status failed: ", e);
            // Any failure while building or starting the request takes the same empty-response
            // path as being offline.
            requestExecuted(pContext, "", "");
        }
    }

    /*
     * Processes the status response and updates the session.
     * 
     * @see
     * com.mironix.android.rt.impl.tasks.IOnControllerRequestExecuted#requestExecuted
     * (android.content.Context, java.lang.String, java.lang.String)
     */
    @Override
    public <T extends Context> void requestExecuted(T pContext,
            String pResponseString, String pFileName) {
        try {
            // An empty or null response sets only the two flags; the earlier status fields stay as
            // they were.
            if (pResponseString == null || "".equals(pResponseString)) {
                LogUtil.logD(this, "Processing GetStatus empty response.");
                session.setPaymentStatusUpdated(true);
                session.getPaymentStatusBO().setSuccess(false);
            } else {
                StatusRes statusRes = JsonParser
                        .deserializeStatusRes(pResponseString);
                LogUtil.logD(this, "Processing GetStatus response:"
                        + statusRes);

                // Marked confirmed for every parsed response, even one whose status is null.
                session.getPaymentStatusBO().setPaymentStatusConfirmed(true);
                session.getPaymentStatusBO().setErrordetails(
                        statusRes.getErrorDetails());
                session.getPaymentStatusBO().setOptincompleted(
                        statusRes.getOptincompleted());
                session.getPaymentStatusBO().setHandshakestatusBO(
                        statusRes.getHandshakeStatus());
                session.getPaymentStatusBO().setPsmsbillingtan(
                        statusRes.isPsmsbillingtan());
                session.getPaymentStatusBO().setStatus(statusRes.getStatus());
                // Paymentcompleted changes only when a status is present: SUCCESS gives true, any
                // other status gives false, and null keeps the previous value.
                if (statusRes.getStatus() != null) {
                    session.getPaymentStatusBO().setPaymentcompleted(
                            statusRes.getStatus() == PaymentStatus.SUCCESS);
                }
                session.setLastStatusUpdate(statusRes);
                // Success is set last, so it is true only when every field was copied without an
                // exception.
                session.setPaymentStatusUpdated(true);
                session.getPaymentStatusBO().setSuccess(true);

            }
        } catch (Exception e) {
            LogUtil.logD(this, "Parsing GetStatus response failed:", e);
            // If parsing or copying fails, the fields already copied stay set, but the update is
            // flagged unsuccessful.
            session.setPaymentStatusUpdated(true);
            session.getPaymentStatusBO().setSuccess(false);
        }

        // let the flow logic process the results
        if (pContext instanceof MironixActivity) {
            // Reached after every outcome, so the flow logic is always advanced; it only receives
            // MironixActivity contexts, any other context is just logged.
            FlowLogic.update((MironixActivity) pContext, session, service);
        } else {
            LogUtil.logD(this, "GetStatusController called from the wrong Context.");
        }
    }

    /**
     * This controller does not name files, so this hook always throws.
     */
    @Override
    protected String getDefaultFilename() {
        throw new UnsupportedOperationException(
        "getDefaultFilename() not supported in GetStatusController");
    }

    /**
     * Likewise unused here; any call throws.
     */
    @Override
    protected String getFilePrefix() {
        throw new UnsupportedOperationException(
        "getFilePrefix() not supported in GetStatusController");
    }
}
