/*
 * Fetches price templates and the number pattern through
 * MessageResourceManager.loadMessageResourceText and turns missing or unusable values into
 * defaults. Because every lookup goes through that method, texts arrive with their placeholders
 * already replaced, and a lookup can throw InvalidConfigurationException, or a RuntimeException
 * when no resource matches the key. SessionValueProvider calls these methods to fill the MONEY,
 * TARIFF, RATE_INFO and amount placeholders.
 */
package com.mironix.android.rt.impl.localisation;

import android.content.Context;

import com.mironix.android.api.MironixActivity;
import com.mironix.android.rt.impl.error.exception.InvalidConfigurationException;
import com.mironix.android.rt.impl.model.MironixLocale;
import com.mironix.android.rt.impl.model.MironixSession;
import com.mironix.android.rt.impl.model.enums.MessageResourceKey;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * Generates all price labels in the appropriate format according to the current
 * locale.
 */
public class PriceFormattingService {

	private PriceFormattingService() {
		super();
		// helper class
	}

	/**
	 * Resolve format including placeholders for onetime interfaces.
	 */
	public static <T extends MironixActivity> String getDisplayPriceFormat(
			Context pContext, MironixSession pSession)
			throws InvalidConfigurationException {
		String rtn = MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_PRICE_FORMAT_ONETIME, pSession, pContext);
		if(rtn == null)
			rtn = null;
		return rtn;
	}

	public static <T extends MironixActivity> String getMoneyTemplate(Context pContext, MironixSession pSession) throws InvalidConfigurationException {
		String rtn = MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_PRICE_FORMAT_MONEYFORMAT, pSession, pContext);
		// The literal string "null" and an empty text count as missing, just like null.
		if(rtn == null || rtn.isEmpty() || "null".equals(rtn)) {
			// For a US country the fallback puts the currency symbol before the amount with no
			// space, "$CURRENCYSYMBOL$$GROSSAMOUNT$"; any other or unknown country gets the amount
			// first and a space, "$GROSSAMOUNT$ $CURRENCYSYMBOL$".
			if(pSession.getCountryBO() != null && "US".equalsIgnoreCase(pSession.getCountryBO().getIsocode())) {
				rtn = "$" + PlaceHolder.CURRENCYSYMBOL.name() + "$$" + PlaceHolder.GROSSAMOUNT.name() + "$";
			} else {
				rtn = "$" + PlaceHolder.GROSSAMOUNT.name() + "$ $" + PlaceHolder.CURRENCYSYMBOL.name() + "$"; 
			}			
		}
		return rtn;
	}
	
	/**
	 * Resolve additional rate info for onetime interfaces with placeholders.
	 */
	public static <T extends MironixActivity> String getDisplayRateInfo(
			MironixLocale pLocale, boolean pIsPayoutRecurring, MironixSession pSession, Context pContext)
			throws InvalidConfigurationException {
		// SessionValueProvider passes true when the tariff uses more than one billing SMS, which
		// selects the multi-message rate info text.
		MessageResourceKey price_format_key = pIsPayoutRecurring ? 
					MessageResourceKey.KEY_RATE_INFO_ONETIME_MULTI : 
					MessageResourceKey.KEY_RATE_INFO_ONETIME;
		String rtn = MessageResourceManager.loadMessageResourceText(
				price_format_key, pSession, pContext);
		if(rtn == null)
			rtn = "";
		return rtn;
	}

	/**
	 * Resolve number format for monetary value in current locale.
	 */
	public static <T extends MironixActivity> NumberFormat getNumberFormat(
			MironixSession pSession, Context pContext) throws InvalidConfigurationException {
		// getFormatValue has already mapped empty text and the literal "null" to null, so in
		// practice only the null case reaches the first branch.
		String pattern = getFormatValue(pSession, MessageResourceKey.KEY_PRICE_FORMAT_NUMBERPATTERN, pContext);
		NumberFormat rtn;
		if (pattern==null || 
			pattern.isEmpty() ||
			"null".equals(pattern)) {
			// Without a pattern the locale's default number format is used; with one, the pattern
			// is applied with that locale's separators, e.g. "#,##0.00" with a German locale
			// formats 1234.5 as "1.234,50".
			rtn = NumberFormat.getNumberInstance(pSession.getLocale().getJavaLocale());
		} else {
			rtn = new DecimalFormat(pattern, new DecimalFormatSymbols(pSession.getLocale().getJavaLocale()));
		}
		return rtn;
		
	}

	/**
	 * Load a format value as message resource.
	 */
	private static <T extends MironixActivity> String getFormatValue(
			MironixSession pSession, MessageResourceKey pPriceFormat,
			Context pContext) throws InvalidConfigurationException {
		String formatValue = MessageResourceManager.loadMessageResourceText(
				pPriceFormat, pSession, pContext);
		// Normalises empty text and the literal "null" to null, so callers only need to check for
		// null.
		if (formatValue == null || formatValue.isEmpty() || "null".equals(formatValue)) {
			formatValue = null;
		}
		return formatValue;
	}

}
