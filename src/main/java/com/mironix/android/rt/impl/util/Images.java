/*
 * Gives each image a resource base name, which toString returns; ImageLoader uses that string both
 * as its cache key and to build the load path, so CROSS_SMALL is read from "/" + resource folder +
 * "navigate_cross_small.png".
 */
package com.mironix.android.rt.impl.util;

/**
 * Enumeration for all images that are loaded as resources by the
 * {@link ImageLoader}.
 * 
 */
public enum Images {
    CHECK("check"),
    QUESTIONMARK("questionmark"),
    QUESTIONMARK_FLAT("questionmark_flat"),
    RECYCLE("recycle"),
    CROSS("navigate_cross"),
    SHOPPINGBAG("shoppingbag"),
    SHOPPINGCART("shoppingcart"),
    SHOPPINGCART_EMPTY("shoppingcart_empty"),
    WARNING("warning"),

    // new icons
    CHECK_FLAT("check_flat"),
    HELP("help"),
    INFORMATION("information"),
    CROSS_SMALL("navigate_cross_small"),
    MAIL_EARTH("mail_earth"),
    CONTRACT("contract"),
    SCROLL("scroll"),
    RECYCLE_FLAT("recycle_flat"),
    SHOPPINGCART_FLAT("shoppingcart_flat"),
    WARNING_FLAT("warning_flat"),
    MIRONIX_LOGO_WHITE("mironix_logo_white_ohne_claim");

    private final String text;

    private Images(String pText) {
        text = pText;
    }

    /**
     * Returns the resource base name instead of the constant name, so toString() and name()
     * differ, e.g. "check_flat" versus "CHECK_FLAT".
     */
    @Override
    public String toString() {
        return text;
    }

}
