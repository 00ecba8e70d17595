/*
 * Gathers purchase, session, device, SIM and network details into a BuyerInfoReq, signs it with an
 * access token built from the project secret, and posts it as JSON through an asynchronous HTTP
 * task. submitBuyerInfo builds and launches the request, and the task later hands the response
 * text to requestExecuted, which parses it into a BuyerInfoRes that is only logged. One shared
 * instance holds the project secret, and every getInstance call after the first overwrites it, so
 * a submit signs with the secret from the most recent getInstance call. Exceptions in either step
 * are caught and logged, never passed to the caller.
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
import com.mironix.android.rt.impl.ws.model.BuyerInfoReq;
import com.mironix.android.rt.impl.ws.model.BuyerInfoRes;

import org.apache.http.client.methods.HttpPost;

public class SubmitBuyerInfoController<T extends MironixActivity> extends AbstractController implements
        IOnControllerRequestExecuted {

    /**
     * Created on the first getInstance call and reused by all later calls.
     */
    private static SubmitBuyerInfoController instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private SubmitBuyerInfoController(String pProjectSecret) {
        super(pProjectSecret);
    }

    // ######################## Singleton, no OO pattern ###################

    public static SubmitBuyerInfoController getInstance(String pProjectSecret) {
        // The first call creates the instance with the given secret; later calls reuse it and
        // replace its secret, so callers passing different secrets share one object and the last
        // secret wins.
        if (instance == null) {
            instance = new SubmitBuyerInfoController(pProjectSecret);
        } else {
            instance.setProjectSecret(pProjectSecret);
        }
        return instance;
    }

    /**
     * Returns without sending anything when no network connection is active; otherwise it starts
     * the request and returns before any response arrives, which comes back later through
     * requestExecuted.
     */
    public void submitBuyerInfo(final T pContext, final MironixSession pSession) {
        try {
            if (!AndroidSDKUtil.networkConnectionActive(pContext)) {
                LogUtil.logD(this, "Submitting BuyerInfos stopped, no internet connection available");
                return;
            }

            // The session's start params and used tariff detail are dereferenced without null
            // checks; if either is missing, the exception lands in the catch below and is only
            // logged, so nothing is sent.
            BuyerInfoReq buyerInfoReq = new BuyerInfoReq();
            buyerInfoReq.setProjectid(pSession.getProjectId());
            buyerInfoReq.setInappdid(IdGenerator.generateDID(pContext));
            buyerInfoReq.setInapppurchaseid(IdGenerator.generatePurchaseID(pContext, pSession));
            buyerInfoReq.setInappuid(IdGenerator.generateUID(pContext));
            buyerInfoReq.setInappAppid(IdGenerator.generateInappAPPID(pContext));
            buyerInfoReq.setButtonTariffid(pSession.getUsedTariffDetailBO().getButtonTariffId());
            buyerInfoReq.setProductname(pSession.getStartParams().getProductName());
            buyerInfoReq.setMyid(pSession.getStartParams().getMyid());
            buyerInfoReq.setMopaysdkversion(AndroidSDKUtil.getLibVersion());
            buyerInfoReq.setDeviceinfo(AndroidSDKUtil.getDeviceInfo());
            buyerInfoReq.setPaymentTimestamp(pSession.getPaymentTimestamp());

            buyerInfoReq.setDeviceType(AndroidSDKUtil.getDeviceInfo());
            buyerInfoReq.setDeviceModel(AndroidSDKUtil.getModelInfo());
            buyerInfoReq.setReportingId(pSession.getStartParams().getReportingId());
            buyerInfoReq.setKeywordId(pSession.getUsedTariffDetailBO().getKeywordId());
            buyerInfoReq.setMsisdn(AndroidSDKUtil.getMsisdn(pContext));
            buyerInfoReq.setRequiredSmsCount(pSession.getUsedTariffDetailBO().getNofbillingsms());
            buyerInfoReq.setSubscriberId(AndroidSDKUtil.getSubscriberId(pContext));
            buyerInfoReq.setNetworkTypeName(AndroidSDKUtil.getNetworkType(pContext));
            buyerInfoReq.setNetworkMcc(AndroidSDKUtil.getNetworkMcc(pContext));
            buyerInfoReq.setNetworkMnc(AndroidSDKUtil.getNetworkMnc(pContext));
            buyerInfoReq.setNetworkCountryIso(AndroidSDKUtil.getNetworkCountryIso(pContext));
            buyerInfoReq.setSimCountryIso(AndroidSDKUtil.getSimCountryIso(pContext));
            buyerInfoReq.setSimMcc(AndroidSDKUtil.getSimMcc(pContext));
            buyerInfoReq.setSimMnc(AndroidSDKUtil.getSimMnc(pContext));
            buyerInfoReq.setSimSerialId(IdGenerator.getSimSerialNumber(pContext));
            buyerInfoReq.setRoaming(AndroidSDKUtil.isRoaming(pContext));
            buyerInfoReq.setPhoneType(AndroidSDKUtil.getPhoneType(pContext));

            buyerInfoReq.setMobileOsVersion(AndroidSDKUtil.getOSInfo());
            buyerInfoReq.setMobileOsDevice(AndroidSDKUtil.getDeviceInfo());
            buyerInfoReq.setMobileModel(AndroidSDKUtil.getModelInfo());
            buyerInfoReq.setMobileOsProduct(AndroidSDKUtil.getProductInfo());

            buyerInfoReq.setExternalUid(pSession.getStartParams().getExternalUid());
            buyerInfoReq.setServiceName(pSession.getStartParams().getServiceName());

            // generatePurchaseID is called a second time here rather than reusing the value
            // already set on the request, so the checksum is built from whatever id this second
            // call returns; the two null arguments are passed as they stand.
            String checkSumAccessToken = CryptoTool.calcAccessToken(
                    projectSecret, pSession.getProjectId(), null, IdGenerator.generatePurchaseID(pContext, pSession), null);
            buyerInfoReq.setChecksum(checkSumAccessToken);

            // The body is serialized only after the checksum is set, so the checksum is part of
            // the posted request.
            HttpPost httpPost = createHttpPost(WSUrl.getSendBuyerInfoUrl(), JsonParser.serializeBuyerInfo(buyerInfoReq));
            // Passing this controller as the callback makes the task report back through
            // requestExecuted; the timeout comes from the session's start params.
            HTTPControllerRequestTask task = new HTTPControllerRequestTask(pContext, this, null, false,
                    null, pSession.getStartParams().getHttpRequestTimeoutMsec());
            // runningTasks is inherited from AbstractController; the task is added before execute
            // starts it.
            runningTasks.add(task);
            LogUtil.logD(this, "Submitting BuyerInfos (" + buyerInfoReq.toString() + ") in HttpPostRequestTask: " +
                    task.toString());
            task.execute(
                    httpPost);
        } catch (Exception e) {
            LogUtil.logD(this, "Submitting BuyerInfos not failed:", e);
        }
    }

    /**
     * Null or empty response text counts as failure and is only logged; any other text is parsed
     * into a BuyerInfoRes and logged, and a parse error is caught and logged too. Nothing is
     * returned or stored, so no other code learns the outcome.
     */
    @Override
    public <T extends Context> void requestExecuted(T pContext, String pResponseString, String pFileName) {
        try {
            if (pResponseString == null || pResponseString.isEmpty()) {
                LogUtil.logD(this, "Submitting BuyerInfos not successfull. Response: " + pResponseString);
                return;
            }

            BuyerInfoRes res = JsonParser.deserializeBuyerInfo(pResponseString);
            LogUtil.logD(this, "Submitting BuyerInfos successfull. " + res);
        } catch (Exception e) {
            LogUtil.logD(this, "Submitting BuyerInfos successfull, but deserializing failed:", e);
        }
    }

    /**
     * This controller passes no file name to its task and ignores pFileName, so both file-related
     * hooks throw if AbstractController ever calls them.
     */
    @Override
    protected String getDefaultFilename() {
        throw new UnsupportedOperationException("getDefaultFilename() not supported in SubmitBuyerInfoController");
    }

    @Override
    protected String getFilePrefix() {
        throw new UnsupportedOperationException("getFilePrefix() not supported in SubmitBuyerInfoController");
    }

}
