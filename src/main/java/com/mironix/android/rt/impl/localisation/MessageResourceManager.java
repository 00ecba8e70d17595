package com.mironix.android.rt.impl.localisation;

import android.content.Context;

import com.mironix.android.api.MironixActivity;
import com.mironix.android.rt.impl.error.exception.InvalidConfigurationException;
import com.mironix.android.rt.impl.model.MessageResource;
import com.mironix.android.rt.impl.model.MessageResourceList;
import com.mironix.android.rt.impl.model.MessageResourceValue;
import com.mironix.android.rt.impl.model.MironixSession;
import com.mironix.android.rt.impl.model.enums.MessageResourceKey;
import com.mironix.android.rt.impl.ws.MessageResourceController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The MessageResourceManager filters the appropriate texts for a given locale
 * from the structure sent by the server. The set text will be resolved to a
 * string.
 */
public class MessageResourceManager {

	private static Map<MessageResourceKey, String> messageResourceKeys;

	/**
	 * 0 means nothing has been loaded yet, and reloadNecessary forces a load while it is 0.
	 */
	private static long lastRefresh;

	/**
	 * Shared by every session and not keyed by project, so a list loaded for one session is
	 * returned to others until the next reload.
	 */
	private static MessageResourceList messageResourceList;

	private MessageResourceManager() {
		super();
		// helper class.
	}

	/**
	 * True before the first load, or once more than 24 hours (86,400,000 ms) have passed since the
	 * last one.
	 */
	private static boolean reloadNecessary() {
		return lastRefresh == 0
				|| System.currentTimeMillis() - lastRefresh > 1000 * 60 * 60 * 24;
	}

	/**
	 * Load message resources (once per day).
	 */
	private static <T extends MironixActivity> void loadMessageResourceList(
			MironixSession pSession, Context pContext)
			throws InvalidConfigurationException {
		// lastRefresh is stamped even if the load returns null. The null check here still forces a
		// retry on the next call.
		if (messageResourceList == null || reloadNecessary()) {
			messageResourceList = MessageResourceController.getInstance(
					pSession.getProjectId(), pSession.getSecret()).loadTextkeys(pContext);
			lastRefresh = System.currentTimeMillis();
		}
		// Fails with the checked exception before the lookup below can reach a null list.
		if (messageResourceList == null) {
			throw new InvalidConfigurationException(
					"Could not load message resources");
		}
	}

	public static <T extends MironixActivity> void preloadKeys(Context pContext,
			MironixSession pSession) throws InvalidConfigurationException {
		loadMessageResourceList(pSession, pContext);
		// A fresh map on every call. A key with no server entry throws a RuntimeException and
		// aborts the loop, leaving the map partly filled.
		messageResourceKeys = new HashMap<MessageResourceKey, String>();

		for (MessageResourceKey key : MessageResourceKey.getTextKeyList()) {
			String text = loadMessageResourceText(key, pSession, pContext);
			messageResourceKeys.put(key, text);
		}
	}

	/**
	 * Resolve text for a message resource in the appropriate language from the
	 * structure.
	 */
	public static <T extends MironixActivity> String loadMessageResourceText(
			MessageResourceKey pKey, MironixSession pSession, Context pContext)
			throws InvalidConfigurationException {

		loadMessageResourceList(pSession, pContext);

		// Filter the one MessageResourceValue from the server matching the
		// requested key.
		String text = "";
		MessageResourceValue messageResourceValue = null;
		for (MessageResourceValue messageResourceValueEntry : messageResourceList
				.getResources()) {
			// Keys are compared through the enum's toString, and the first matching entry wins.
			if (messageResourceValueEntry.getKey().equals(pKey.toString())) {
				messageResourceValue = messageResourceValueEntry;
				break;
			}
		}

		// A key missing from the server data is a RuntimeException, not the checked
		// InvalidConfigurationException.
		if (messageResourceValue == null) {
			throw new RuntimeException(
					"Unable to find matching MessageResourceValue for " + pKey);
		}

		// Language is lower-cased, but country is passed as is, and getResolvedText compares
		// country case-sensitively.
		String localeLanguage = pSession.getLocale().getLanguage().toLowerCase();
		String localeCountry = pSession.getLocale().getCountry();
		String mlocLanguage = null;
		if(pSession.getStartParams() != null && pSession.getStartParams().getLanguage() != null){
			mlocLanguage = pSession.getStartParams().getLanguage().toLowerCase();
		}
		String mcc = null;
		// The country object's MCC takes precedence over the session MCC.
		if(pSession.getCountryBO() != null){
			mcc = pSession.getCountryBO().getMcc();
		}
		else {
			mcc = pSession.getMcc();
		}
		// When the MCC has no language list, only the default text below can match.
		List<String> supportedLanguages = pSession.getProjectBO().getMccToSupportedLanguage().get(mcc);
		/*
		 * If the user provided a locale parameter for the SDK to load a certain
		 * locale, we check if the current locale list of the payment for the
		 * specified MCC contains this language and it is not null
		 */
		if (supportedLanguages != null && mlocLanguage != null
				&& supportedLanguages.contains(mlocLanguage)) {
			// getResolvedText throws when no entry has this language. Swallowing it leaves text
			// empty so the next fallback runs.
			try {
				text = getResolvedText(messageResourceValue, pKey, mlocLanguage,
						localeCountry);
			} catch (Exception e) {}
		}

		/*
		 * Otherwise fall back to the device language, if it is supported by the
		 * payment (included in the language list of the mcc).
		 */
		if (text.isEmpty()) {
			if (supportedLanguages != null
					&& supportedLanguages.contains(localeLanguage)) {
				text = "";
				try {
					text = getResolvedText(messageResourceValue, pKey, localeLanguage,
							localeCountry);
				} catch (Exception e) {}
			}
		}
		/*
		 * If we cannot find any appropriate text from the available info we
		 * fallback to the first supported language of the mcc.
		 */
		if (text.isEmpty()) {
			if (supportedLanguages != null && !supportedLanguages.isEmpty()) {
				if (supportedLanguages.get(0) != null) {
					text = "";
					try {
						text = getResolvedText(messageResourceValue, pKey, 
								supportedLanguages.get(0), localeCountry);
					} catch (Exception e) {}
				}
			}

		}
		/*
		 * We check if we get one text which is not of the above possibilities
		 */
		if (text.isEmpty()) {
			text = "";
			// The default entry is the one whose language and country are both empty strings.
			// getDefaultText returns null when none exists, and that null is caught below.
			try { text = getDefaultText(messageResourceValue, pKey); } 
			catch (Exception e) {}
		}
		/*
		 * If there is really no match found we will throw an Exception
		 */
		if (text == null || text.isEmpty()) {
			throw new RuntimeException("No match for MessageResource " + pKey
					+ " found.");
		}
		// Placeholders are replaced only after the language is chosen. Values such as MONEY or
		// TARIFF call back into this class to load further keys.
		return TextReplacementHolder.replaceAllPlaceholders(pContext, text, 
				pSession);
	}

	/**
	 * @return text if found by pLanguage and pCountry
	 */
	private static String getResolvedText(
			MessageResourceValue pMessageResourceValue,
			MessageResourceKey pKey, String pLanguage, String pCountry) {
		// An exact language and country match wins, otherwise the first language-only match. For
		// example, for de and AT a de/CH entry is used only when no de/AT entry exists.
		String text;
		MessageResource match_lang_country = null;
		MessageResource match_lang_any_country = null;
		for (MessageResource resource : pMessageResourceValue
				.getMessageResources()) {
			if (match_lang_country == null && resource.getLanguage().equals(pLanguage)
					&& resource.getCountry().equals(pCountry)) {
				match_lang_country = resource;
			} else {
				if (match_lang_any_country == null 
						&& resource.getLanguage().equals(pLanguage)) {
					match_lang_any_country = resource;
				}
			}
		}
		if (match_lang_country != null) {
			text = match_lang_country.getValue();
		} else if (match_lang_any_country != null) {
			text = match_lang_any_country.getValue();
		} else {
			// Callers catch this to move on to the next fallback language.
			throw new RuntimeException("No match for MessageResource " + pKey
					+ " found.");
		}
		return text;
	}

	/**
	 * @return text if nothing else found
	 */
	private static String getDefaultText(
			MessageResourceValue pMessageResourceValue,
			MessageResourceKey pKey) {
		// Returns null when no entry has an empty, non-null language and country.
		String text = null;
		MessageResource default_resource = null;
		for (MessageResource resource : pMessageResourceValue
				.getMessageResources()) {
			if (resource.getLanguage() != null && resource.getLanguage().isEmpty() 
					&& resource.getCountry() != null && resource.getCountry().isEmpty()) {
				default_resource = resource;
				break;
			}
		}
		if (default_resource != null) {
			text = default_resource.getValue();
		}
		return text;
	}
}
