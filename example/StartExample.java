/*
 * Starts the app as its host would: the LEAP stand-in of stubs/ comes up, Robolectric (the host here)
 * launches the manifest's launcher activity, Login, and the screen's views are printed.
 * With -Dexample.user=... -Dexample.password=... it types them in, taps 登录 and prints the screen
 * or message that follows.
 *   mvn -q test -Dtest=StartExample [-Dexample.user=admin -Dexample.password=123456]
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.zjmanage.activity.R;

import java.io.File;

import leapstub.LeapStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		// LeapStandIn is built from stubs/data.json on port 8888 and stopped in the finally block,
		// so it is stopped even when a later step throws.
		LeapStandIn server = new LeapStandIn(new File("stubs/data.json"), 8888);
		try {
			Application app = RuntimeEnvironment.getApplication();
			// getLaunchIntentForPackage returns null when the manifest declares no launcher
			// activity, and the next line would then throw.
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			// The class named in the intent is loaded and checked to be an Activity, and setup()
			// runs it through create, start and resume so its views exist.
			Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			show(screen);
			// With no example.user property, the default "" skips typing and tapping entirely.
			String user = System.getProperty("example.user", "");
			if (!user.isEmpty()) {
				((EditText) screen.findViewById(R.id.username)).setText(user);
				((EditText) screen.findViewById(R.id.userpassword)).setText(System.getProperty("example.password", ""));
				screen.findViewById(R.id.button_login).performClick();
				// Runs the main looper at most 200 times, 20 ms apart, so the wait is capped at
				// about 4 seconds; it ends early once Login finishes.
				for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
					shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(20);
				}
				// Null when no activity was started, as after a failed sign-in that shows a dialog
				// instead.
				Intent next = shadowOf(app).getNextStartedActivity();
				if (next != null) {
					show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
				}
				// Every dialog shown so far is listed; dismissed ones are skipped, and each one
				// still showing is read as an AlertDialog.
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					if (dialog.isShowing()) {
						System.out.println("dialog: " + shadowOf((android.app.AlertDialog) dialog).getMessage());
					}
				}
			}
		} finally {
			server.stop();
		}
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + " ==");
		// Starts from android.R.id.content, so only the activity's own layout is printed, not the
		// window decor.
		print(screen.getWindow().getDecorView().findViewById(android.R.id.content), screen);
	}

	private static void print(View view, Activity screen) {
		// Only ids whose top byte is 0x7f, the app's own resource package (for example
		// 0x7f0a0012), get a name. Framework ids and ids with no resource entry would make
		// getResourceEntryName throw.
		String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? screen.getResources().getResourceEntryName(view.getId()) : "";
		// EditText and Button are TextViews too; a view with neither text nor an app id is skipped
		// but still walked.
		if (view instanceof TextView && (((TextView) view).getText().length() > 0 || !id.isEmpty())) {
			System.out.println(view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
		} else if (view instanceof ImageView && !id.isEmpty()) {
			System.out.println("ImageView " + id);
		}
		// Children are printed depth-first, in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}
}
