/*
 * Adapts java.net.HttpURLConnection to the HttpConnection interface: open creates the connection
 * with automatic redirects turned off and wraps it, and each wrapper method forwards to that one
 * connection.
 */
package com.dorvito.armedwarriors.http;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Connector {

	public static Connection open(String url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		// 302 由 HttpCon 自己处理
		con.setInstanceFollowRedirects(false);
		return new UrlHttpConnection(con);
	}

	/**
	 * Each wrapper owns one HttpURLConnection; close disconnects it, so streams taken from it
	 * earlier should not be used afterwards.
	 */
	private static class UrlHttpConnection implements HttpConnection {
		private final HttpURLConnection con;

		UrlHttpConnection(HttpURLConnection con) {
			this.con = con;
		}

		public void setRequestProperty(String key, String value) {
			con.setRequestProperty(key, value);
		}

		public void setRequestMethod(String method) throws IOException {
			con.setRequestMethod(method);
		}

		public int getResponseCode() throws IOException {
			return con.getResponseCode();
		}

		/**
		 * HttpURLConnection returns -1 here when the response has no Content-Length.
		 */
		public int getLength() {
			return con.getContentLength();
		}

		public String getHeaderField(String name) {
			return con.getHeaderField(name);
		}

		public InputStream openInputStream() throws IOException {
			return con.getInputStream();
		}

		public DataInputStream openDataInputStream() throws IOException {
			return new DataInputStream(openInputStream());
		}

		/**
		 * setDoOutput must precede getOutputStream; with the default GET method, HttpURLConnection
		 * then sends the request as a POST.
		 */
		public OutputStream openOutputStream() throws IOException {
			con.setDoOutput(true);
			return con.getOutputStream();
		}

		public DataOutputStream openDataOutputStream() throws IOException {
			return new DataOutputStream(openOutputStream());
		}

		public void close() {
			con.disconnect();
		}
	}
}
