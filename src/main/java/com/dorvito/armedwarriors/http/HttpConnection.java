/*
 * HTTP request and response operations layered on StreamConnection; Connector.open returns an
 * implementation backed by HttpURLConnection.
 */
package com.dorvito.armedwarriors.http;

import java.io.IOException;

public interface HttpConnection extends StreamConnection {

	public abstract void setRequestProperty(String key, String value)
			throws IOException;

	public abstract void setRequestMethod(String method) throws IOException;

	public abstract int getResponseCode() throws IOException;

	/**
	 * Content length in bytes; the Connector implementation gives -1 when unknown.
	 */
	public abstract int getLength();

	public abstract String getHeaderField(String name) throws IOException;
}
