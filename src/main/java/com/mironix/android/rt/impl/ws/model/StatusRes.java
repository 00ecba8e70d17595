package com.mironix.android.rt.impl.ws.model;

import com.mironix.android.rt.impl.broadcast.PSMSType;
import com.mironix.android.rt.impl.model.ErrorDetails;
import com.mironix.android.rt.impl.model.HandshakeStatusBO;

/**
 * MiroNix - data model, web service
 */
public class StatusRes {

	/**
	 * Bean for the web service status response. Every field keeps its Java default (null or false)
	 * until its setter runs, and no setter checks its input.
	 */
	private PaymentStatus status;
	private String inapppurchaseid;
	private boolean optincompleted;
	private PSMSType psmstype;
	private boolean psmsbillingtan;
	private boolean success;
	private boolean retry;
	private HandshakeStatusBO handshakeStatus;
	private ErrorDetails errorDetails;

	/**
	 * getStatus
	 * @return the status
	 */
	public PaymentStatus getStatus() {
		return status;
	}

	/**
	 * setStatus
	 * @param pStatus the status to set
	 */
	public void setStatus(final PaymentStatus pStatus) {
		status = pStatus;
	}

	/**
	 * getInapppurchaseid
	 * @return the inapppurchaseid
	 */
	public String getInapppurchaseid() {
		return inapppurchaseid;
	}

	/**
	 * setInapppurchaseid
	 * @param pInapppurchaseid the inapppurchaseid to set
	 */
	public void setInapppurchaseid(final String pInapppurchaseid) {
		inapppurchaseid = pInapppurchaseid;
	}

	/**
	 * getOptincompleted
	 * @return the optincompleted
	 */
	public boolean getOptincompleted() {
		return optincompleted;
	}

	/**
	 * setOptincompleted
	 * @param pOptincompleted the optincompleted to set
	 */
	public void setOptincompleted(final boolean pOptincompleted) {
		optincompleted = pOptincompleted;
	}

	/**
	 * getPsmstype
	 * @return the psmstype
	 */
	public PSMSType getPsmstype() {
		return psmstype;
	}

	/**
	 * setPsmstype
	 * @param pPsmstype the psmstype to set
	 */
	public void setPsmstype(final PSMSType pPsmstype) {
		psmstype = pPsmstype;
	}

	/**
	 * isPsmsbillingtan
	 * @return the psmsbillingtan
	 */
	public boolean isPsmsbillingtan() {
		return psmsbillingtan;
	}

	/**
	 * setPsmsbillingtan
	 * @param pPsmsbillingtan the psmsbillingtan to set
	 */
	public void setPsmsbillingtan(final boolean pPsmsbillingtan) {
		psmsbillingtan = pPsmsbillingtan;
	}

	/**
	 * isSuccess
	 * @return the success
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * setSuccess
	 * @param pSuccess the success to set
	 */
	public void setSuccess(final boolean pSuccess) {
		success = pSuccess;
	}

	/**
	 * isRetry
	 * @return the retry
	 */
	public boolean isRetry() {
		return retry;
	}

	/**
	 * setRetry
	 * @param pRetry the retry to set
	 */
	public void setRetry(final boolean pRetry) {
		retry = pRetry;
	}

	/**
	 * getHandshakeStatus
	 * @return the handshakeStatus
	 */
	public HandshakeStatusBO getHandshakeStatus() {
		return handshakeStatus;
	}

	/**
	 * setHandshakeStatus
	 * @param pHandshakeStatus the handshakeStatus to set
	 */
	public void setHandshakeStatus(final HandshakeStatusBO pHandshakeStatus) {
		handshakeStatus = pHandshakeStatus;
	}

	/**
	 * getErrorDetails
	 * @return the errorDetails
	 */
	public ErrorDetails getErrorDetails() {
		return errorDetails;
	}

	/**
	 * setErrorDetails
	 * @param pErrorDetails the errorDetails to set
	 */
	public void setErrorDetails(final ErrorDetails pErrorDetails) {
		errorDetails = pErrorDetails;
	}

	/**
	 * toString
	 * @return a string representation of this object
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();

		// The label printed is "PsmsGetStatusRes", not the class name, so searching log output for
		// "StatusRes" alone finds this text only as a substring.
		sb.append("PsmsGetStatusRes");
		sb.append("{status=").append(status).append(", ");
		sb.append("inapppurchaseid=").append(inapppurchaseid).append(", ");
		sb.append("optincompleted=").append(optincompleted).append(", ");
		sb.append("psmstype=").append(psmstype).append(", ");
		sb.append("psmsbillingtan=").append(psmsbillingtan).append(", ");
		sb.append("success=").append(success).append(", ");
		sb.append("retry=").append(retry).append(", ");
		sb.append("handshakeStatus=").append(handshakeStatus).append(", ");
		// The last field has no trailing separator, so the output ends with "errorDetails=...}". A
		// null field prints as "null".
		sb.append("errorDetails=").append(errorDetails);
		sb.append("}");

		return sb.toString();
	}
}
