/*
 * Extends the shared dialog parameters with content for a tabbed information dialog. It adds four
 * tab titles and icons, plain text for tab 1 with three title-and-message label pairs, address
 * strings for tabs 2 and 3, and a support block with a logo and two HTML messages. It also holds
 * click listeners for the support links and for tabs 1 to 3. It only stores and returns these
 * values: every field starts null, and every setter accepts null.
 */
package com.mironix.android.rt.impl.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

public class InfoDialogParams extends DialogParams {

    /**
     * Tab 1 carries literal text, while tabs 2 and 3 carry address strings. No field holds content
     * for tab 4, which has only a title and an icon.
     */
    private String tab1Text;
    private String tab2Url;
    private String tab3Url;

    /**
     * These are three numbered title-and-message pairs, all for tab 1. Each title and message is
     * set separately, so one can be present without the other.
     */
    private String tab1Label1Title;
    private String tab1Label1Message;
    private String tab1Label2Title;
    private String tab1Label2Message;
    private String tab1Label3Title;
    private String tab1Label3Message;

    /**
     * Titles and icons run from 1 to 4, while the content fields and detail listeners stop at 3.
     */
    private String tab1Title;
    private String tab2Title;
    private String tab3Title;
    private String tab4Title;

    private Drawable tab1Icon;
    private Drawable tab2Icon;
    private Drawable tab3Icon;
    private Drawable tab4Icon;

    private Drawable supportLogoDrawable;
    /**
     * These are held as raw strings with no parsing here. Each one pairs by number with a link
     * listener below.
     */
    private String supportMessage1HTML;
    private String supportMessage2HTML;
    private View.OnClickListener supportMessage1LinkListener;
    private View.OnClickListener supportMessage2LinkListener;
    /**
     * Detail listeners exist for tabs 1 to 3 only. A tab whose listener is never set keeps null.
     */
    private View.OnClickListener tab1WebViewDetailListener;
    private View.OnClickListener tab2WebViewDetailListener;
    private View.OnClickListener tab3WebViewDetailListener;

    /**
     * Calls the base constructor, so the title separator defaults from DialogParams apply.
     */
    public InfoDialogParams() {

        super();
    }

    public String getTab1Title() {

        return tab1Title;
    }

    /**
     * Title setters are independent of the icon setters, so a tab may have a title but no icon.
     */
    public void setTab1Title(final String pTab1Title) {

        this.tab1Title = pTab1Title;
    }

    public String getTab2Title() {

        return tab2Title;
    }

    public void setTab2Title(final String pTab2Title) {

        this.tab2Title = pTab2Title;
    }

    public String getTab3Title() {

        return tab3Title;
    }

    public void setTab3Title(final String pTab3Title) {

        this.tab3Title = pTab3Title;
    }

    public String getTab4Title() {

        return tab4Title;
    }

    public void setTab4Title(final String pTab4Title) {

        this.tab4Title = pTab4Title;
    }

    /**
     * Getters return the stored reference, or null if the value was never set.
     */
    public String getTab1Label1Title() {

        return this.tab1Label1Title;
    }

    public void setTab1Label1Title(final String pTab1Label1Title) {

        this.tab1Label1Title = pTab1Label1Title;
    }

    public String getTab1Label1Message() {

        return this.tab1Label1Message;
    }

    public void setTab1Label1Message(final String pTab1Label1Message) {

        this.tab1Label1Message = pTab1Label1Message;
    }

    public String getTab1Label2Title() {

        return this.tab1Label2Title;
    }

    public void setTab1Label2Title(final String pTab1Label2Title) {

        this.tab1Label2Title = pTab1Label2Title;
    }

    public String getTab1Label2Message() {

        return this.tab1Label2Message;
    }

    public void setTab1Label2Message(final String pTab1Label2Message) {

        this.tab1Label2Message = pTab1Label2Message;
    }

    public String getTab1Label3Title() {

        return this.tab1Label3Title;
    }

    public void setTab1Label3Title(final String pTab1Label3Title) {

        this.tab1Label3Title = pTab1Label3Title;
    }

    public String getTab1Label3Message() {

        return this.tab1Label3Message;
    }

    public void setTab1Label3Message(final String pTab1Label3Message) {

        this.tab1Label3Message = pTab1Label3Message;
    }

    public String getTab1Text() {

        return tab1Text;
    }

    public void setTab1Text(final String pTab1Text) {

        this.tab1Text = pTab1Text;
    }

    public String getTab2Url() {

        return tab2Url;
    }

    /**
     * Stores whatever string is passed. Nothing here checks that it is a well-formed address.
     */
    public void setTab2Url(final String pTab2html) {

        this.tab2Url = pTab2html;
    }

    public String getTab3Url() {

        return tab3Url;
    }

    /**
     * Works the same way as setTab2Url, for tab 3.
     */
    public void setTab3Url(final String pTab3html) {

        this.tab3Url = pTab3html;
    }

    public View.OnClickListener getTab1WebViewDetailListener() {

        return tab1WebViewDetailListener;
    }

    /**
     * Listeners are only stored; nothing in this class invokes them.
     */
    public void setTab1WebViewDetailListener(final View.OnClickListener pTab1WebViewDetailListener) {

        this.tab1WebViewDetailListener = pTab1WebViewDetailListener;
    }

    public View.OnClickListener getTab2WebViewDetailListener() {

        return tab2WebViewDetailListener;
    }

    public void setTab2WebViewDetailListener(final View.OnClickListener pTab2WebViewDetailListener) {

        this.tab2WebViewDetailListener = pTab2WebViewDetailListener;
    }

    public View.OnClickListener getTab3WebViewDetailListener() {

        return tab3WebViewDetailListener;
    }

    public void setTab3WebViewDetailListener(final View.OnClickListener pTab3WebViewDetailListener) {

        this.tab3WebViewDetailListener = pTab3WebViewDetailListener;
    }

    public String getSupportMessage1HTML() {

        return supportMessage1HTML;
    }

    public void setSupportMessage1HTML(final String pSupportMessage1HTML) {

        this.supportMessage1HTML = pSupportMessage1HTML;
    }

    public String getSupportMessage2HTML() {

        return supportMessage2HTML;
    }

    public void setSupportMessage2HTML(final String pSupportMessage2HTML) {

        this.supportMessage2HTML = pSupportMessage2HTML;
    }

    public View.OnClickListener getSupportMessage1LinkListener() {

        return supportMessage1LinkListener;
    }

    public void setSupportMessage1LinkListener(final View.OnClickListener pSupportMessage1LinkListener) {

        this.supportMessage1LinkListener = pSupportMessage1LinkListener;
    }

    public View.OnClickListener getSupportMessage2LinkListener() {

        return supportMessage2LinkListener;
    }

    public void setSupportMessage2LinkListener(final View.OnClickListener pSupportMessage2LinkListener) {

        this.supportMessage2LinkListener = pSupportMessage2LinkListener;
    }

    public Drawable getSupportLogoDrawable() {

        return supportLogoDrawable;
    }

    /**
     * The Drawable is stored by reference and shared with the caller, not copied.
     */
    public void setSupportLogoDrawable(final Drawable pSupportLogoDrawable) {

        this.supportLogoDrawable = pSupportLogoDrawable;
    }

    public Drawable getTab1Icon() {

        return tab1Icon;
    }

    public void setTab1Icon(final Drawable pTab1Icon) {

        tab1Icon = pTab1Icon;
    }

    public Drawable getTab2Icon() {

        return tab2Icon;
    }

    public void setTab2Icon(final Drawable pTab2Icon) {

        tab2Icon = pTab2Icon;
    }

    public Drawable getTab3Icon() {

        return tab3Icon;
    }

    public void setTab3Icon(final Drawable pTab3Icon) {

        tab3Icon = pTab3Icon;
    }

    public Drawable getTab4Icon() {

        return tab4Icon;
    }

    public void setTab4Icon(final Drawable pTab4Icon) {

        tab4Icon = pTab4Icon;
    }
}
