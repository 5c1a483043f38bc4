package com.quarador.zjmanage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import leapstub.LeapStandIn;

/** The LEAP stand-in of stubs/ for the tests, and waiting for the app's background work. */
public final class StandIn {
	private static LeapStandIn server;

	/** The running stand-in, started on 127.0.0.1:8888 from stubs/data.json when it is not up. */
	public static synchronized LeapStandIn up() throws Exception {
		if (server == null) {
			server = new LeapStandIn(new File("stubs/data.json"), 8888);
		}
		return server;
	}

	public static synchronized void down() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Taps the view and starts the screen it opens, which must be of the given class. */
	public static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) throws Exception {
		from.findViewById(viewId).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("opened " + intent, intent != null && screen.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for a message dialog, not a progress one, shown after the given one, and returns it. */
	public static AlertDialog dialogAfter(Dialog before) throws Exception {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Runs the main looper until the condition holds (AsyncTask, Volley and HTTP run on real threads). */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
