/*
 * Plain holder of one text value with the country and language it applies to; all three are
 * strings that stay null until set.
 */
package com.mironix.android.rt.impl.model;

public class MessageResource {

    private String country;
    private String language;
    private String value;

    public String getCountry() {
        return country;
    }

    public void setCountry(String pCountry) {
        country = pCountry;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String pLanguage) {
        language = pLanguage;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String pValue) {
        value = pValue;
    }
}
