package com.velmevia.yicichaye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.util.Data;
import com.common.util.HttpUtil;
import com.common.util.Preferences;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

/**
 * Runs each test against a fresh stand-in shop server at the address of R.string.hostIP, with
 * the app's static state (preferences, cached goods and manors, the back-key window) cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Context context;
	private ShopServer server;
	private HttpServer failing;
	private int port;

	@Before
	public void startServer() throws Exception {
		context = RuntimeEnvironment.getApplication();
		port = URI.create(context.getString(R.string.hostIP)).getPort();
		server = new ShopServer(port, Paths.get("stubs/server/shop-data.txt"));
		setStatic(Preferences.class, "instance", null);
		setStatic(BaseActivity.class, "lastClickTime", 0L);
		Data.products.clear();
		Data.manors.clear();
	}

	@After
	public void stopServer() throws Exception {
		// the app's worker threads end in their own test, and answer into none of the next
		waitFor(() -> !appThreadsRun(), false);
		server.stop();
		if (failing != null) {
			failing.stop(0);
		}
	}

	/** In the shop server's place, a server that answers every request with the status alone. */
	protected void answerAllWith(int status) throws Exception {
		stopServer();
		failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		failing.createContext("/", exchange -> {
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		failing.start();
	}

	/** Whether a thread other than this one runs the app's code (a worker of a screen). */
	protected static boolean appThreadsRun() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (thread.getKey() != Thread.currentThread() && frame.getClassName().matches("com\\.(velmevia|common|comm)\\..*")) {
					return true;
				}
			}
		}
		return false;
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected Preferences prefs() {
		return Preferences.getInstance(context);
	}

	/** Runs the main looper until the condition holds, while the app's worker threads answer. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		waitFor(condition, true);
	}

	private static void waitFor(Callable<Boolean> condition, boolean idle) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			if (idle) {
				shadowOf(Looper.getMainLooper()).idle();
			}
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the activity starts another one, and returns that intent. */
	protected static Intent waitForStart(final Activity activity) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Waits until the activity opens a screen of the type, and starts that screen. */
	protected static Activity opens(Activity from, Class<? extends Activity> type) throws Exception {
		Intent intent = waitForStart(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The stand-in server's goods, as the app's requests get them. */
	protected String goods(String manorId) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		if (manorId != null) {
			form.put("manorId", manorId);
		}
		return HttpUtil.postRequest(context.getString(R.string.hostIP) + "api/sale/getGoodsList.do", form);
	}

	/** Taps the item at the index of the context menu that the view opens, and returns the menu's size. */
	protected static int chooseFromContextMenu(View view, int index) throws Exception {
		view.performClick();
		waitFor(() -> true);
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		items.performItemClick(null, index, index);
		return items.getCount();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}
}
