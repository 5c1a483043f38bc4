package com.quarador.zjmanage;

import static com.quarador.zjmanage.StandIn.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.quarador.LEAP.Base.Service.LEAPServiceClient;
import com.quarador.zjmanage.activity.Login;
import com.quarador.zjmanage.activity.Main;
import com.quarador.zjmanage.bll.BS;
import com.quarador.zjmanage.bll.Upgrade;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	@Before
	public void freshProcess() throws Exception {
		StandIn.up();
		// a new process reads the server's version once
		BS.version = null;
		BS.iscancle = 1;
		// A package left by an earlier test would break the `assertFalse` after cancelling and the
		// byte comparison after downloading.
		new File(BS.dir, "ZJManage.apk").delete();
	}

	@After
	public void defaultVersion() throws Exception {
		StandIn.up().data.getAsJsonObject("mobile").addProperty("apkversion", "1");
	}

	private static AlertDialog offered() throws Exception {
		StandIn.up().data.getAsJsonObject("mobile").addProperty("apkversion", "2");
		LoginTest.signInToMain();
		// With null as the previous dialog, this waits for the first non-progress alert after
		// sign-in.
		AlertDialog dialog = StandIn.dialogAfter(null);
		assertEquals("新版本:修正了若干问题", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void updateIsOfferedAndDownloaded() throws Exception {
		AlertDialog first = offered();
		// a later Main of the same process offers it again
		new Upgrade(Robolectric.buildActivity(Main.class).setup().get());
		// Read with no wait, so the new dialog must be shown while the constructor runs.
		AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, again);
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		// The one-slot array lets the lambda store the intent it found, since a lambda can only
		// capture effectively final locals.
		await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(BS.dir, "ZJManage.apk");
		assertEquals(apk.getPath(), install[0].getData().getPath());
		assertArrayEquals(Files.readAllBytes(new File("stubs/ZJManage.apk").toPath()), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void cancelDownloadsNothingAndStopsAsking() throws Exception {
		AlertDialog dialog = offered();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(new File(BS.dir, "ZJManage.apk").exists());
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		new Upgrade(main);
		// The latest alert is still the cancelled one, so the new `Upgrade` showed no dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == dialog);
	}

	@Test
	public void noUpdateWhenServerVersionIsNotNewer() throws Exception {
		LoginTest.signInToMain();
		// Once the version has arrived, a dialog offering an update would already be shown; only
		// progress dialogs may be.
		await(() -> BS.version != null);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertTrue(dialog instanceof ProgressDialog);
		}
	}

	@Test
	public void clientTimeAndUpload() throws Exception {
		Robolectric.buildActivity(Login.class).setup();
		long before = System.currentTimeMillis();
		Date time = BS.client.getServiceTime();
		// The server's time must fall between the moments before and after the call.
		assertTrue(time.getTime() >= before && time.getTime() <= System.currentTimeMillis());
		LEAPServiceClient exchange = new LEAPServiceClient(BS.client.getUrl());
		exchange.setDataExchangeService(true);
		assertEquals(0, exchange.call("pdaRefreshCache", Integer.class, 0));

		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.bin");
		byte[] bytes = new byte[3000];
		for (int i = 0; i < bytes.length; i++) {
			// Since 7 is coprime to 256, the first 256 values of i*7 wrap to every byte value, so
			// all 256 bytes appear in the 3000.
			bytes[i] = (byte) (i * 7);
		}
		Files.write(file.toPath(), bytes);
		assertEquals("photo.bin", BS.client.uploadFile(file, null, true));
		assertArrayEquals(bytes, Files.readAllBytes(new File(StandIn.up().uploads, "photo.bin").toPath()));
	}
}
