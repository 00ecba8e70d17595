/*
 * Fetches one URL on a background thread. A caller constructs it, optionally sets a header with
 * setPropety and an attempt limit with setTotalTime, calls begin, then polls getHttpSte until it
 * leaves STATE_RUNNING and reads getResult. run repeats getViaHttpConnection while no result
 * exists and attempts remain, and it swallows exceptions. A non-null body turns the request into a
 * POST. A 200 response yields the body, a 302 yields the Location header or the bytes of "Error",
 * and any other code leaves the result null, so that code is retried.
 */
package com.dorvito.armedwarriors.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HttpCon extends Thread {
	public static final byte MODE_CMWAP = 0;
	public static final byte MODE_CMNET = 1;
	public static final byte MODE_NO = -1;
	public static final byte STATE_RUNNING = 0;
	public static final byte STATE_SUCESS = 1;
	public static final byte STATE_FAIL = 2;
	public static final String DEFAULT_FAIL_KEY = "onenterforward";
	private String propetyName;
	private String propetyConnect;
	private byte state = STATE_RUNNING;
	private byte[] result = null;
	private byte[] contents = null;
	private String url = null;
	private byte mode = MODE_CMNET;
	private String failKey = DEFAULT_FAIL_KEY;
	private HttpConnection connection = null;
	/**
	 * Counts the attempts started so far, and close sets it to 3 so run stops retrying when
	 * totaltime is at most 3.
	 */
	public byte times;
	private boolean chackWml = true;
	private final String SCE900 = "900 Success";
	private byte totaltime = 2;

	public byte getHttpSte() {
		return state;
	}

	public byte[] getResult() {
		return result;
	}

	public void setChackWml(boolean chack) {
		this.chackWml = chack;
	}

	public void setPropety(String proName, String proContent) {
		this.propetyName = proName;
		this.propetyConnect = proContent;
	}

	public HttpCon(String URL) {
		this(URL, null, MODE_CMNET, DEFAULT_FAIL_KEY);
	}

	public HttpCon(String URL, byte[] cont, byte wapOrNet) {
		this(URL, cont, wapOrNet, DEFAULT_FAIL_KEY);
	}

	public HttpCon(String URL, byte[] cont, byte wapOrNet, String p_failKey) {
		state = STATE_RUNNING;
		url = URL;
		mode = wapOrNet;
		contents = cont;
		failKey = p_failKey;
	}

	public void begin() {
		this.start();
	}

	public void setTotalTime(byte totaltimes) {
		this.totaltime = totaltimes;
	}

	@Override
	public void run() {
		// Example: with the default totaltime of 2 and two failing attempts, times reaches 2, the
		// loop ends with result null, and the state becomes STATE_FAIL.
		while ((times < this.totaltime) && (this.result == null))
			try {
				times += 1;
				getViaHttpConnection(this.url);
			} catch (Exception e) {
			}
		if (this.result == null)
			this.state = STATE_FAIL;
		else
			this.state = STATE_SUCESS;
	}

	void getViaHttpConnection(String url) throws IOException {
		InputStream is = null;
		try {
			// Kept in a field so that close can shut the connection from another thread.
			this.connection = ((HttpConnection) Connector.open(url));
			if (this.propetyName != null) {
				this.connection.setRequestProperty(this.propetyName,
						this.propetyConnect);
			}
			if (this.contents != null) {
				this.connection.setRequestMethod("POST");
				OutputStream outs = this.connection.openOutputStream();
				outs.write(this.contents);
				outs.close();
			}

			int responseCode = this.connection.getResponseCode();
			if (responseCode == 200) {
				is = this.connection.openInputStream();
				int length = this.connection.getLength();
				byte[] tmp;
				// unknown length: read until end of stream
				if (length == -1) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					while (true) {
						int ch = is.read();
						if (ch == -1)
							break;
						baos.write(ch);
					}
					tmp = baos.toByteArray();
					baos.close();
					baos = null;
				} else {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int remaining = length;
					// Stops early at end of stream, so the result may be shorter than the reported
					// length.
					while (remaining > 0) {
						int n = is.read(buf, 0, Math.min(buf.length, remaining));
						if (n == -1)
							break;
						baos.write(buf, 0, n);
						remaining -= n;
					}
					tmp = baos.toByteArray();
					baos.close();
					baos = null;
				}
				this.result = tmp;
			}

			else if (responseCode == 302) {
				String urlJump = this.connection.getHeaderField("Location");
				if ((urlJump != null) && (urlJump.trim().length() > 0)) {
					// Callers get a redirect target through the same getResult as a response body.
					this.result = urlJump.getBytes();
				}

				else
					this.result = "Error".getBytes();
			}
		} finally {
			if (is != null)
				is.close();
			if (this.connection != null)
				this.connection.close();
		}
	}

	/**
	 * If no connection has been opened yet, the close call throws inside the try and the exception
	 * is printed.
	 */
	public void close() {
		try {
			this.times = 3;
			this.connection.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
