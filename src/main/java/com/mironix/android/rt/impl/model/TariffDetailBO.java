package com.mironix.android.rt.impl.model;

import com.mironix.android.rt.impl.broadcast.PSMSType;

/**
 * One tariff entry for a service provider. Setters store values as given; nothing ties amount to
 * netpart plus vatpart, or vatpart to vatpctage.
 */
public class TariffDetailBO {

    private long tariffdetailid;

    private String serviceprovider;

    private String serviceproviderMcc;

    private String keyword;

    /**
     * Boxed, so unlike keywordId it can be null; toString then prints "buttonTariffId=null".
     */
    private Long buttonTariffId;

    private long keywordId;

    private String shortcode;

    /**
     * Money is held as double, so parts added together can differ from amount in the last digits.
     * For example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double amount;

    private double netpart;

    private double vatpart;

    private double vatpctage;

    private String currency;

    private String currencySymbol;

    private PSMSType psmstype;

    /**
     * Defaults to 0 when never set; no lower bound is checked.
     */
    private int nofbillingsms;

    private HandshakeBO handshake;

    private boolean defaultTariffDetail;

    private boolean showTerms;

    public long getTariffdetailid() {
        return tariffdetailid;
    }

    public void setTariffdetailid(long pTariffdetailid) {
        this.tariffdetailid = pTariffdetailid;
    }

    public String getServiceprovider() {
        return serviceprovider;
    }

    public void setServiceprovider(String pServiceprovider) {
        this.serviceprovider = pServiceprovider;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String pKeyword) {
        this.keyword = pKeyword;
    }

    public Long getButtonTariffId() {
        return buttonTariffId;
    }

    public void setButtonTariffId(Long pButtonTariffId) {
        this.buttonTariffId = pButtonTariffId;
    }

    public String getShortcode() {
        return shortcode;
    }

    public void setShortcode(String pShortId) {
        this.shortcode = pShortId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double pAmount) {
        this.amount = pAmount;
    }

    public double getNetpart() {
        return netpart;
    }

    public void setNetpart(double pNetpart) {
        this.netpart = pNetpart;
    }

    public double getVatpart() {
        return vatpart;
    }

    public void setVatpart(double pVatpart) {
        this.vatpart = pVatpart;
    }

    public double getVatpctage() {
        return vatpctage;
    }

    public void setVatpctage(double pVatpctage) {
        this.vatpctage = pVatpctage;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String pCurrency) {
        this.currency = pCurrency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String pCurrencySymbol) {
        this.currencySymbol = pCurrencySymbol;
    }

    public PSMSType getPsmstype() {
        return psmstype;
    }

    public void setPsmstype(PSMSType pPsmstype) {
        this.psmstype = pPsmstype;
    }

    public int getNofbillingsms() {
        return nofbillingsms;
    }

    public void setNofbillingsms(int pNofbillingsms) {
        this.nofbillingsms = pNofbillingsms;
    }

    public HandshakeBO getHandshake() {
        return handshake;
    }

    public void setHandshake(HandshakeBO pHandshake) {
        this.handshake = pHandshake;
    }

    public boolean isDefaultTariffDetail() {
        return defaultTariffDetail;
    }

    public void setDefaultTariffDetail(boolean isDefaultTariffDetail) {
        defaultTariffDetail = isDefaultTariffDetail;
    }

    public void setKeywordId(long keywordId) {
        this.keywordId = keywordId;
    }

    public long getKeywordId() {
        return keywordId;
    }

    public String getServiceproviderMcc() {
        return serviceproviderMcc;
    }

    public void setServiceproviderMcc(final String pServiceproviderMcc) {
        this.serviceproviderMcc = pServiceproviderMcc;
    }

    /**
     * Leaves out serviceproviderMcc. Doubles print via Double.toString, so an amount of 2 shows as
     * "amount=2.0", and a null handshake shows as "handshake=null".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("TariffDetailBO");
        sb.append("{tariffdetailid=").append(tariffdetailid);
        sb.append(", serviceprovider=").append(serviceprovider);
        sb.append(", defaultTariffDetail=").append(defaultTariffDetail);
        sb.append(", keyword=").append(keyword);
        sb.append(", buttonTariffId=").append(buttonTariffId);
        sb.append(", shortcode=").append(shortcode);
        sb.append(", amount=").append(amount);
        sb.append(", netpart=").append(netpart);
        sb.append(", vatpart=").append(vatpart);
        sb.append(", vatpctage=").append(vatpctage);
        sb.append(", currency=").append(currency);
        sb.append(", currencySymbol=").append(currencySymbol);
        sb.append(", psmstype=").append(psmstype);
        sb.append(", nofbillingsms=").append(nofbillingsms);
        sb.append(", handshake=").append(handshake);
        sb.append(", keywordId=").append(keywordId);
        sb.append("}"); // close for tariffdetail
        return sb.toString();
    }
}
