/*
 * Lists the placeholder names that may appear in text templates as $NAME$, each with a flag that
 * is set only by the boolean constructor.
 */
package com.mironix.android.rt.impl.localisation;

public enum PlaceHolder {
	
	NULL,
	
	MSISDN, MSISDN_SECRET,
	
	// price
	AMOUNT, MONEY(true), TARIFF(true), NETAMOUNT, GROSSAMOUNT, UNITNETAMOUNT, UNITGROSSAMOUNT, 
	
	// currency
	CURRENCY,	CURRENCY_LEFT, CURRENCYSYMBOL, CURRENCYSYMBOL_LEFT,
	
	// payment
	SMSCOUNT, SHORTID,
	
	// commodity
	KEYWORD, CATEGORY, SERVICENAME, PRODUCTNAME, MERCHANTNAME, 
	MERCHANTFULLNAME,
	
	BOOKEDGROSSAMOUNT, BOOKEDNETAMOUNT, 
	RATE_INFO(true), VATPERCENTAGE, SERVICEPROVIDER,

	// in app sdk
	SUPPORT_URL, SUPPORT_MAIL, TERMS_URL, IMPRINT_URL;

	/**
	 * True only for MONEY, TARIFF and RATE_INFO, the entries built with the boolean constructor;
	 * false for every other entry.
	 */
	private boolean metaPlaceHolder;
	
	private PlaceHolder() {}
	
	private PlaceHolder(boolean pMetaPlaceHolder) {
		this.metaPlaceHolder = pMetaPlaceHolder;
	}

	/**
	 * Wraps the name in dollar signs, e.g. AMOUNT gives "$AMOUNT$", the form
	 * TextReplacementHolder's pattern matches.
	 */
	public String getQuoted() {
		return "$" + this.name() + "$";
	}

	public String getName() {
		return this.name();
	}
	
	public boolean isMetaPlaceHolder() {
		return metaPlaceHolder;
	}
	
}
