/*
 * Extends the shared dialog parameters with one extra drawable, a shopping basket logo, which is
 * stored and returned as given.
 */
package com.mironix.android.rt.impl.dialog;

import android.graphics.drawable.Drawable;

public class DoubleConfirmDialogParams extends DialogParams {

    private Drawable shoppingBasketLogo;

    public Drawable getShoppingBasketLogo() {

        return shoppingBasketLogo;
    }

    public void setShoppingBasketLogo(final Drawable pShoppingBasketLogo) {

        shoppingBasketLogo = pShoppingBasketLogo;
    }
}
