/*
 * Extends the shared dialog parameters with content for an SMS dialog. It adds an info button with
 * its label, drawable and listener, a shopping basket logo, a subtitle, a ready-made price View, a
 * charge message and a flag for showing a terms checkbox. It stores and returns these values
 * without checks.
 */
package com.mironix.android.rt.impl.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

public class SmsDialogParams extends DialogParams {

    private View.OnClickListener infoButtonListener;

    private String infoButtonLabel;

    private Drawable infoButtonDrawable;

    /**
     * This is separate from the field of the same name in DoubleConfirmDialogParams; the two
     * classes do not share it.
     */
    private Drawable shoppingBasketLogo;

    private String subTitle1;

    /**
     * This holds a View object rather than text. The caller builds the price display, and this
     * object keeps a reference to that same instance.
     */
    private View priceView;

    private String chargeMessage;

    /**
     * This defaults to false, so the terms checkbox stays off unless it is set.
     */
    private boolean showTermsCheckBox;

    public SmsDialogParams() {

        super();
    }

    public View.OnClickListener getInfoButtonListener() {

        return infoButtonListener;
    }

    public void setInfoButtonListener(final View.OnClickListener pInfoButtonListener) {

        infoButtonListener = pInfoButtonListener;
    }

    public Drawable getInfoButtonDrawable() {

        return infoButtonDrawable;
    }

    public void setInfoButtonDrawable(final Drawable pInfoButtonDrawable) {

        infoButtonDrawable = pInfoButtonDrawable;
    }

    public Drawable getShoppingBasketLogo() {

        return shoppingBasketLogo;
    }

    public void setShoppingBasketLogo(final Drawable pShoppingBasketLogo) {

        shoppingBasketLogo = pShoppingBasketLogo;
    }

    public String getSubTitle1() {

        return subTitle1;
    }

    public void setSubTitle1(final String pSubTitle1) {

        subTitle1 = pSubTitle1;
    }

    public View getPriceView() {

        return priceView;
    }

    public void setPriceView(final View pSubTitle2) {

        priceView = pSubTitle2;
    }

    public String getInfoButtonLabel() {

        return infoButtonLabel;
    }

    public void setInfoButtonLabel(final String pInfoButtonLabel) {

        infoButtonLabel = pInfoButtonLabel;
    }

    public String getChargeMessage() {

        return chargeMessage;
    }

    public void setChargeMessage(final String pChargeMessage) {

        chargeMessage = pChargeMessage;
    }

    public boolean isShowTermsCheckBox() {

        return showTermsCheckBox;
    }

    public void setShowTermsCheckBox(final boolean pShowTermsCheckBox) {

        showTermsCheckBox = pShowTermsCheckBox;
    }

}
