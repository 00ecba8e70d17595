/*
 * Maps a placeholder name to its display value for the current session, using start parameters,
 * project data, the tariff in use and message resources. TextReplacementHolder calls the public
 * provideValueFor for each $NAME$ it finds; a name outside PlaceHolder gives null, so the caller
 * leaves it in place. Price values are formatted through PriceFormattingService and then passed
 * through renderPrice. RATE_INFO resolves its own template through TextReplacementHolder, so the
 * two classes call each other recursively.
 */
package com.mironix.android.rt.impl.localisation;

import android.content.Context;

import com.mironix.android.api.MironixActivity;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.error.exception.InvalidConfigurationException;
import com.mironix.android.rt.impl.model.MironixSession;
import com.mironix.android.rt.impl.model.enums.MessageResourceKey;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SessionValueProvider {
	/**
	 * Holds every PlaceHolder name so that an unknown name returns null rather than reaching
	 * PlaceHolder.valueOf, which throws IllegalArgumentException for it.
	 */
	private static final Set<String> SUPPORTED_PLACE_HOLDERS;
	
	private SessionValueProvider() {
		super();
		// helper class
	}
	
	static {
		SUPPORTED_PLACE_HOLDERS = new HashSet<String>();
		for(PlaceHolder placeHolder : Arrays.asList(PlaceHolder.values())) {
			SUPPORTED_PLACE_HOLDERS.add(placeHolder.name());
		}
	}
	
	public static <T extends MironixActivity> String provideValueFor(Context pContext, String pPlaceHolder,
			MironixSession pSession) throws InvalidConfigurationException {
		if(SUPPORTED_PLACE_HOLDERS.contains(pPlaceHolder)) {
			return provideValueFor(pContext, PlaceHolder.valueOf(pPlaceHolder), pSession);
		}
		return null;
	}
	
	private static <T extends MironixActivity> String provideValueFor(Context pContext, PlaceHolder pPlaceHolder,
			MironixSession pSession) throws InvalidConfigurationException {
		switch(pPlaceHolder) {
		// An empty string removes $NULL$ from the text.
		case NULL : return "";
		case MSISDN : return pSession.getMsisdn();
		case SERVICENAME : {
			// A missing or empty service name becomes "", whereas PRODUCTNAME below may return
			// null, which leaves its placeholder unreplaced.
			String serviceName = pSession.getStartParams() != null ? pSession.getStartParams().getServiceName() : null;
			return (serviceName == null || serviceName.isEmpty()) ? "" : serviceName;
		}
		case PRODUCTNAME : return pSession.getStartParams() != null ? pSession.getStartParams().getProductName() : null;
		case MERCHANTNAME: return pSession.getProjectBO().getMerchantname();
		// AMOUNT and GROSSAMOUNT both format the tariff amount; the number format is built twice,
		// once to format and once for renderPrice, and each build does a message resource lookup.
		case AMOUNT: return renderPrice(PriceFormattingService.getNumberFormat(pSession, pContext),
				PriceFormattingService.getNumberFormat(pSession, pContext).format(
				pSession.getUsedTariffDetailBO().getAmount()));
		case MONEY: return PriceFormattingService.getMoneyTemplate(pContext, pSession);
		case TARIFF : return PriceFormattingService.getDisplayPriceFormat(pContext, pSession);
		// Same as GROSSAMOUNT but formats the net part of the tariff.
		case NETAMOUNT : return renderPrice(PriceFormattingService.getNumberFormat(pSession, pContext),
				PriceFormattingService.getNumberFormat(pSession, pContext).format(
				pSession.getUsedTariffDetailBO().getNetpart()));
		case GROSSAMOUNT: return renderPrice(PriceFormattingService.getNumberFormat(pSession, pContext),
				PriceFormattingService.getNumberFormat(pSession, pContext).format(
				pSession.getUsedTariffDetailBO().getAmount()));
		// The VAT percentage is rendered with String.valueOf, without the locale number format.
		case VATPERCENTAGE : return String.valueOf(pSession.getUsedTariffDetailBO().getVatpctage());
		case CURRENCY : return pSession.getUsedTariffDetailBO().getCurrency();
		// The _LEFT variants return exactly the same value as CURRENCY and CURRENCYSYMBOL.
		case CURRENCY_LEFT : return pSession.getUsedTariffDetailBO().getCurrency();
		case CURRENCYSYMBOL : return pSession.getUsedTariffDetailBO().getCurrencySymbol();
		case CURRENCYSYMBOL_LEFT : return pSession.getUsedTariffDetailBO().getCurrencySymbol();
		case RATE_INFO :
			return getDisplayRateInfo(pSession, pContext);
		//IN APP SDK
		case SUPPORT_URL: {
			String supportLink = MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_SUPPORT_URL, pSession, pContext);
			// Each in-app link or address falls back to a fixed default when its resource is null,
			// empty or the literal "null".
			return (supportLink == null || supportLink.isEmpty() || "null".equals(supportLink)) ? "http://my.vendor.example" : supportLink;
		}
		case SUPPORT_MAIL: {
			String supportMail = MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_SUPPORT_MAIL, pSession, pContext);
			return (supportMail == null || supportMail.isEmpty() || "null".equals(supportMail)) ? "help@vendor.example" : supportMail;
		}
		case TERMS_URL: {
			String termsLink = MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_TERMS_URL, pSession, pContext);
			return (termsLink == null || termsLink.isEmpty() || "null".equals(termsLink)) ? "https://securepay.vendor.example/onetime/ui/link/terms" : termsLink;
		}
		case IMPRINT_URL: {
			String imprintLink = MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_IMPRINT_URL, pSession, pContext);
			return (imprintLink == null || imprintLink.isEmpty() || "null".equals(imprintLink)) ? "https://securepay.vendor.example/onetime/ui/link/imprint" : imprintLink;
		}
		// Entries with no case here, such as MSISDN_SECRET, SHORTID or SMSCOUNT, return null and
		// stay unreplaced in the text.
		default : return null;
		}
	}

	/**
	 * Chooses the multi-message template when more than one billing SMS is used, then replaces its
	 * placeholders; an InvalidConfigurationException is logged and gives "", while
	 * RuntimeExceptions from the lookup still propagate.
	 */
	private static <T extends MironixActivity> String getDisplayRateInfo(
			MironixSession pSession, Context pContext) {
		String result;
		try
		{
			String rawFormat = PriceFormattingService
					.getDisplayRateInfo(pSession.getLocale(),
							pSession.getUsedTariffDetailBO().getNofbillingsms() > 1,
							pSession, pContext);
			result = TextReplacementHolder.replaceAllPlaceholders(pContext, rawFormat, pSession);
		}
		catch (InvalidConfigurationException e)
		{
			LogUtil.logD(SessionValueProvider.class, "Could not resolve RateInfo", e);
			result = "";
		}
		return result;
	}
	
	/**
	 * Splits the formatted amount at the format's decimal separator and joins the first two parts
	 * again with it, e.g. "1,234.50" with '.' splits into "1,234" and "50" and returns "1,234.50".
	 * The dot is escaped because split takes a regex; any other separator is used as literal regex
	 * text.
	 */
	protected static String renderPrice(final NumberFormat pNumberFormat, String pFormattedAmount) {
		if(pNumberFormat instanceof DecimalFormat) {
			final DecimalFormat format = (DecimalFormat) pNumberFormat;
			final char decimalSeparator = format.getDecimalFormatSymbols().getDecimalSeparator();
			final String decimalSeparatorRegEx = (decimalSeparator == '.') ? "\\." : String.valueOf(decimalSeparator);
			final String[] splittedNumber = pFormattedAmount.split(decimalSeparatorRegEx);
			final StringBuilder sb = new StringBuilder();
			isOversize(pFormattedAmount, decimalSeparatorRegEx);
			sb.append(splittedNumber[0]);
			// With no separator in the amount, only the integer part is returned.
			if(splittedNumber.length > 1) {
				sb.append(decimalSeparator + splittedNumber[1]);
			}
			pFormattedAmount = sb.toString();
		} else {
			// Formats that are not DecimalFormat return the amount unchanged.
			LogUtil.logD(SessionValueProvider.class, "Number format not of type decimal format");
		}
		return pFormattedAmount;
	}

	/**
	 * E.g. with '.': "12345" (one part, five digits) is oversize, "12.00" checks only "12" and is
	 * not, and "12.50" is checked by its total length of five, so it is not. A trailing separator
	 * such as "12." splits into a single part because split drops trailing empty strings.
	 */
	private static boolean isOversize(String pFormattedAmount, String pDecimalSeparatorRegEx)
	{
		boolean rtn = true;
		String[] splittedNumber = pFormattedAmount.split(pDecimalSeparatorRegEx);
		// Amounts without decimals (or only zero decimals) are oversized above four
		// integer digits, all others above five characters in total.
		if(splittedNumber.length == 1
				|| (splittedNumber.length > 1 
						&& splittedNumber[1] != null 
						&& !splittedNumber[1].isEmpty()
						&& splittedNumber[1].matches("0*")))
		{
			rtn = splittedNumber[0].length() > 4;
		}
		else
		{
			rtn = pFormattedAmount.length() > 5;
		}
		return rtn;
	}
}
