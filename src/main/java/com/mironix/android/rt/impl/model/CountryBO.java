/*
 * Plain mutable holder of one country's settings: codes, two flags, a tariff key with its list of
 * tariff details, a timeout and a progress bar.
 */
package com.mironix.android.rt.impl.model;

import java.util.List;

public class CountryBO {

    private String isocode;
    private String mcc;
    /**
     * Both flags start false and the timeout 0 until their setters run.
     */
    private boolean showTerms;
    private boolean doubleconfirmrequired;
    private String tariffkey;
    /**
     * Kept by reference, so edits made through getTariffdetails change this object.
     */
    private List<TariffDetailBO> tariffdetails;
    private long apicallmstimeout;
    private Progressbar progressbar;

    public String getIsocode() {
        return isocode;
    }

    public void setIsocode(String pIsocode) {
        isocode = pIsocode;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String pMcc) {
        mcc = pMcc;
    }

    public boolean isShowTerms() {
        return showTerms;
    }

    public void setShowTerms(boolean pShowTerms) {
        showTerms = pShowTerms;
    }

    public boolean isDoubleconfirmrequired() {
        return doubleconfirmrequired;
    }

    public void setDoubleconfirmrequired(boolean pDoubleconfirmrequired) {
        doubleconfirmrequired = pDoubleconfirmrequired;
    }

    public String getTariffkey() {
        return tariffkey;
    }

    public void setTariffkey(String pTariffkey) {
        tariffkey = pTariffkey;
    }

    public List<TariffDetailBO> getTariffdetails() {
        return tariffdetails;
    }

    public void setTariffdetails(List<TariffDetailBO> pTariffdetails) {
        tariffdetails = pTariffdetails;
    }

    public long getApicallmstimeout() {
        return apicallmstimeout;
    }

    public void setApicallmstimeout(long pApicallmstimeout) {
        apicallmstimeout = pApicallmstimeout;
    }

    public Progressbar getProgressbar() {
        return progressbar;
    }

    public void setProgressbar(Progressbar pProgressbar) {
        progressbar = pProgressbar;
    }

    @Override
    public String toString() {
        // Prints only iso code, MCC and tariff key; the tariff list, flags, timeout and progress
        // bar are left out.
        return "CountryBO{isocode=" + isocode + ", mcc=" + mcc + ", tariffkey=" + tariffkey + "}";
    }

}
