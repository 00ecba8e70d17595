package com.mironix.android.rt.impl.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.mironix.android.api.IMironixPurchase;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.error.ClientErrorCodes;
import com.mironix.android.rt.impl.error.StaticMessages;
import com.mironix.android.rt.impl.error.exception.InvalidConfigurationException;
import com.mironix.android.rt.impl.localisation.MessageResourceManager;
import com.mironix.android.rt.impl.model.ButtonBO;
import com.mironix.android.rt.impl.model.CountryBO;
import com.mironix.android.rt.impl.model.ErrorDetails;
import com.mironix.android.rt.impl.model.MironixSession;
import com.mironix.android.rt.impl.model.ProjectBO;
import com.mironix.android.rt.impl.model.TariffDetailBO;
import com.mironix.android.rt.impl.model.enums.StartOption;
import com.mironix.android.rt.impl.util.IdGenerator;
import com.mironix.android.rt.impl.util.ImageLoader;

import java.util.List;

/**
 * AsyncTask to init the initial payment preparations.
 * 
 *
 */
public class InitPaymentAsyncTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Purchase, which contains all input parameters for Payment.
	 */
	private final IMironixPurchase purchase;

	/**
	 * The actual Context, this AsyncTask runs on.
	 */
	private final Context context;

	/**
	 * Listener, the Result is delivered.
	 */
	private final IOnInitPaymentExecuted listener;

	/**
	 * Session, which is processed.
	 */
	private final MironixSession session;

	/**
	 * storage for async result of processing. 
	 */
	private boolean success;

	/**
	 * Error code passed with the result; it stays 0 unless a failure path in run sets it.
	 */
	private long errorCode;

	/**
	 * Constructor.
	 * 
	 * @param pContext
	 *            Context, this AsyncTask runs on.
	 * @param pListener
	 *            Listener, the Result is delivered
	 * @param pPurchase
	 *            Purchase, which contains all input parameters for Payment.
	 * @param pSession
	 *            Session, which is processed and completed.
	 */
	public InitPaymentAsyncTask(Context pContext, IOnInitPaymentExecuted pListener, IMironixPurchase pPurchase, MironixSession pSession) {
		this.context = pContext;
		this.listener = pListener;
		this.purchase = pPurchase;
		this.session = pSession;
	}

	@Override
	protected Void doInBackground(Void... pVoids) {
		// run executes on the background thread; success and errorCode are read afterwards in
		// onPostExecute.
		success = run();
		return null;
	}

	@Override
	protected void onPostExecute(Void pResult) {
		try {
			// Without a context the listener is never called.
			if (context != null) {
				if (listener != null) {
					listener.initExecuted(success, errorCode);
				}
			}
		} catch (Exception e) {
			LogUtil.logD(InitPaymentAsyncTask.class, "Could not finish init: ", e);
		}

	}

	/**
	 * Returns true only when button, country and tariff detail are all set and the network is not
	 * excluded. Every failure path sets errorCode and returns false, and no exception leaves this
	 * method.
	 */
	private boolean run() {
		boolean result;
		ErrorDetails error;
		try {
			// Images are preloaded before any configuration check, so this happens even when init
			// then fails.
			ImageLoader.preloadAllImages(context);
			if (session.getStartParams().getStartOption() == StartOption.ByButtonId) {
				startPaymentByButtonId();
			} else {
				// Outside the button-id start option, any purchase type other than 2 is rejected
				// with invalid parameters.
				if (purchase.getType() == 2) {
					startPaymentByTariffKey();
				} else {
					error = new ErrorDetails(ClientErrorCodes.EC_APP_INVALID_PARAMETERS, 0L, StaticMessages.getStaticErrorMessageForMerchantCallback(ClientErrorCodes.EC_APP_INVALID_PARAMETERS));
					session.getPaymentStatusBO().setErrordetails(error);
					result = false;
					errorCode = ClientErrorCodes.EC_APP_INVALID_PARAMETERS;
					return result;
				}
			}

			if (session.getButtonBO() == null || session.getCountryBO() == null || session.getUsedTariffDetailBO() == null) {
				error = new ErrorDetails(ClientErrorCodes.EC_APP_INVALID_PARAMETERS, 0L, StaticMessages.getStaticErrorMessageForMerchantCallback(ClientErrorCodes.EC_APP_INVALID_PARAMETERS));
				session.getPaymentStatusBO().setErrordetails(error);
				result = false;
				errorCode = ClientErrorCodes.EC_APP_INVALID_PARAMETERS;
			} else if (isExcludedNetwork()) {
				error = new ErrorDetails(ClientErrorCodes.EC_UNSUPPORTED_OPERATOR, 0L, StaticMessages.getStaticErrorMessageForMerchantCallback(ClientErrorCodes.EC_UNSUPPORTED_OPERATOR));
				session.getPaymentStatusBO().setErrordetails(error);
				result = false;
				errorCode = ClientErrorCodes.EC_UNSUPPORTED_OPERATOR;
			} else {
				// The purchase id and message keys are set up only on the success path.
				LogUtil.setCurrentPurchaseId(IdGenerator.generatePurchaseID(context, session));
				MessageResourceManager.preloadKeys(context, session);
				result = true;
			}

		} catch (InvalidConfigurationException e) {
			LogUtil.logD(InitPaymentAsyncTask.class, "Init payment failed:", e);
			// An error code of 0 counts as none given, so the internal error code is used instead.
			if (e.getErrorCode() != 0L) {
				// These catch blocks update the existing error details, where the checks above
				// replace them with a new object.
				session.getPaymentStatusBO().getErrordetails().setErrorcode(e.getErrorCode());
			} else {
				session.getPaymentStatusBO().getErrordetails().setErrorcode(ClientErrorCodes.EC_APP_INTERNAL_ERROR);
			}
			errorCode = session.getPaymentStatusBO().getErrordetails().getErrorcode();
			result = false;
		} catch (Exception e) { // catch all exceptions
			LogUtil.logD(InitPaymentAsyncTask.class, "Init payment failed:", e);
			session.getPaymentStatusBO().getErrordetails().setErrorcode(ClientErrorCodes.EC_APP_INTERNAL_ERROR);
			errorCode = ClientErrorCodes.EC_APP_INTERNAL_ERROR;
			result = false;
		}
		return result;
	}

	/**
	 * Check if current network is in list of excluded networks.
	 */
	private boolean isExcludedNetwork() {

		for (String pMopaynetworkID : session.getProjectBO().getExcludedNetworks()) {
			// The network id is mcc followed by mnc as one string: mcc "262" and mnc "01" match
			// the entry "26201".
			if (pMopaynetworkID.equals(session.getMcc() + session.getMnc())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Initializes the payment in order to start a payment with a tariff key.
	 * 
	 * @throws InvalidConfigurationException
	 *             if required data is missing in the local configuration.
	 */
	private void startPaymentByTariffKey() throws InvalidConfigurationException {
		session.setProjectId(session.getProjectBO().getId());
		loadButtonBOAndCountryBO(session.getProjectBO());
		session.setUsedTariffDetailBO(determineTariffDetail());
	}

	/**
	 * Initializes the payment in order to start a payment with a button Id.
	 * 
	 * @throws InvalidConfigurationException
	 *             if required data is missing in the local configuration.
	 */
	private void startPaymentByButtonId() throws InvalidConfigurationException {
		session.setProjectId(session.getProjectBO().getId());
		session.setButtonBO(loadPaymentConfigByButtonId(session.getProjectBO()));
		// The first country whose ISO code equals the locale's country ignoring case is used, so
		// "de" matches "DE".
		for (CountryBO countryBO : session.getButtonBO().getCountries()) {
			if (countryBO.getIsocode().equalsIgnoreCase(session.getLocale().getCountry())) {
				session.setCountryBO(countryBO);
				break;
			}
		}
		if (session.getCountryBO() == null) {
			LogUtil.logD(this.getClass(), "No CountryBO with IsoCode" + session.getLocale().getCountry() + " found. Can't start Payment.");
			throw new InvalidConfigurationException("No CountryBO with IsoCode" + session.getLocale().getCountry() + " found. Can't start Payment.", ClientErrorCodes.EC_APP_INVALID_PARAMETERS);
		}

		session.setUsedTariffDetailBO(determineTariffDetail());
	}

	/**
	 * Load the buttonBO and countrBO for tariffKey from project configuration.
	 * 
	 * @throws InvalidConfigurationException
	 *             if CountryBO for tariffKey can't be found.
	 */
	private void loadButtonBOAndCountryBO(ProjectBO pProjectBO) throws InvalidConfigurationException {
		String tariffKey = session.getStartParams().getTariffKey();
		// There is no break, so when several countries share the tariff key the last match across
		// all buttons wins.
		for (ButtonBO buttonBO : pProjectBO.getButtons()) {
			for (CountryBO country : buttonBO.getCountries()) {
				if (country.getTariffkey().equals(tariffKey)) {
					session.setButtonBO(buttonBO);
					session.setCountryBO(country);
				}
			}
		}
		if (session.getCountryBO() == null) {
			LogUtil.logD(this.getClass(), "No CountryBO tariffkey" + tariffKey + " found. Can't start Payment.");
			throw new InvalidConfigurationException("No CountryBO with IsoCode" + tariffKey + " found. Can't start Payment.", ClientErrorCodes.EC_APP_INVALID_PARAMETERS);
		}
	}

	/**
	 * Load the payment configuration by buttonID.
	 * 
	 * @throws IllegalArgumentException
	 *             if no ButtonBO with the given buttonID exists.
	 */
	private ButtonBO loadPaymentConfigByButtonId(ProjectBO pProjectBO) {
		ButtonBO button = null;
		String wantedButtonId = session.getStartParams().getButtonId();
		// The first button with the wanted id is used; the id comparison is case-sensitive.
		for (ButtonBO buttonTmp : pProjectBO.getButtons()) {
			if (buttonTmp.getId().equals(wantedButtonId)) {
				button = buttonTmp;
				break;
			}
		}

		if (button == null) {
			throw new IllegalArgumentException("ButtonID not found in config");
		}

		return button;
	}

	/**
	 * Determines the corresponding tariffdetail for the user. The following algorithm is used:
	 * 
	 * <pre>
	 * - Use TD with mcc/mnc (first hit).
	 * - If no TD is found in step 1, use a TD wit isDefault = true.
	 * - If no TD is found in step 1 and 2, throw an exception.
	 * </pre>
	 * 
	 * @return the determined TariffDetailBO
	 * @throws InvalidConfigurationException
	 *             if no TariffDetailBO was found
	 */
	private TariffDetailBO determineTariffDetail() throws InvalidConfigurationException {
		List<TariffDetailBO> tariffDetailBOList = session.getCountryBO().getTariffdetails();
		TariffDetailBO defaultTariffDetailBO = null;
		for (TariffDetailBO tariffDetailBO : tariffDetailBOList) {
			// Default entries are never picked by MCC/MNC. The first non-default entry matching
			// both codes wins at once, and otherwise the first default entry found is kept.
			if (!tariffDetailBO.isDefaultTariffDetail() && session.getMnc().equals(tariffDetailBO.getServiceprovider()) && session.getMcc().equals(tariffDetailBO.getServiceproviderMcc())) {
				LogUtil.logD(InitPaymentAsyncTask.class, "Using tariffDetail:" + tariffDetailBO.getTariffdetailid());
				return tariffDetailBO;
			} else if (tariffDetailBO.isDefaultTariffDetail() && defaultTariffDetailBO == null) {
				defaultTariffDetailBO = tariffDetailBO;
			}
		}
		// With neither a match nor a default the operator counts as unsupported, which run then
		// reports through its catch block.
		if (defaultTariffDetailBO == null) {
			LogUtil.logD(InitPaymentAsyncTask.class, "No TariffDetail with matching MCC/MNC or default tariff detail found.");
			throw new InvalidConfigurationException("No TariffDetail with matching MCC/MNC or default tariff detail found.", ClientErrorCodes.EC_UNSUPPORTED_OPERATOR);
		} else {
			LogUtil.logD(InitPaymentAsyncTask.class, "Using default tariffDetail:" + defaultTariffDetailBO.getTariffdetailid());
			return defaultTariffDetailBO;
		}
	}
}
