package com.drasavia.aicaiyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.URLUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

import backend.BackendServer;

/**
 * Starts the backend stand-in once, points the app at it, and waits for answers on the main looper; checks that a
 * reused list row drops its picture.
 */
public final class TestBackend {
	/**
	 * Started once and shared by all tests in the JVM; only start() assigns it.
	 */
	private static BackendServer server;

	private TestBackend() {
	}

	/** The stand-in with its seed data, the app's URLs pointed at it and no session. */
	public static synchronized BackendServer start() {
		if (server == null) {
			server = BackendServer.start(0);
		}
		// Reset on every start so each test sees the seed data, whatever ran before it.
		server.store().reset();
		URLUtil.MY_URL = server.apiUrl();
		URLUtil.IMAGE_URL = server.imageUrl();
		URLUtil.LOGIN_URL = server.apiUrl() + "m=user&a=login";
		// Clearing the cookie store means no request carries a session until logIn.
		ApiClient.cookie = null;
		return server;
	}

	/** A session for the user as the login screen leaves it: the stand-in's session cookie in ApiClient. */
	public static void logIn(String userId) {
		// Call start() first; with server still null this throws.
		String sid;
		synchronized (server.store()) {
			sid = server.store().newSession(userId);
		}
		BasicClientCookie cookie = new BasicClientCookie("PHPSESSID", sid);
		cookie.setDomain("127.0.0.1");
		cookie.setPath("/");
		ApiClient.cookie = new BasicCookieStore();
		ApiClient.cookie.addCookie(cookie);
	}

	/** Points the app's requests at a loopback port where nothing listens, so each one fails. */
	public static void failRequests() throws IOException {
		// The socket closes when the try ends, so the port is left with nothing listening. The URL
		// is built while the port is still held.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			URLUtil.MY_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/app/localuser/aicaiyin/api.php?";
		}
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(String what, BooleanSupplier condition) {
		// The deadline uses wall-clock time. The condition is checked after each idle, so one last
		// check comes before the failure.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interruption becomes a test failure instead of ending the wait early.
				throw new AssertionError(e);
			}
		}
	}

	/** A row that has shown its loaded picture, bound again to an item without one, shows the placeholder. */
	public static void assertRecycledRowShows(AdapterView<?> list, int withPhoto, int without, int image, int placeholder) {
		// A null convertView makes the adapter build a new row.
		View row = list.getAdapter().getView(withPhoto, null, list);
		ImageView view = (ImageView) row.findViewById(image);
		// Waits until the loaded picture has replaced the placeholder.
		waitFor("picture", () -> shadowOf(view.getDrawable()).getCreatedFromResId() != placeholder);
		// The adapter must reuse the row it is given; otherwise the next check would look at an
		// ImageView that no longer shows.
		assertEquals(row, list.getAdapter().getView(without, row, list));
		assertEquals(placeholder, shadowOf(view.getDrawable()).getCreatedFromResId());
	}
}
