/*
 * Holds every value the buyer-info request sends, with only fields, getters, setters and a
 * toString. SubmitBuyerInfoController fills each field once, from the session, its start params,
 * the used tariff detail, IdGenerator and AndroidSDKUtil, then hands the object to
 * JsonParser.serializeBuyerInfo for the request body. The controller also logs toString before
 * sending, so the debug log carries every value, including identifiers and the checksum.
 */
package com.mironix.android.rt.impl.ws.model;

public class BuyerInfoReq {
    /**
     * Filled from the session's project id, which is also one of the inputs to the checksum.
     */
    private long projectid;
    private String inappuid;
    /**
     * inappdid, inapppurchaseid, inappuid and inappAppid are all produced by IdGenerator from the
     * context; the purchase id also takes the session.
     */
    private String inappdid;
    private String inapppurchaseid;
    private String inappAppid;
    /**
     * Taken from the used tariff detail's button tariff id; as a primitive, it reads 0 if never
     * set.
     */
    private long buttonTariffid;
    /**
     * productname and myid come from the session's start params.
     */
    private String productname;
    private String myid;
    /**
     * Filled from AndroidSDKUtil.getLibVersion.
     */
    private String mopaysdkversion;
    private String deviceinfo;
    /**
     * Set last, from CryptoTool.calcAccessToken over the project secret, project id and purchase
     * id; it must be set before serialization to be sent.
     */
    private String checksum;
    /**
     * Copied from the session's payment timestamp; a primitive long, so an unset value reads as 0.
     */
    private long paymentTimestamp;
    /**
     * The controller fills this from the same getDeviceInfo call as deviceinfo and mobileOsDevice,
     * so all three carry the same text.
     */
    private String deviceType;
    /**
     * Filled from getModelInfo, the same value as mobileModel.
     */
    private String deviceModel;
    /**
     * Boxed Long, so it can be null, unlike the primitive id fields; toString then prints null.
     */
    private Long reportingId;
    /**
     * Taken from the used tariff detail's keyword id.
     */
    private long keywordId;
    /**
     * Read from the device through AndroidSDKUtil.getMsisdn using the context.
     */
    private String msisdn;
    /**
     * Copied from the used tariff detail's nofbillingsms.
     */
    private int requiredSmsCount;
    private String subscriberId;
    /**
     * networkTypeName through simMnc are each read from AndroidSDKUtil with the context, one call
     * per field.
     */
    private String networkTypeName;
    private String networkMcc;
    private String networkMnc;
    private String networkCountryIso;
    private String simCountryIso;
    private String simMcc;
    private String simMnc;
    /**
     * The only SIM value that comes from IdGenerator rather than AndroidSDKUtil.
     */
    private String simSerialId;
    /**
     * Boxed Boolean, so it can be null when unset, and toString then prints null.
     */
    private Boolean roaming;
    private String phoneType;
    /**
     * The four mobile OS fields come from AndroidSDKUtil's OS, device, model and product info
     * calls, none of which takes the context.
     */
    private String mobileOsVersion;
    private String mobileOsDevice;
    private String mobileModel;
    private String mobileOsProduct;
    /**
     * externalUid and serviceName are copied from the session's start params.
     */
    private String externalUid;
    private String serviceName;

    public long getProjectid() {
        return projectid;
    }

    public void setProjectid(long pProjectid) {
        projectid = pProjectid;
    }

    public String getInappuid() {
        return inappuid;
    }

    public void setInappuid(String pInappuid) {
        inappuid = pInappuid;
    }

    public String getInappdid() {
        return inappdid;
    }

    public void setInappdid(String pInappdid) {
        inappdid = pInappdid;
    }

    public String getInapppurchaseid() {
        return inapppurchaseid;
    }

    public void setInapppurchaseid(String pInapppurchaseid) {
        inapppurchaseid = pInapppurchaseid;
    }

    public long getButtonTariffid() {
        return buttonTariffid;
    }

    public void setButtonTariffid(long pButtonTariffid) {
        buttonTariffid = pButtonTariffid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String pProductname) {
        productname = pProductname;
    }

    public String getMyid() {
        return myid;
    }

    public void setMyid(String pMyid) {
        myid = pMyid;
    }

    public String getMopaysdkversion() {
        return mopaysdkversion;
    }

    public void setMopaysdkversion(String pMopaysdkversion) {
        mopaysdkversion = pMopaysdkversion;
    }

    public String getDeviceinfo() {
        return deviceinfo;
    }

    public void setDeviceinfo(String pDeviceinfo) {
        deviceinfo = pDeviceinfo;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String pChecksum) {
        checksum = pChecksum;
    }

    public long getPaymentTimestamp() {
        return paymentTimestamp;
    }

    public void setPaymentTimestamp(long pPaymentTimestamp) {
        paymentTimestamp = pPaymentTimestamp;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String pDeviceType) {
        deviceType = pDeviceType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String pDeviceModel) {
        deviceModel = pDeviceModel;
    }

    public Long getReportingId() {
        return reportingId;
    }

    public void setReportingId(Long pReportingId) {
        reportingId = pReportingId;
    }

    public long getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(long pKeywordId) {
        keywordId = pKeywordId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String pMsisdn) {
        msisdn = pMsisdn;
    }

    public int getRequiredSmsCount() {
        return requiredSmsCount;
    }

    public void setRequiredSmsCount(int pRequiredSmsCount) {
        requiredSmsCount = pRequiredSmsCount;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String pSubscriberId) {
        subscriberId = pSubscriberId;
    }

    public String getNetworkTypeName() {
        return networkTypeName;
    }

    public void setNetworkTypeName(String pNetworkTypeName) {
        networkTypeName = pNetworkTypeName;
    }

    public String getNetworkMcc() {
        return networkMcc;
    }

    public void setNetworkMcc(String pNetworkMcc) {
        networkMcc = pNetworkMcc;
    }

    public String getNetworkMnc() {
        return networkMnc;
    }

    public void setNetworkMnc(String pNetworkMnc) {
        networkMnc = pNetworkMnc;
    }

    public String getNetworkCountryIso() {
        return networkCountryIso;
    }

    public void setNetworkCountryIso(String pNetworkCountryIso) {
        networkCountryIso = pNetworkCountryIso;
    }

    public String getSimCountryIso() {
        return simCountryIso;
    }

    public void setSimCountryIso(String pSimCountryIso) {
        simCountryIso = pSimCountryIso;
    }

    public String getSimMcc() {
        return simMcc;
    }

    public void setSimMcc(String pSimMcc) {
        simMcc = pSimMcc;
    }

    public String getSimMnc() {
        return simMnc;
    }

    public void setSimMnc(String pSimMnc) {
        simMnc = pSimMnc;
    }

    public String getSimSerialId() {
        return simSerialId;
    }

    public void setSimSerialId(String pSimSerialId) {
        simSerialId = pSimSerialId;
    }

    public Boolean getRoaming() {
        return roaming;
    }

    public void setRoaming(Boolean pRoaming) {
        roaming = pRoaming;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String pPhoneType) {
        phoneType = pPhoneType;
    }

    public String getMobileOsVersion() {
        return mobileOsVersion;
    }

    public void setMobileOsVersion(String pMobileOsVersion) {
        mobileOsVersion = pMobileOsVersion;
    }

    public String getMobileOsDevice() {
        return mobileOsDevice;
    }

    public void setMobileOsDevice(String pMobileOsDevice) {
        mobileOsDevice = pMobileOsDevice;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public void setMobileModel(String pMobileModel) {
        mobileModel = pMobileModel;
    }

    public String getMobileOsProduct() {
        return mobileOsProduct;
    }

    public void setMobileOsProduct(String pMobileOsProduct) {
        mobileOsProduct = pMobileOsProduct;
    }

    public String getExternalUid() {
        return externalUid;
    }

    public void setExternalUid(String pExternalUid) {
        externalUid = pExternalUid;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String pServiceName) {
        serviceName = pServiceName;
    }

    public String getInappAppid() {
        return inappAppid;
    }

    public void setInappAppid(String pInappAppid) {
        inappAppid = pInappAppid;
    }

    /**
     * Appends every field in declaration order as name=value pairs, so a null boxed or String
     * field appears as null, and an unset primitive appears as 0.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BuyerInfoReq");
        sb.append("{projectid=").append(projectid);
        sb.append(", inappuid=").append(inappuid);
        sb.append(", inappdid=").append(inappdid);
        sb.append(", inapppurchaseid=").append(inapppurchaseid);
        sb.append(", inappAppid=").append(inappAppid);
        sb.append(", buttonTariffid=").append(buttonTariffid);
        sb.append(", productname=").append(productname);
        sb.append(", myid=").append(myid);
        sb.append(", mopaysdkversion=").append(mopaysdkversion);
        sb.append(", deviceinfo=").append(deviceinfo);
        sb.append(", checksum=").append(checksum);
        sb.append(", paymentTimestamp=").append(paymentTimestamp);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", deviceModel=").append(deviceModel);
        sb.append(", reportingId=").append(reportingId);
        sb.append(", keywordId=").append(keywordId);
        sb.append(", msisdn=").append(msisdn);
        sb.append(", requiredSmsCount=").append(requiredSmsCount);
        sb.append(", subscriberId=").append(subscriberId);
        sb.append(", networkTypeName=").append(networkTypeName);
        sb.append(", networkMcc=").append(networkMcc);
        sb.append(", networkMnc=").append(networkMnc);
        sb.append(", networkCountryIso=").append(networkCountryIso);
        sb.append(", simCountryIso=").append(simCountryIso);
        sb.append(", simMcc=").append(simMcc);
        sb.append(", simMnc=").append(simMnc);
        sb.append(", simSerialId=").append(simSerialId);
        sb.append(", roaming=").append(roaming);
        sb.append(", phoneType=").append(phoneType);
        sb.append(", mobileOsVersion=").append(mobileOsVersion);
        sb.append(", mobileOsDevice=").append(mobileOsDevice);
        sb.append(", mobileModel=").append(mobileModel);
        sb.append(", mobileOsProduct=").append(mobileOsProduct);
        sb.append(", externalUid=").append(externalUid);
        sb.append(", serviceName=").append(serviceName);
        sb.append("}");
        return sb.toString();
    }
}
