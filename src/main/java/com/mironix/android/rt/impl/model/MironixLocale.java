/*
 * Stores a country and language fixed at construction and turns them into a java.util.Locale;
 * toString puts language first, so language "de" with country "AT" prints as de_AT.
 */
package com.mironix.android.rt.impl.model;

import java.util.Locale;

/**
 * The country and language a payment runs in.
 */
public class MironixLocale {

    private final String country;
    private final String language;

    public MironixLocale(String pCountry, String pLanguage) {
        country = pCountry;
        language = pLanguage;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public Locale getJavaLocale() {
        return new Locale(language, country);
    }

    @Override
    public String toString() {
        return language + "_" + country;
    }
}
