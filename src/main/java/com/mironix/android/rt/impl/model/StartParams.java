package com.mironix.android.rt.impl.model;

import com.mironix.android.api.PaymentMode;
import com.mironix.android.rt.impl.model.enums.StartOption;

/**
 * Mutable holder of start parameters with no validation. Every field may be null except
 * useLightLayout, which defaults to false.
 */
public class StartParams {

    private StartOption startOption;

    private String myid;

    private String appsecret;

    private String productName;

    private String externalUid;

    /**
     * The Long fields are boxed, so null can stand for a value not supplied, which a primitive
     * zero could not.
     */
    private Long reportingId;

    private String serviceName;

    private String language;

    /**
     * Milliseconds by its name, while userTimeoutSec is in seconds; passing one for the other is
     * off by a factor of 1000.
     */
    private Long httpRequestTimeoutMsec;

    private PaymentMode paymentMode;

    private String buttonId;

    private String country;

    private String tariffKey;

    private Long projectId;

    private boolean useLightLayout;

    private Long userTimeoutSec;

    public StartOption getStartOption() {
        return startOption;
    }

    public void setStartOption(final StartOption pStartOption) {
        startOption = pStartOption;
    }

    public String getMyid() {
        return myid;
    }

    public void setMyid(final String pMyid) {
        this.myid = pMyid;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public void setAppsecret(final String pAppsecret) {
        this.appsecret = pAppsecret;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(final String pProductName) {
        this.productName = pProductName;
    }

    public String getExternalUid() {
        return externalUid;
    }

    public void setExternalUid(final String pExternalUid) {
        this.externalUid = pExternalUid;
    }

    public Long getReportingId() {
        return reportingId;
    }

    public void setReportingId(final Long pReportingId) {
        this.reportingId = pReportingId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(final String pServiceName) {
        this.serviceName = pServiceName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String pLanguage) {
        this.language = pLanguage;
    }

    public Long getHttpRequestTimeoutMsec() {
        return httpRequestTimeoutMsec;
    }

    public void setHttpRequestTimeoutMsec(final Long pHttpRequestTimeoutMsec) {
        this.httpRequestTimeoutMsec = pHttpRequestTimeoutMsec;
    }

    public PaymentMode getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(final PaymentMode pPaymentMode) {
        this.paymentMode = pPaymentMode;
    }

    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String pButtonId) {
        this.buttonId = pButtonId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(final String pCountry) {
        this.country = pCountry;
    }

    public String getTariffKey() {
        return tariffKey;
    }

    public void setTariffKey(final String pTariffKey) {
        this.tariffKey = pTariffKey;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long pProjectId) {
        this.projectId = pProjectId;
    }

    public boolean isUseLightLayout() {
        return useLightLayout;
    }

    public void setUseLightLayout(boolean pUseLightLayout) {
        this.useLightLayout = pUseLightLayout;
    }

    public void setUserTimeoutSec(final Long pUserTimeoutSec) {
        this.userTimeoutSec = pUserTimeoutSec;
    }

    public Long getUserTimeoutSec() {
        return userTimeoutSec;
    }

    /**
     * Prints every field in declaration order; unset fields appear as "null", and useLightLayout
     * as "false" when never set.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("StartParams");
        sb.append("{startOption=").append(startOption);
        sb.append(", myid=").append(myid);
        sb.append(", appsecret=").append(appsecret);
        sb.append(", productName=").append(productName);
        sb.append(", externalUid=").append(externalUid);
        sb.append(", reportingId=").append(reportingId);
        sb.append(", serviceName=").append(serviceName);
        sb.append(", language=").append(language);
        sb.append(", httpRequestTimeoutMsec=").append(httpRequestTimeoutMsec);
        sb.append(", paymentMode=").append(paymentMode);
        sb.append(", buttonId=").append(buttonId);
        sb.append(", country=").append(country);
        sb.append(", tariffKey=").append(tariffKey);
        sb.append(", projectId=").append(projectId);
        sb.append(", useLightLayout=").append(useLightLayout);
        sb.append(", userTimeoutSec=").append(userTimeoutSec);
        sb.append("}");
        return sb.toString();
    }
}
