/*
 * Carries a keyword, a short code and a message pattern string as plain fields; only the keyword
 * and short code have setters here.
 */
package com.mironix.android.rt.impl.model;

public class HandshakeBO {

    private String keyword;
    private String shortcode;
    private String messageRegexp;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String pKeyword) {
        keyword = pKeyword;
    }

    public String getShortcode() {
        return shortcode;
    }

    public void setShortcode(String pShortcode) {
        shortcode = pShortcode;
    }

    public String getMessageRegexp() {
        return messageRegexp;
    }
}
