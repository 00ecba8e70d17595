/*
 * Extends the shared dialog parameters with the content of a payment dialog. It adds three
 * sentences of text, an icon, HTML help text with its link listener and help icon, and a dialog
 * identifier and button identifier taken from two enums. Values are stored and returned unchanged,
 * and all of them start null.
 */
package com.mironix.android.rt.impl.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.mironix.android.rt.impl.model.enums.ButtonId;
import com.mironix.android.rt.impl.model.enums.DialogId;

public class PaymentDialogParams extends DialogParams {

    /**
     * The three sentence fields are separate, so any of them may be left null on its own.
     */
    private String sentence1Text;
    private String sentence2Text;
    private String sentence3Text;

    private Drawable iconDrawable;
    /**
     * This is a raw HTML string; it is not parsed or validated in this class.
     */
    private String helpTextHTML;

    private View.OnClickListener helpLinkListener;

    private Drawable helpIconDrawable;

    /**
     * These are enum references that stay null until set. The meaning of each constant comes from
     * those enums, not from this class.
     */
    private DialogId dialogId;
    private ButtonId buttonId;

    public PaymentDialogParams() {

        super();
    }

    public String getSentence1Text() {

        return sentence1Text;
    }

    public void setSentence1Text(final String pSentence1Text) {

        sentence1Text = pSentence1Text;
    }

    public String getSentence2Text() {

        return sentence2Text;
    }

    public void setSentence2Text(final String pSentence2Text) {

        sentence2Text = pSentence2Text;
    }

    public String getSentence3Text() {

        return sentence3Text;
    }

    public void setSentence3Text(final String pSentence3Text) {

        sentence3Text = pSentence3Text;
    }

    public Drawable getIconDrawable() {

        return iconDrawable;
    }

    public void setIconDrawable(final Drawable pIconDrawable) {

        iconDrawable = pIconDrawable;
    }

    public String getHelpTextHTML() {

        return helpTextHTML;
    }

    public void setHelpTextHTML(final String pHelpTextHTML) {

        helpTextHTML = pHelpTextHTML;
    }

    public View.OnClickListener getHelpLinkListener() {

        return helpLinkListener;
    }

    public void setHelpLinkListener(final View.OnClickListener pHelpLinkListener) {

        helpLinkListener = pHelpLinkListener;
    }

    public Drawable getHelpIconDrawable() {

        return helpIconDrawable;
    }

    public void setHelpIconDrawable(final Drawable pHelpIconDrawable) {

        helpIconDrawable = pHelpIconDrawable;
    }

    public DialogId getDialogId() {

        return dialogId;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field rather
     * than the parameter.
     */
    public void setDialogId(final DialogId dialogId) {

        this.dialogId = dialogId;
    }

    public ButtonId getButtonId() {

        return buttonId;
    }

    public void setButtonId(final ButtonId buttonId) {

        this.buttonId = buttonId;
    }

}
