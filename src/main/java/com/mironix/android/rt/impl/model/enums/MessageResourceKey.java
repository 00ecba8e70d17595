package com.mironix.android.rt.impl.model.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * Enums for getting messages from resource property files.
 */
public enum MessageResourceKey {
	/**
	 * Message text of confirm dialog.
	 */
	KEY_INAPP_SDK_CONFIRMDIALOG_MESSAGE("inapp.sdk.confirmdialog.message"),
	/**
	 * Label of continue button in confirm dialog.
	 */
	KEY_INAPP_SDK_CONFIRMDIALOG_CONTINUE("inapp.sdk.confirmdialog.continue"),
	/**
	 * Title of confirm dialog.
	 */
	KEY_INAPP_SDK_CONFIRMDIALOG_TITLE("inapp.sdk.confirmdialog.title"),
	/**
	 * Subtitle of confirm dialog.
	 */
	KEY_INAPP_SDK_CONFIRMDIALOG_SUBTITLE("inapp.sdk.confirmdialog.subtitle"),
	/**
	 * Title of double confirm dialog.
	 */
	KEY_INAPP_SDK_CONFIRMDIALOG_CONFIRMATION_TITLE(
			"inapp.sdk.confirmdialog.confirmation.title"),
	/**
	 * Text in double confirm dialog.
	 */
	KEY_INAPP_SDK_CONFIRMDIALOG_CONFIRMATION_MESSAGE(
			"inapp.sdk.confirmdialog.confirmation.message"),
	/**
	 * Text of continue button in double confirm dialog.
	 */
	KEY_INAPP_SDK_CONFIRMDIALOG_CONFIRMATION_CONTINUE(
			"inapp.sdk.confirmdialog.confirmation.continue"),
	/**
	 * Text of abort button in double confirm dialog.
	 */
	KEY_INAPP_SDK_CONFIRMDIALOG_CONFIRMATION_ABORT(
			"inapp.sdk.confirmdialog.confirmation.abort"),
	/**
	 * Label of info tab in info dialog.
	 */
	KEY_INAPP_SDK_INFODIALOG_TABS_INFO("inapp.sdk.infodialog.tabs.info"),
	/**
	 * Label of terms tab in info dialog.
	 */
	KEY_INAPP_SDK_INFODIALOG_TABS_TERMS("inapp.sdk.infodialog.tabs.terms"),
	/**
	 * Label of imprint tab in info dialog.
	 */
	KEY_INAPP_SDK_INFODIALOG_TABS_IMPRINT("inapp.sdk.infodialog.tabs.imprint"),
	/**
	 * Label of support tab in info dialog.
	 */
	KEY_INAPP_SDK_INFODIALOG_TABS_SUPPORT("inapp.sdk.infodialog.tabs.support"),
	/**
	 * Label of product in UI.
	 */
	KEY_INAPP_SDK_GENERAL_LABEL_PRODUCT("inapp.sdk.general.label.product"),
	/**
	 * Label of merchant in UI.
	 */
	KEY_INAPP_SDK_GENERAL_LABEL_MERCHANT("inapp.sdk.general.label.merchant"),
	/**
	 * Label of amount in UI.
	 */
	KEY_INAPP_SDK_GENERAL_LABEL_AMOUNT("inapp.sdk.general.label.amount"),
	/**
	 * Label of 'loading'.
	 */
	KEY_INAPP_SDK_GENERAL_LABEL_LOADING("inapp.sdk.general.label.loading"),
	/**
	 * Label of 'price'.
	 */
	KEY_INAPP_SDK_GENERAL_LABEL_PRICE("inapp.sdk.general.label.price"),
	/**
	 * Title of processing dialog.
	 */
	KEY_INAPP_SDK_PROGRESSDIALOG_TITLE("inapp.sdk.progressdialog.title"),
	/**
	 * Text in processing dialog.
	 */
	KEY_INAPP_SDK_PROGRESSDIALOG_MESSAGE("inapp.sdk.progressdialog.message"),
	/**
	 * Title of final error page.
	 */
	KEY_INAPP_SDK_FINALPAGE_ERROR_TITLE("inapp.sdk.finalpage.error.title"),
	/**
	 * Headline in final error page.
	 */
	KEY_INAPP_SDK_FINALPAGE_ERROR_HEADLINE(
			"inapp.sdk.finalpage.error.headline"),
	/**
	 * Headline of the final error page for an unsupported operator. Not returned by
	 * getTextKeyList.
	 */
	KEY_INAPP_SDK_FINALPAGE_ERROR_HEADLINE_UNSUPPORTED_OPERATOR(
			"inapp.sdk.finalpage.error.headline.unsupportedoperator"),
	/**
	 * Text in final error page.
	 */
	KEY_INAPP_SDK_FINALPAGE_ERROR_MESSAGE("inapp.sdk.finalpage.error.message"),
	/**
	 * Text of continue button in final page.
	 */
	KEY_INAPP_SDK_FINALPAGE_CONTINUE("inapp.sdk.finalpage.continue"),
	/**
	 * Title of final progress page.
	 */
	KEY_INAPP_SDK_FINALPAGE_INPROGRESS_TITLE(
			"inapp.sdk.finalpage.inprogress.title"),
	/**
	 * Headline of final progress page.
	 */
	KEY_INAPP_SDK_FINALPAGE_INPROGRESS_HEADLINE(
			"inapp.sdk.finalpage.inprogress.headline"),
	/**
	 * Text of final progress page.
	 */
	KEY_INAPP_SDK_FINALPAGE_INPROGRESS_MESSAGE(
			"inapp.sdk.finalpage.inprogress.message"),
	/**
	 * Title of success page.
	 */
	KEY_INAPP_SDK_FINALPAGE_SUCCESS_TITLE("inapp.sdk.finalpage.success.title"),
	/**
	 * Headline of success page.
	 */
	KEY_INAPP_SDK_FINALPAGE_SUCCESS_HEADLINE(
			"inapp.sdk.finalpage.success.headline"),
	/**
	 * Text of success page.
	 */
	KEY_INAPP_SDK_FINALPAGE_SUCCESS_MESSAGE(
			"inapp.sdk.finalpage.success.message"),
	/**
	 * Payment procedure disclaimer.
	 */
	KEY_INAPP_SDK_DISCLAIMER("inapp.sdk.general.disclaimer"),
	KEY_INAPP_SDK_PRODUCT_REPLACER("inapp.sdk.general.productreplacer"),
	KEY_INAPP_SDK_CONFIRMDIALOG_TERMS_CHECKBOX("inapp.sdk.confirmdialog.terms.checkbox"),
	KEY_INAPP_SDK_TERMS_URL("inapp.sdk.terms.url"),
	KEY_INAPP_SDK_IMPRINT_URL("inapp.sdk.imprint.url"),
	
	KEY_INAPP_SDK_INFODIALOG_TABS_SUPPORT_MESSAGE("inapp.sdk.infodialog.tabs.support.message"),
	KEY_INAPP_SDK_SUPPORT_URL("inapp.sdk.support.url"),
	KEY_INAPP_SDK_SUPPORT_MAIL("inapp.sdk.support.mail"),
	KEY_INAPP_SDK_INFODIALOG_TABS_SUPPORT_CONTACT("inapp.sdk.infodialog.tabs.support.contact"),
	KEY_INAPP_SDK_FINALPAGE_HEADLINE_SUPPORT( "inapp.sdk.finalpage.headline.support"),
	/**
	 * Price Format one time.
	 */
	KEY_PRICE_FORMAT_ONETIME("priceformat.onetime"),
	/**
	 * Number and money format pattern keys. Like the other priceformat keys, they are not returned
	 * by getTextKeyList.
	 */
	KEY_PRICE_FORMAT_NUMBERPATTERN("priceformat.numberFormatPattern"),
	KEY_PRICE_FORMAT_MONEYFORMAT("priceformat.moneyFormatPattern"),

	/**
	 * RateInfo one time payment.
	 */
	KEY_RATE_INFO_ONETIME("rateinfo.onetime"),
	/**
	 * RateInfo one time payment, multiple.
	 */
	KEY_RATE_INFO_ONETIME_MULTI("rateinfo.onetime.multi");

	/**
	 * Property key as it appears in the resource files. It is never null, since every constant
	 * passes a literal.
	 */
	private final String text;

	private MessageResourceKey(final String text) {
		this.text = text;
	}

	/**
	 * Returns the property key, not the constant name; use name() for the Java identifier. For
	 * example, KEY_PRICE_FORMAT_ONETIME prints "priceformat.onetime".
	 */
	@Override
	public String toString() {
		return text;
	}

	/**
	 * This overloads equals(Object) rather than overriding it, so equals(Object) stays
	 * identity-based. Compares the property key; a null argument gives false.
	 */
	public boolean equals(String pEqualsString) {
		return text.equals(pEqualsString);
	}

	/**
	 * Also an overload. Compares the property keys of both constants and throws
	 * NullPointerException when pKey is null. Because all keys below are distinct, this matches
	 * identity as long as they stay unique.
	 */
	public boolean equals(MessageResourceKey pKey) {
		return text.equals(pKey.toString());
	}
	
	/**
	 * Builds a new mutable list on each call, so callers may change it freely. Not every constant
	 * is included: the confirm dialog subtitle, the unsupported-operator headline and the
	 * priceformat and rateinfo keys are left out. A new text key appears only if it is added here.
	 * Order follows these add calls, not declaration order; the support url and mail keys come
	 * after the support headline.
	 */
	public static List<MessageResourceKey> getTextKeyList()
	{
	    List<MessageResourceKey> list = new ArrayList<MessageResourceKey>();
	    
	    list.add(KEY_INAPP_SDK_CONFIRMDIALOG_MESSAGE);
	    list.add(KEY_INAPP_SDK_CONFIRMDIALOG_CONTINUE);
	    list.add(KEY_INAPP_SDK_CONFIRMDIALOG_TITLE);
	    list.add(KEY_INAPP_SDK_CONFIRMDIALOG_CONFIRMATION_TITLE);
	    list.add(KEY_INAPP_SDK_CONFIRMDIALOG_CONFIRMATION_MESSAGE);
	    list.add(KEY_INAPP_SDK_CONFIRMDIALOG_CONFIRMATION_CONTINUE);
	    list.add(KEY_INAPP_SDK_CONFIRMDIALOG_CONFIRMATION_ABORT);
	    list.add(KEY_INAPP_SDK_INFODIALOG_TABS_INFO);
	    list.add(KEY_INAPP_SDK_INFODIALOG_TABS_TERMS);
	    list.add(KEY_INAPP_SDK_INFODIALOG_TABS_IMPRINT);
	    list.add(KEY_INAPP_SDK_INFODIALOG_TABS_SUPPORT);
	    list.add(KEY_INAPP_SDK_GENERAL_LABEL_PRODUCT);
	    list.add(KEY_INAPP_SDK_GENERAL_LABEL_MERCHANT);
	    list.add(KEY_INAPP_SDK_GENERAL_LABEL_AMOUNT);
	    list.add(KEY_INAPP_SDK_GENERAL_LABEL_LOADING);
	    list.add(KEY_INAPP_SDK_GENERAL_LABEL_PRICE);
	    list.add(KEY_INAPP_SDK_PROGRESSDIALOG_TITLE);
	    list.add(KEY_INAPP_SDK_PROGRESSDIALOG_MESSAGE);
	    list.add(KEY_INAPP_SDK_FINALPAGE_ERROR_TITLE);
	    list.add(KEY_INAPP_SDK_FINALPAGE_ERROR_HEADLINE);
	    list.add(KEY_INAPP_SDK_FINALPAGE_ERROR_MESSAGE);
	    list.add(KEY_INAPP_SDK_FINALPAGE_CONTINUE);
	    list.add(KEY_INAPP_SDK_FINALPAGE_INPROGRESS_TITLE);
	    list.add(KEY_INAPP_SDK_FINALPAGE_INPROGRESS_HEADLINE);
	    list.add(KEY_INAPP_SDK_FINALPAGE_INPROGRESS_MESSAGE);
	    list.add(KEY_INAPP_SDK_FINALPAGE_SUCCESS_TITLE);
	    list.add(KEY_INAPP_SDK_FINALPAGE_SUCCESS_HEADLINE);
	    list.add(KEY_INAPP_SDK_FINALPAGE_SUCCESS_MESSAGE);
	    list.add(KEY_INAPP_SDK_DISCLAIMER);
	    list.add(KEY_INAPP_SDK_PRODUCT_REPLACER);
	    list.add(KEY_INAPP_SDK_CONFIRMDIALOG_TERMS_CHECKBOX);
	    list.add(KEY_INAPP_SDK_TERMS_URL);
	    list.add(KEY_INAPP_SDK_IMPRINT_URL);
	    list.add(KEY_INAPP_SDK_INFODIALOG_TABS_SUPPORT_MESSAGE);
	    list.add(KEY_INAPP_SDK_INFODIALOG_TABS_SUPPORT_CONTACT);
	    list.add(KEY_INAPP_SDK_FINALPAGE_HEADLINE_SUPPORT);
	    list.add(KEY_INAPP_SDK_SUPPORT_URL);
	    list.add(KEY_INAPP_SDK_SUPPORT_MAIL);
	    
	    return list;
	}

}
