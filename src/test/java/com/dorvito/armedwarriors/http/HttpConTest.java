package com.dorvito.armedwarriors.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpConTest {
	private HttpServer server;
	private String base;
	/**
	 * Written on the server's thread and read on the test thread.
	 */
	private volatile String posted;

	@Before
	public void startServer() throws Exception {
		// Port 0 takes any free port; base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/daily", exchange -> {
			byte[] body = "line one\r\nline two".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.createContext("/stream", exchange -> {
			exchange.sendResponseHeaders(200, 0); // chunked: length unknown
			exchange.getResponseBody().write("streamed".getBytes("UTF-8"));
			exchange.close();
		});
		server.createContext("/post", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream got = new ByteArrayOutputStream();
			for (int c; (c = in.read()) != -1;) got.write(c);
			posted = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Game") + " " + got;
			// Length 2 is the byte count of "ok".
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes("UTF-8"));
			exchange.close();
		});
		server.createContext("/jump", exchange -> {
			exchange.getResponseHeaders().add("Location", "http://127.0.0.1/next");
			// -1 sends no body.
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		server.createContext("/jumpnowhere", exchange -> {
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		server.createContext("/missing", exchange -> {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * begin runs the request on the connection's own thread; join waits at most 10 s before the
	 * state is read.
	 */
	private static HttpCon fetch(HttpCon con) throws InterruptedException {
		con.begin();
		con.join(10000);
		return con;
	}

	@Test
	public void fetchesTheBodyWithKnownAndUnknownLength() throws Exception {
		HttpCon con = fetch(new HttpCon(base + "/daily"));
		assertEquals(HttpCon.STATE_SUCESS, con.getHttpSte());
		assertEquals("line one\r\nline two", new String(con.getResult(), "UTF-8"));

		con = fetch(new HttpCon(base + "/stream"));
		assertEquals(HttpCon.STATE_SUCESS, con.getHttpSte());
		assertEquals("streamed", new String(con.getResult(), "UTF-8"));
	}

	@Test
	public void postsTheContentsWithTheProperty() throws Exception {
		// A body with MODE_CMNET makes the request a POST.
		HttpCon con = new HttpCon(base + "/post", "a=1".getBytes("UTF-8"), HttpCon.MODE_CMNET);
		con.setPropety("X-Game", "herogame");
		fetch(con);
		assertEquals(HttpCon.STATE_SUCESS, con.getHttpSte());
		assertArrayEquals("ok".getBytes("UTF-8"), con.getResult());
		assertEquals("POST herogame a=1", posted);
	}

	@Test
	public void aRedirectGivesItsLocationOrError() throws Exception {
		HttpCon con = fetch(new HttpCon(base + "/jump"));
		assertEquals(HttpCon.STATE_SUCESS, con.getHttpSte());
		// A redirect is not followed; its Location header becomes the result.
		assertEquals("http://127.0.0.1/next", new String(con.getResult(), "UTF-8"));

		con = fetch(new HttpCon(base + "/jumpnowhere"));
		// A redirect with no Location gives the text "Error" as the result.
		assertEquals("Error", new String(con.getResult(), "UTF-8"));
	}

	@Test
	public void anErrorStatusOrAClosedPortFailsAfterTheRetries() throws Exception {
		HttpCon con = fetch(new HttpCon(base + "/missing"));
		assertEquals(HttpCon.STATE_FAIL, con.getHttpSte());
		assertNull(con.getResult());
		// A failing request has times at 2 when it gives up.
		assertEquals(2, con.times);

		int port;
		// The socket is closed as soon as its port is known, so nothing listens there and
		// connecting is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		con = fetch(new HttpCon("http://127.0.0.1:" + port + "/daily"));
		assertEquals(HttpCon.STATE_FAIL, con.getHttpSte());
		assertNull(con.getResult());
	}
}
