/*
 * Replaces each $NAME$ placeholder in a text with the session value that SessionValueProvider
 * supplies, scanning the text once from left to right. Names the provider returns null for stay in
 * the text as written and are logged, and replacement values are not scanned again for
 * placeholders.
 */
package com.mironix.android.rt.impl.localisation;

import android.content.Context;

import com.mironix.android.api.MironixActivity;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.error.exception.InvalidConfigurationException;
import com.mironix.android.rt.impl.model.MironixSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextReplacementHolder {
	/**
	 * Names may use only capital letters, underscores and hyphens, so "$AMOUNT$" matches while
	 * "$amount$" does not.
	 */
	private final static Pattern PATTERN = Pattern.compile("\\$([A-Z_-]+)\\$");

	private TextReplacementHolder() {
		super();
		// helper class
	}

	public static <T extends MironixActivity> String replaceAllPlaceholders(
			Context pContext, String pMessageInput, MironixSession pSession)
			throws InvalidConfigurationException {
		// A null input returns null instead of failing in the matcher.
		if (pMessageInput == null) {
			LogUtil.logD(TextReplacementHolder.class,
					"Called replaceAllPlaceholders with an empty message.");
			return null;
		}
		return replaceValues(pContext, pMessageInput, pSession);
	}

	private static <T extends MironixActivity> String replaceValues(
			Context pContext, String pOriginal,	MironixSession pSession)
			throws InvalidConfigurationException {
		StringBuffer sb = new StringBuffer();
		Matcher matcher = PATTERN.matcher(pOriginal);
		while (matcher.find()) {
			String key = matcher.group(1);
			String replacement = SessionValueProvider.provideValueFor(
					pContext, key, pSession);
			if (replacement == null) {
				LogUtil.logD(TextReplacementHolder.class,
						"Undefined placeholder " + key + " in message: "
						+ pOriginal);
				// Skipping appendReplacement keeps the unmatched placeholder in the output, since
				// the next append or appendTail copies it from the original text.
				continue;
			}
			// quoteReplacement keeps $ and backslashes in values literal, so a value such as
			// "$CURRENCYSYMBOL$$GROSSAMOUNT$" is copied as plain text and not read as group
			// references.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}
}
