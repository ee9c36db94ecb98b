/*
 * Checks WEB_SERVICE APIs against a small HttpServer on loopback. The server starts once per class
 * on a free port and stops afterwards. The delegator sends each saved header to the server. It
 * turns the reply into a JSONObject, a JSON value, a MultiValueMap or a map with a "text" entry,
 * according to the reply's content type. Replies without a type or body, and a form post whose
 * Content-Type carries a charset, are also covered.
 */
package com.lorsatix.mplus.framework.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorsatix.mplus.framework.api.executor.ApiExecuteDelegator;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Api;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.WsHeader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSON;
import net.sf.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StreamUtils;

/**
 * The far end is a small HTTP server on loopback that answers each path with a fixed content type
 * (or none) and echoes the X-Token request header or the request body.
 */
public class WebServiceApiTest extends ApiTestSupport {

	private static HttpServer server;

	@Autowired
	private ApiExecuteDelegator delegator;

	@BeforeClass
	public static void startServer() throws IOException {
		// Port 0 lets the system pick a free port; the tests read it back through getAddress when
		// they build target URLs.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/json", answer("application/json", "{\"token\":\"%s\",\"items\":[1,2]}"));
		server.createContext("/xml", answer("application/xml", "<user><token>%s</token></user>"));
		// %% is a literal %, so the body is token=...&name=a%20b, and the form conversion decodes
		// the name to "a b".
		server.createContext("/form", answer("application/x-www-form-urlencoded", "token=%s&name=a%%20b"));
		server.createContext("/text", answer("text/plain", "plain %s"));
		// A null content type makes the handler send no Content-Type header at all.
		server.createContext("/bare", answer(null, "bare %s"));
		// An empty format gives an empty body, which the handler answers with 204 and no content.
		server.createContext("/empty", answer("text/plain", ""));
		// %2$s takes the second format argument, the request body, so this path sends back exactly
		// what the client posted.
		server.createContext("/echo", answer("text/plain", "%2$s"));
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void responsesAreConvertedByContentTypeAndStoredHeadersGoOut() {
		String[] kinds = {"json", "xml", "form", "text"};
		for (String kind : kinds) {
			Api api = saveApi("/wsapi/", kind, "WEB_SERVICE", "GET", "MAP", null);
			// Points the saved API at the local server. It is resaved with one X-Token header,
			// which the server copies into its reply.
			api.setTargetUrlAddr("http://127.0.0.1:" + server.getAddress().getPort() + "/" + kind);
			WsHeader header = new WsHeader();
			header.setHeaderName("X-Token");
			header.setHeaderValue("secret-" + kind);
			api.setWsHeaders(Arrays.asList(header));
			apiService.save(api);
		}

		JSONObject json = (JSONObject) delegator.execute("/wsapi/json", null);
		assertEquals("secret-json", json.getString("token"));
		assertEquals(2, json.getJSONArray("items").size());
		JSON xml = (JSON) delegator.execute("/wsapi/xml", null);
		// The XML reply comes back as a JSON value; only its text is checked for the copied token.
		assertTrue(xml.toString().contains("secret-xml"));
		MultiValueMap<String, String> form = (MultiValueMap<String, String>) delegator.execute("/wsapi/form", null);
		assertEquals("secret-form", form.getFirst("token"));
		assertEquals("a b", form.getFirst("name"));
		Map<String, String> text = (Map<String, String>) delegator.execute("/wsapi/text", null);
		// A plain-text reply is wrapped in a map under "text".
		assertEquals("plain secret-text", text.get("text"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void repliesWithoutTypeOrBodyAndFormsWithACharsetAreHandled() {
		String[] kinds = {"bare", "empty", "echo"};
		for (String kind : kinds) {
			Api api = saveApi("/wsedge/", kind, "WEB_SERVICE", "POST", "MAP", null);
			api.setTargetUrlAddr("http://127.0.0.1:" + server.getAddress().getPort() + "/" + kind);
			WsHeader header = new WsHeader();
			// For echo, the stored header is a Content-Type with a charset, so the posted map
			// should go out form-encoded; the other paths get an X-Token equal to their own name.
			header.setHeaderName("echo".equals(kind) ? "Content-Type" : "X-Token");
			header.setHeaderValue("echo".equals(kind) ? "application/x-www-form-urlencoded;charset=UTF-8" : kind);
			api.setWsHeaders(Arrays.asList(header));
			apiService.save(api);
		}

		// The X-Token "bare" fills "bare %s" to give "bare bare", even though the reply has no
		// content type.
		assertEquals("bare bare", ((Map<String, String>) delegator.execute("/wsedge/bare", null)).get("text"));
		// A 204 reply with no body still yields a "text" entry, and it is empty.
		assertEquals("", ((Map<String, String>) delegator.execute("/wsedge/empty", null)).get("text"));
		Map<String, Object> form = new HashMap<String, Object>();
		form.put("name", "a b");
		// Form encoding writes the space as "+", and the server returns the body unchanged, so the
		// result is "name=a+b".
		assertEquals("name=a+b", ((Map<String, String>) delegator.execute("/wsedge/echo", form)).get("text"));
	}

	private static HttpHandler answer(final String contentType, final String bodyFormat) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String request = StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8);
				// The first argument is the X-Token header, null when it is absent; the second is
				// the request body. String.format ignores arguments that the format does not use.
				byte[] body = String.format(bodyFormat, exchange.getRequestHeaders().getFirst("X-Token"), request).getBytes("UTF-8");
				if (contentType != null) {
					exchange.getResponseHeaders().add("Content-Type", contentType + ";charset=UTF-8");
				}
				// -1 tells the server that no body follows; otherwise it declares the exact byte
				// length.
				exchange.sendResponseHeaders(body.length == 0 ? 204 : 200, body.length == 0 ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		};
	}
}
