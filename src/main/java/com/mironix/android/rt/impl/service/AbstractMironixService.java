/*
 * Drives a fixed set of payment dialogs on a MironixActivity and turns an IMironixPurchase into a
 * validated StartParams object for a payment run. Each show, close, dismiss or remove helper
 * passes a DialogId to the activity's managed-dialog API inside its own try block, and only logs a
 * failure, so dialog problems never reach the caller. A flag records whether the processing dialog
 * was requested, and isProcessingDialogShowing reports it. validateAndSetStartParamsFromPurchase
 * checks the mandatory parameters for the purchase type, trims overlong text to fixed limits and
 * fills defaults for optional values. The activity field is never assigned here, so subclasses
 * must set it before any dialog helper runs.
 */
package com.mironix.android.rt.impl.service;

import android.app.Service;

import com.mironix.android.api.IMironixPurchase;
import com.mironix.android.api.MironixActivity;
import com.mironix.android.api.MironixService;
import com.mironix.android.api.PaymentMode;
import com.mironix.android.api.impl.PurchaseParam;
import com.mironix.android.api.impl.PurchaseParamByButtonId;
import com.mironix.android.api.impl.PurchaseParamByTariffKey;
import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.error.exception.InvalidConfigurationException;
import com.mironix.android.rt.impl.model.MironixSession;
import com.mironix.android.rt.impl.model.StartParams;
import com.mironix.android.rt.impl.model.enums.DialogId;
import com.mironix.android.rt.impl.model.enums.StartOption;

/**
 * T lets a subclass keep its own MironixActivity subtype in activity, while the helpers here use
 * only the dialog methods of the base type.
 */
public abstract class AbstractMironixService<T extends MironixActivity> extends Service {

	/**
	 * Every dialog helper goes through this field; when it is null, each call throws a
	 * NullPointerException that the helper's catch only logs.
	 */
	protected T activity;
	protected MironixSession session;
	/**
	 * Tracks requests rather than the activity's real state: it is set before showDialog is tried
	 * and cleared only after a dismiss succeeds.
	 */
	private boolean isProcessingDialogShowing = false;
		
	/**
	 * Removes all MiroNix dialogs from the activity. Stops at the first dialog that fails.
	 */
	protected final void unloadAllDialogs(){
		// Removing drops the activity's cached instance of a managed dialog, so the next
		// showDialog builds it afresh through onCreateDialog. All nine calls share one try, so the
		// first failure leaves every later id in the list cached.
		try{
			activity.removeDialog(DialogId.LOADING_DIALOG.getId());
			activity.removeDialog(DialogId.SEND_SMS_DIALOG.getId());
			activity.removeDialog(DialogId.DOUBLE_CONFIRM_DIALOG.getId());
			activity.removeDialog(DialogId.INFO_DIALOG.getId());
			activity.removeDialog(DialogId.PROCESSING_DIALOG.getId());
			activity.removeDialog(DialogId.PAYMENT_SUCCESFUL_DIALOG.getId());
			activity.removeDialog(DialogId.PAYMENT_NOT_CONFIRMED_DIALOG.getId());
			activity.removeDialog(DialogId.PAYMENT_FAILED_DIALOG.getId());
			activity.removeDialog(DialogId.DEFAULT_PAYMENT_FAILED_DIALOG.getId());
		} catch (Exception e) {LogUtil.logD(this, "Unloading all dialogs failed. This might cause old dialogs to be shown again.");}
	}
	
	/**
	 * Dismisses all MiroNix dialogs of the activity. Stops at the first dialog that fails.
	 */
	protected final void dismissAllDialogs(){
		// Android's dismissDialog throws for an id that was never shown through showDialog.
		// Because all eight calls share one try, the first such id ends the sweep and the ids
		// after it stay open, so the order of this list decides what gets closed.
		try{
			activity.dismissDialog(DialogId.LOADING_DIALOG.getId());
			activity.dismissDialog(DialogId.SEND_SMS_DIALOG.getId());
			activity.dismissDialog(DialogId.DOUBLE_CONFIRM_DIALOG.getId());
			activity.dismissDialog(DialogId.INFO_DIALOG.getId());
			activity.dismissDialog(DialogId.PROCESSING_DIALOG.getId());
			activity.dismissDialog(DialogId.PAYMENT_SUCCESFUL_DIALOG.getId());
			activity.dismissDialog(DialogId.PAYMENT_NOT_CONFIRMED_DIALOG.getId());
			activity.dismissDialog(DialogId.PAYMENT_FAILED_DIALOG.getId());
		} catch (Exception e) {LogUtil.logD(this, "Dismissing all dialogs failed. ");}
	}

	public abstract void returnResult();
	/**
	 * Shows the loading dialog.
	 */
	public final void startLoadingDialog() {
		// Like every show and close helper below, any exception is caught and logged at debug
		// level, and the caller gets no signal that the dialog did not change.
		try {this.activity.showDialog(DialogId.LOADING_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Start LOADING_DIALOG failed: ", e);}
	}
	/**
	 * Close loading dialog
	 */
	public final void closeLoadingDialog() {
		try {this.activity.dismissDialog(DialogId.LOADING_DIALOG.getId());} catch (final Exception e) {LogUtil.logD(this, "Dismissing LOADING_DIALOG failed: ", e);}
	}
	/**
	 * Show SEND_SMS_DIALOG
	 */
	public void startSendSmsDialog() {
		try {this.activity.showDialog(DialogId.SEND_SMS_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Start SEND_SMS_DIALOG failed: ", e);}		
	}
	
	/**
	 * Close SEND_SMS_DIALOG
	 */
	public void closeSendSmsDialog() {
		try {this.activity.dismissDialog(DialogId.SEND_SMS_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Dismissing SEND_SMS_DIALOG failed: ", e);}		
	}
	/**
	 * Opens the double confirmation dialog.
	 */
	public void startDoubleConfirmDialog() {
		try {this.activity.showDialog(DialogId.DOUBLE_CONFIRM_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Start DOUBLE_CONFIRM_DIALOG failed: ", e);}				
	}
	/**
	 * Close double confirm dialog
	 */
	public void closeDoubleConfirmDialog() {
		try {this.activity.dismissDialog(DialogId.DOUBLE_CONFIRM_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Dismissing DOUBLE_CONFIRM_DIALOG failed: ", e);}
	}
	
	public void startInfoDialog(){
		try {this.activity.showDialog(DialogId.INFO_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Start INFO_DIALOG failed: ", e);}		
	}
	
	public void closeInfoDialog(){
		try {this.activity.dismissDialog(DialogId.INFO_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Dismissing INFO_DIALOG failed: ", e);}		
	}
	
	/**
	 * Shows the processing dialog and remembers that it is showing.
	 */
	public void startProcessingDialog(){
		try {
			// The flag is raised before showDialog, so it stays true even when showing throws and
			// the catch only logs.
			this.isProcessingDialogShowing = true;
			
			this.activity.showDialog(DialogId.PROCESSING_DIALOG.getId());
			
		} catch (Exception e) {
			LogUtil.logD(this, "Start PROCESSING_DIALOG failed: ", e);
		}
	}
	
	/**
	 * Reads back the field kept by startProcessingDialog and closeProcessingDialog; it does not
	 * query the activity.
	 */
	public boolean isProcessingDialogShowing(){
		return isProcessingDialogShowing;
	}
	
	public void closeProcessingDialog(){
		try {
			this.activity.dismissDialog(DialogId.PROCESSING_DIALOG.getId());	
			// This line runs only after dismissDialog returns, so a failed dismiss, such as for an
			// id that was never shown, leaves the flag true.
			this.isProcessingDialogShowing = false;
		} catch (Exception e) {
			LogUtil.logD(this, "Dismissing PROCESSING_DIALOG failed: ", e);
		}
	}
	
	/**
	 * Shows the user that his payment was successful.
	 */
	public void showSuccessDialog(){
		try {this.activity.showDialog(DialogId.PAYMENT_SUCCESFUL_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Start PAYMENT_SUCCESFUL_DIALOG failed: ", e);}
	}

	/**
	 * Closes the 'payment successful' dialog.
	 */
	public void closeSuccessDialog(){
		try {this.activity.dismissDialog(DialogId.PAYMENT_SUCCESFUL_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Dismissing PAYMENT_SUCCESFUL_DIALOG failed: ", e);}
	}	
	
	/**
	 * Shows the user that was unable to verify his payment.
	 */
	public void showNotConfirmedDialog(){
		try {this.activity.showDialog(DialogId.PAYMENT_NOT_CONFIRMED_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Start PAYMENT_NOT_CONFIRMED_DIALOG failed: ", e);}
	}

	/**
	 * Closes 'was unable to verify his payment' dialog
	 */
	public void closeNotConfirmedDialog(){
		try {this.activity.dismissDialog(DialogId.PAYMENT_NOT_CONFIRMED_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Dismissing PAYMENT_NOT_CONFIRMED_DIALOG failed: ", e);}
	}
	
	 /**
     * Displays an 'Operator not supported' dialog to the user.
     */	
	public void showOperatorNotSupportedDialog(){
		// This id is not in the lists swept by unloadAllDialogs and dismissAllDialogs, so only
		// closeOperatorNotSupportedDialog closes it.
		try {this.activity.showDialog(DialogId.PAYMENT_FAILED_OPERATOR_NOT_SUPPORTED_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Start PAYMENT_FAILED_OPERATOR_NOT_SUPPORTED_DIALOG failed: ", e);}
		}
	
	/**
	 * Closes 'Operator not supported' dialog.
	 */
	public void closeOperatorNotSupportedDialog(){
		try {this.activity.dismissDialog(DialogId.PAYMENT_FAILED_OPERATOR_NOT_SUPPORTED_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Dismissing PAYMENT_FAILED_OPERATOR_NOT_SUPPORTED_DIALOG failed: ", e);}
	}

	 /**
     * Displays an 'Payment failed' dialog to the user.
     */	
	public void showFailedDialog(){
		try {this.activity.showDialog(DialogId.PAYMENT_FAILED_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Start PAYMENT_FAILED_DIALOG failed: ", e);}
	}
	
	/**
	 * Closes 'Payment failed' dialog.
	 */
	public void closeFailedDialog(){
		try {this.activity.dismissDialog(DialogId.PAYMENT_FAILED_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Dismissing PAYMENT_FAILED_DIALOG failed: ", e);}
	}
	
	 /**
     * Displays the default 'Payment failed' dialog to the user.
     */	
	public void showDefaultFailedDialog(){
		// This id is removed by unloadAllDialogs but is not in the dismissAllDialogs list.
		try {this.activity.showDialog(DialogId.DEFAULT_PAYMENT_FAILED_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Start DEFAULT_PAYMENT_FAILED_DIALOG failed: ", e);}
	}
	
	/**
	 * Closes the default 'Payment failed' dialog.
	 */
	public void closeDefaultFailedDialog(){
		try {this.activity.dismissDialog(DialogId.DEFAULT_PAYMENT_FAILED_DIALOG.getId());} catch (Exception e) {LogUtil.logD(this, "Dismissing DEFAULT_PAYMENT_FAILED_DIALOG failed: ", e);}
	}
	
	
	/**
	 * Retrieves and validates the MiroNix StartParams from a givenn MironixPurchase. 
	 * 
	 * @param pIMironixPurchase MironixPurchase APPSECRET, PRODUCT_NAME and SERVICE_NAME are mandatory, as are BUTTON_ID and COUNTRY for button id purchases and TARIFF_KEY for tariff key purchases, or an InvalidConfigurationException is thrown.
	 * @return The extracted startparams
	 * @throws InvalidConfigurationException if the purchase parameters are missing or invalid
	 */
	protected StartParams validateAndSetStartParamsFromPurchase(IMironixPurchase pIMironixPurchase) throws InvalidConfigurationException {	
		// The whole build runs inside one try, so every exception below, whether thrown on purpose
		// or raised by a null or bad value, ends in the catch at the bottom.
		try{
	
			// Only null is tested here; empty names fail the length checks further down. In the
			// message the app secret is shown as "***" when present, so its value is not written
			// out.
			if (pIMironixPurchase.getParamValue(PurchaseParam.APPSECRET) == null 
				|| pIMironixPurchase.getParamValue(PurchaseParam.PRODUCT_NAME) == null 
				|| pIMironixPurchase.getParamValue(PurchaseParam.SERVICE_NAME) == null)
				throw new InvalidConfigurationException("Mandatory parameter not set: APPSECRET="+(pIMironixPurchase.getParamValue(PurchaseParam.APPSECRET) == null ? "null" : "***") + "; PRODUCT_NAME="+pIMironixPurchase.getParamValue(PurchaseParam.PRODUCT_NAME) + "; SERVICE_NAME="+pIMironixPurchase.getParamValue(PurchaseParam.SERVICE_NAME));
						
			//check consistency of given StartParams depeding on start option (ByButtonId, ByTariff)	
			StartParams startParams=new StartParams();
			// Only types 1 and 2 are accepted. Each sets its StartOption and copies only the keys
			// that type needs, and any other type value throws.
			if (pIMironixPurchase.getType() == 1){ //start Mironix with buttonId
				startParams.setStartOption(StartOption.ByButtonId);
				
				//set startParams only with values relevant for ButtonId
				if (pIMironixPurchase.getParamValue(PurchaseParamByButtonId.BUTTON_ID) == null 
						|| pIMironixPurchase.getParamValue(PurchaseParamByButtonId.COUNTRY) == null){
					throw new InvalidConfigurationException("Mandatory parameter for purchase type TYPE_BUTTONID not set:BUTTON_ID"+pIMironixPurchase.getParamValue(PurchaseParamByButtonId.BUTTON_ID) + "; COUNTRY"+pIMironixPurchase.getParamValue(PurchaseParamByButtonId.COUNTRY));
				}
				
				startParams.setButtonId(pIMironixPurchase.getParamValue(PurchaseParamByButtonId.BUTTON_ID));
				startParams.setCountry(pIMironixPurchase.getParamValue(PurchaseParamByButtonId.COUNTRY));
			}else if (pIMironixPurchase.getType() == 2){ //start Mironix with tariffKey
				startParams.setStartOption(StartOption.ByTariffKey);
				
				if (pIMironixPurchase.getParamValue(PurchaseParamByTariffKey.TARIFF_KEY) == null){
					throw new InvalidConfigurationException("Mandatory parameter for purchase type TYPE_TARIFFKEY not set:TARIFF_KEY"+pIMironixPurchase.getParamValue(PurchaseParamByTariffKey.TARIFF_KEY));
				}
				
				startParams.setTariffKey(pIMironixPurchase.getParamValue(PurchaseParamByTariffKey.TARIFF_KEY));
			}else
				throw new InvalidConfigurationException("Invalid MironixPurchase type");
			
			//set general startParams (any type)
			startParams.setAppsecret(pIMironixPurchase.getParamValue(PurchaseParam.APPSECRET));		
			// Checking the upper bound first means a long name is never rejected. For example, a
			// 25-character name keeps its first 20 characters with a warning, a 2-character name
			// throws, and 3 to 20 characters pass unchanged.
			if (pIMironixPurchase.getParamValue(PurchaseParam.PRODUCT_NAME).length() > 20){
				startParams.setProductName(pIMironixPurchase.getParamValue(PurchaseParam.PRODUCT_NAME).substring(0, 20));
				LogUtil.logD(AbstractMironixService.class, "Warning: Provided PRODUCT_NAME is cut to 20 chars, because it was too long!");
						
			} else if (pIMironixPurchase.getParamValue(PurchaseParam.PRODUCT_NAME).length() < 3){
				throw new InvalidConfigurationException("StartParam PRODUCT_NAME too short. Payment aborted.");		
			} else {
				startParams.setProductName(pIMironixPurchase.getParamValue(PurchaseParam.PRODUCT_NAME));
			}
			
			// Same rule as PRODUCT_NAME with a 40-character cap. A 50-character name keeps its
			// first 40, and fewer than 3 characters aborts.
			if (pIMironixPurchase.getParamValue(PurchaseParam.SERVICE_NAME).length() > 40){
				startParams.setServiceName(pIMironixPurchase.getParamValue(PurchaseParam.SERVICE_NAME).substring(0, 40));
				LogUtil.logD(AbstractMironixService.class, "Warning: Provided SERVICE_NAME is cut to 40 chars, because it was too long!");
						
			} else if (pIMironixPurchase.getParamValue(PurchaseParam.SERVICE_NAME).length() < 3){
				throw new InvalidConfigurationException("StartParam SERVICE_NAME too short. Payment aborted.");											  	
			} else {
				startParams.setServiceName(pIMironixPurchase.getParamValue(PurchaseParam.SERVICE_NAME));
			}
			
			// An absent LANGUAGE stays null, while absent MYID and EXTERNAL_UID become empty
			// strings.
			if (pIMironixPurchase.getParamValue(PurchaseParam.LANGUAGE) != null){
				startParams.setLanguage(pIMironixPurchase.getParamValue(PurchaseParam.LANGUAGE));				
			} else {
				startParams.setLanguage(null);
			}
	    	if (pIMironixPurchase.getParamValue(PurchaseParam.MYID) != null){
	    		startParams.setMyid(pIMironixPurchase.getParamValue(PurchaseParamByButtonId.MYID));				
			} else {
				startParams.setMyid("");
			}
	    	if (pIMironixPurchase.getParamValue(PurchaseParam.EXTERNAL_UID) != null){
	    		// Up to 64 characters are kept as given. A 70-character value keeps its first 64
	    		// and logs a warning.
	    		if (pIMironixPurchase.getParamValue(PurchaseParam.EXTERNAL_UID).length() <= 64)
	    			startParams.setExternalUid(pIMironixPurchase.getParamValue(PurchaseParam.EXTERNAL_UID));
	    		else {
		    		startParams.setExternalUid(pIMironixPurchase.getParamValue(PurchaseParam.EXTERNAL_UID).substring(0, 64));
					LogUtil.logD(AbstractMironixService.class, "Warning: Provided EXTERNAL_UID is cut to 64 chars, because it was too long!");    			
	    		}
			} else {
				startParams.setExternalUid("");
			}
	    	// Long.valueOf takes an optional sign and decimal digits. Values such as "12a" or an
	    	// empty string throw NumberFormatException, which is caught here and gives 0, the same
	    	// as an absent value.
	    	if (pIMironixPurchase.getParamValue(PurchaseParam.REPORTING_ID) != null){	    		
	    		try {
	    			startParams.setReportingId(Long.valueOf(pIMironixPurchase.getParamValue(PurchaseParam.REPORTING_ID)));	    			
	    		} catch (NumberFormatException e){
	    			LogUtil.logD(MironixService.class, "Could not parse StartParam " + PurchaseParam.REPORTING_ID.toString() + " = " + pIMironixPurchase.getParamValue(PurchaseParam.REPORTING_ID) + " to Long. Setting " + PurchaseParam.REPORTING_ID.toString() + " to 0.");
	    			startParams.setReportingId(0L);
	    		}
			} else {
				startParams.setReportingId(0L);
			}
	    	// The timeout falls back to 15000 ms both when the value is absent and when it cannot
	    	// be parsed. A parsable negative or zero value is stored as it is.
	    	if (pIMironixPurchase.getParamValue(PurchaseParam.HTTP_REQUEST_TIMEOUT_MSEC) != null){	    		
	    		try {
	    			startParams.setHttpRequestTimeoutMsec(Long.valueOf(pIMironixPurchase.getParamValue(PurchaseParam.HTTP_REQUEST_TIMEOUT_MSEC)));	    			
	    		} catch (NumberFormatException e){
	    			LogUtil.logD(MironixService.class, "Could not parse StartParam " + PurchaseParam.HTTP_REQUEST_TIMEOUT_MSEC.toString() + " = " + pIMironixPurchase.getParamValue(PurchaseParam.HTTP_REQUEST_TIMEOUT_MSEC) + " to Long. Setting " + PurchaseParam.HTTP_REQUEST_TIMEOUT_MSEC.toString() + " to 15000");
	    			startParams.setHttpRequestTimeoutMsec(15000L);
	    		}
			} else {
				startParams.setHttpRequestTimeoutMsec(15000L);
			}
	    	// The raw text goes to PaymentMode.getPaymentMode, and an absent value selects BOTH.
	    	if (pIMironixPurchase.getParamValue(PurchaseParam.PAYMENT_MODE) != null){
	    		startParams.setPaymentMode(PaymentMode.getPaymentMode(pIMironixPurchase.getParamValue(PurchaseParam.PAYMENT_MODE)));
			} else {
				startParams.setPaymentMode(PaymentMode.BOTH);
			}
	    	if (pIMironixPurchase.getParamValue(PurchaseParam.USE_LIGHT_LAYOUT) != null){
	    		// Boolean.parseBoolean returns true only for "true" in any letter case, so "TRUE"
	    		// gives true while "yes" or "1" gives false.
	    		startParams.setUseLightLayout(Boolean.parseBoolean(pIMironixPurchase.getParamValue(PurchaseParam.USE_LIGHT_LAYOUT)));
			} else {
				startParams.setUseLightLayout(false);
			}
			// The same parse-or-default pattern as the HTTP timeout applies, with 60 seconds used
			// when the value is absent or cannot be parsed.
			if (pIMironixPurchase.getParamValue(PurchaseParam.USER_TIMEOUT_SEC) != null){	    		
	    		try {
	    			startParams.setUserTimeoutSec(Long.valueOf(pIMironixPurchase.getParamValue(PurchaseParam.USER_TIMEOUT_SEC)));	    			
	    		} catch (NumberFormatException e){
	    			LogUtil.logD(MironixService.class, "Could not parse StartParam " + PurchaseParam.USER_TIMEOUT_SEC.toString() + " = " + pIMironixPurchase.getParamValue(PurchaseParam.USER_TIMEOUT_SEC) + " to Long. Setting " + PurchaseParam.USER_TIMEOUT_SEC.toString() + " to 60");
	    			startParams.setUserTimeoutSec(60L);
	    		}
			} else {
				startParams.setUserTimeoutSec(60L);
			}
	    	// At this point the mandatory fields have passed, and every optional field holds a
	    	// value or default except LANGUAGE, which may be null.
	    	return startParams;
		}catch (Exception e) {
			LogUtil.logD(MironixService.class, "Could not evaluate StartParams"+e);
			throw new InvalidConfigurationException("Could not evaluate StartParams");
		}
	}
}
