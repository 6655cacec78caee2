/*
 * Tests the network lookup against loopback and HTTP GET against an in-process server on
 * 127.0.0.1. It also checks which strings pass the IPv4 test.
 */
package com.eldanex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eldanex.base.impl.NetworkDetector;
import com.eldanex.base.service.EldanexProperties;
import com.eldanex.base.service.IEldanex;
import com.eldanex.base.service.IUser;
import com.eldanex.base.service.NetworkService;
import com.eldanex.base.util.NetworkInfo;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;

class NetworkTest {
	@Test
	void collectsInternalIpAndAStoredDeviceId() {
		// With the probe on loopback, the internal IP is expected to be valid IPv4 text even
		// without an outside route.
		EldanexProperties.setProperty(NetworkDetector.ROUTE_PROBE_HOST, "127.0.0.1");
		NetworkInfo info = NetworkDetector.collectNetworkInfo();
		assertTrue(NetworkService.isValidIPv4(info.internalIP));
		assertFalse(info.deviceID.isEmpty());
		// A second lookup must return the same device ID, which is read back from the user
		// Preferences node.
		assertEquals(info.deviceID, NetworkDetector.collectNetworkInfo().deviceID);
		assertEquals(info.deviceID, Preferences.userRoot().node(IEldanex.eldanexSystemUser).get(IUser.DEVICEID, null));
	}

	@Test
	void getSendsParamsAndHeadersAndThrowsOnAnError() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ip", exchange -> {
			// The reply pads the echoed query and header with a space and a newline, so the
			// expected string also checks that get trims.
			byte[] body = (" " + exchange.getRequestURI().getRawQuery() + " " + exchange.getRequestHeaders().getFirst("X-Test") + "\n")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// URL encoding turns "a b&c" into a+b%26c.
			assertEquals("q=a+b%26c yes", NetworkService.get(base + "/ip", Map.of("q", "a b&c"), Map.of("X-Test", "yes"), 5000));
			// No context serves /none, so HttpServer answers 404 and get throws.
			assertThrows(Exception.class, () -> NetworkService.get(base + "/none", Map.of(), Map.of(), 5000));
		} finally {
			// The server is stopped in finally, so a failed assertion does not leave the port
			// bound.
			server.stop(0);
		}
	}

	@Test
	void validIPv4() {
		assertTrue(NetworkService.isValidIPv4("10.0.0.255"));
		// In turn: a part above 255, three parts, letters and null.
		for (String ip : new String[] { "256.1.1.1", "1.2.3", "a.b.c.d", null }) {
			assertFalse(NetworkService.isValidIPv4(ip), ip);
		}
	}
}
