package com.mironix.android.rt.impl.ws.model;

/**
 * MiroNix - data model, web service
 */
public class TextKeyReq {

	/**
	 * Request bean for the text key call. When unset, projectid is 0 and both checksums are null.
	 */
	private long projectid;
	private String checksum;
	private String datachecksum;

	/**
	 * getProjectid
	 * @return the projectid
	 */
	public long getProjectid() {
		return projectid;
	}

	/**
	 * setProjectid
	 * @param pProjectid the projectid to set
	 */
	public void setProjectid(final long pProjectid) {
		projectid = pProjectid;
	}

	/**
	 * getChecksum
	 * @return the checksum
	 */
	public String getChecksum() {
		return checksum;
	}

	/**
	 * setChecksum
	 * @param pChecksum the checksum to set
	 */
	public void setChecksum(final String pChecksum) {
		checksum = pChecksum;
	}

	/**
	 * getDatachecksum
	 * @return the datachecksum
	 */
	public String getDatachecksum() {
		return datachecksum;
	}

	/**
	 * setDatachecksum
	 * @param pDatachecksum the datachecksum to set
	 */
	public void setDatachecksum(final String pDatachecksum) {
		datachecksum = pDatachecksum;
	}

	/**
	 * toString
	 * @return a string representation of this object
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("TextKeyReq");
		// Fields print in declaration order. A null checksum prints as "null", so it can't be told
		// apart from the string "null".
		sb.append("{projectid=").append(projectid);
		sb.append(", checksum=").append(checksum);
		sb.append(", datachecksum=").append(datachecksum);
		sb.append("}");

		return sb.toString();
	}
}
