package com.zalnemex.letterwallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Runs the app against the stub server, which stands in for its three servers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {

	static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StubServer();
		server.useAsProxy();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void resetStatics() {
		Activity_Home.featuredItems.clear();
		Activity_Home.secondaryItems = null;
		Activity_Home.hasFeaturedItem = false;
	}

	/** Points the proxy at a closed port, as if the servers were down; gives the port to restore. */
	static String serversDown() throws IOException {
		String port = System.getProperty("http.proxyPort");
		// Port 0 lets the system choose a free port; closing it leaves a port nothing listens on,
		// so connections are refused.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		return port;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Sleeping before each idle gives background requests time to post their results to the
		// main looper.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				// fail throws, which ends the loop.
				fail("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
