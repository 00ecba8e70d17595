package com.mironix.android.rt.impl.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds project configuration. After either constructor only excludedNetworks is non-null;
 * buttons, the two maps and the strings stay null until set.
 */
public class ProjectBO {

    private long id;

    private long defaultApicallmstimeout;

    private List<ButtonBO> buttons;

    private String datachecksum;

    private String merchantname;

    private Map<String, Boolean> serviceProviderBoToTermsCheckboxRequired;

    private long defaultProgressBarTimeout;

    private List<String> excludedNetworks;

    private Map<String, List<String>> mccToSupportedLanguage;

    private long creationDate;

    public ProjectBO() {
        // Starts empty so callers can add networks without a null check; setExcludedNetworks can
        // still replace it with null.
        excludedNetworks = new ArrayList<String>();
    }

    public ProjectBO(final long pId, final long pDefaultApicallmstimeout,
                     final List<ButtonBO> pButtons, final String pMerchantname, final String pDatachecksum) {
        this.datachecksum = pDatachecksum;
        this.id = pId;
        this.merchantname = pMerchantname;
        this.defaultApicallmstimeout = pDefaultApicallmstimeout;
        // The list is stored by reference, so later changes by the caller show through getButtons.
        this.buttons = pButtons;
        this.excludedNetworks = new ArrayList<String>();
    }

    public long getId() {
        return id;
    }

    public void setId(long pId) {
        this.id = pId;
    }

    public long getDefaultApicallmstimeout() {
        return defaultApicallmstimeout;
    }

    public void setDefaultApicallmstimeout(long pDefaultApicallmstimeout) {
        defaultApicallmstimeout = pDefaultApicallmstimeout;
    }

    public List<ButtonBO> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonBO> pButtons) {
        buttons = pButtons;
    }

    public String getDatachecksum() {
        return datachecksum;
    }

    public void setDatachecksum(String pDatachecksum) {
        datachecksum = pDatachecksum;
    }

    public String getMerchantname() {
        return merchantname;
    }

    public void setMerchantname(String pMerchantname) {
        merchantname = pMerchantname;
    }


    public Map<String, Boolean> getServiceProviderBoToTermsCheckboxRequired() {
        return serviceProviderBoToTermsCheckboxRequired;
    }

    public void setServiceProviderBoToTermsCheckboxRequired(Map<String, Boolean> pServiceProviderBoToTermsCheckboxRequired) {
        serviceProviderBoToTermsCheckboxRequired = pServiceProviderBoToTermsCheckboxRequired;
    }

    public long getDefaultProgressBarTimeout() {
        return defaultProgressBarTimeout;
    }

    public void setDefaultProgressBarTimeout(long pDefaultProgressBarTimeout) {
        defaultProgressBarTimeout = pDefaultProgressBarTimeout;
    }

    /**
     * Returns the live list, not a copy; changes made through it alter this project.
     */
    public List<String> getExcludedNetworks() {
        return excludedNetworks;
    }

    public void setExcludedNetworks(List<String> pExcludedNetworks) {
        excludedNetworks = pExcludedNetworks;
    }

    public Map<String, List<String>> getMccToSupportedLanguage() {
        return mccToSupportedLanguage;
    }

    public void setMccToSupportedLanguage(Map<String, List<String>> pMccToSupportedLanguage) {
        mccToSupportedLanguage = pMccToSupportedLanguage;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long pCreationDate) {
        creationDate = pCreationDate;
    }

    /**
     * Covers id, API call timeout, checksum, merchant name, creation date and buttons only; the
     * maps, progress bar timeout and excluded networks are left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ProjectBO");
        sb.append("{id=").append(id);
        sb.append(", defaultApicallmstimeout=").append(defaultApicallmstimeout);
        sb.append(", datachecksum=").append(datachecksum);
        sb.append(", merchantname=").append(merchantname);
        sb.append(", creationDate=").append(creationDate);
        sb.append(", buttons={");
        // A null button list prints the same as an empty one, as "buttons={}".
        for (final ButtonBO buttonBO : buttons != null ? buttons : new ArrayList<ButtonBO>()) {
            sb.append(buttonBO).append(',');
        }
        // Drops the comma after the last button, so buttons A and B give "buttons={A,B}". With no
        // buttons the last char is '{' and nothing is cut.
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.setLength(sb.length() - 1);
        }
        sb.append("}"); // close for button list
        sb.append("}"); // close for project list
        return sb.toString();
    }
}
