/*
 * Holds the content and styling for one dialog: title, message, two buttons with labels, click
 * listeners, colours and drawables, plus an HTML checkbox text with its link listener. Each setter
 * stores its argument as given, and each getter returns it, with no checks, copies or side
 * effects. So null and out-of-range values pass straight through to whatever reads them. Only the
 * title separator fields have non-zero defaults. Subclasses add fields for particular dialog kinds
 * and share these.
 */
package com.mironix.android.rt.impl.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DialogParams {

    private String dialogTitle;
    private String dialogMessage;

    private String confirmButtonLabel;
    private String cancelButtonLabel;
    /**
     * Listeners are held by reference and are never called in this class. One that is never set
     * stays null.
     */
    private View.OnClickListener confirmButtonListener;
    private View.OnClickListener cancelButtonListener;

    /**
     * This stays Color.GRAY until setTitleSeparatorColor replaces it.
     */
    private int titleSeparatorColor = Color.GRAY;
    /**
     * This is only used to seed titleSeparatorHeight. Because it is an instance field, each object
     * carries its own copy.
     */
    private final float defaultSeparatorHeight = 1.5f;
    private float titleSeparatorHeight = defaultSeparatorHeight; // 1.5f

    /**
     * The text is kept as a raw string. No HTML is parsed or escaped here.
     */
    private String checkBoxHTMLText;
    private View.OnClickListener checkBoxTextLinkListener;

    /**
     * Both drawables stay null until they are set.
     */
    private Drawable mironixLogo;
    private Drawable cancelButtonLogo;

    /**
     * The button colours are int arrays whose length and order are not checked here.
     */
    private int[] confirmButtonColor;
    /**
     * An unset text colour stays 0, which as an Android colour int is fully transparent.
     */
    private int confirmButtonTextColor;
    private int[] cancelButtonColor;
    private int cancelButtonTextColor;

    public DialogParams() {

        super();
    }

    public String getDialogTitle() {

        return dialogTitle;
    }

    public void setDialogTitle(final String pDialogTitle) {

        dialogTitle = pDialogTitle;
    }

    public String getDialogMessage() {

        return dialogMessage;
    }

    public void setDialogMessage(final String pDialogMessage) {

        dialogMessage = pDialogMessage;
    }

    public String getConfirmButtonLabel() {

        return confirmButtonLabel;
    }

    public void setConfirmButtonLabel(final String pConfirmButtonLabel) {

        confirmButtonLabel = pConfirmButtonLabel;
    }

    public String getCancelButtonLabel() {

        return cancelButtonLabel;
    }

    public void setCancelButtonLabel(final String pCancelButtonLabel) {

        cancelButtonLabel = pCancelButtonLabel;
    }

    public View.OnClickListener getConfirmButtonListener() {

        return confirmButtonListener;
    }

    public void setConfirmButtonListener(final View.OnClickListener pConfirmButtonListener) {

        confirmButtonListener = pConfirmButtonListener;
    }

    public View.OnClickListener getCancelButtonListener() {

        return cancelButtonListener;
    }

    public void setCancelButtonListener(final View.OnClickListener pCancelButtonListener) {

        cancelButtonListener = pCancelButtonListener;
    }

    public int getTitleSeparatorColor() {

        return titleSeparatorColor;
    }

    public void setTitleSeparatorColor(final int pTitleSeparatorColor) {

        titleSeparatorColor = pTitleSeparatorColor;
    }

    public float getTitleSeparatorHeight() {

        return titleSeparatorHeight;
    }

    /**
     * There is no range check, so zero or negative heights are stored as given.
     */
    public void setTitleSeparatorHeight(final float pTitleSeparatorHeight) {

        titleSeparatorHeight = pTitleSeparatorHeight;
    }

    public String getCheckBoxHTMLText() {

        return checkBoxHTMLText;
    }

    public void setCheckBoxHTMLText(final String pCheckBoxHTMLText) {

        checkBoxHTMLText = pCheckBoxHTMLText;
    }

    public View.OnClickListener getCheckBoxTextLinkListener() {

        return checkBoxTextLinkListener;
    }

    public void setCheckBoxTextLinkListener(final View.OnClickListener pCheckBoxTextLinkListener) {

        checkBoxTextLinkListener = pCheckBoxTextLinkListener;
    }

    public Drawable getCancelButtonLogo() {

        return cancelButtonLogo;
    }

    public void setCancelButtonLogo(final Drawable pCancelButtonLogo) {

        cancelButtonLogo = pCancelButtonLogo;
    }

    public Drawable getMironixLogo() {

        return mironixLogo;
    }

    public void setMironixLogo(final Drawable pMironixLogo) {

        mironixLogo = pMironixLogo;
    }

    public int[] getConfirmButtonColor() {

        return confirmButtonColor;
    }

    /**
     * The setter keeps the caller's array itself rather than a copy, so later changes to that
     * array show through the getter.
     */
    public void setConfirmButtonColor(final int[] pConfirmButtonColor) {

        confirmButtonColor = pConfirmButtonColor;
    }

    public int getConfirmButtonTextColor() {

        return confirmButtonTextColor;
    }

    public void setConfirmButtonTextColor(final int pConfirmButtonTextColor) {

        confirmButtonTextColor = pConfirmButtonTextColor;
    }

    public int[] getCancelButtonColor() {

        return cancelButtonColor;
    }

    public void setCancelButtonColor(final int[] pCancelButtonColor) {

        cancelButtonColor = pCancelButtonColor;
    }

    public int getCancelButtonTextColor() {

        return cancelButtonTextColor;
    }

    public void setCancelButtonTextColor(final int pCancelButtonTextColor) {

        cancelButtonTextColor = pCancelButtonTextColor;
    }

}
