/*
 * Drives Login through Robolectric, with StandIn.up() run before each test. signIn types a user
 * and password and taps 登录, signInToMain waits for the started Main and builds it, and
 * dialogAfterSignIn returns the message of the alert shown after an attempt. The tests check that
 * a good sign-in opens Main and refills the user name next time, four error messages, and the
 * toast shown after one back press on Main.
 */
package com.quarador.zjmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.quarador.LEAP.Base.Encrypt.EncryptService;
import com.quarador.zjmanage.activity.Login;
import com.quarador.zjmanage.activity.Main;
import com.quarador.zjmanage.activity.R;
import com.quarador.zjmanage.bll.BS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void up() throws Exception {
		StandIn.up();
	}

	/** Types into Login, taps 登录 and waits for the next screen or a message. */
	static Login signIn(String user, String password) throws Exception {
		// Each call builds a new Login through create, start and resume.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.userpassword)).setText(password);
		// Returns right after the tap without waiting; callers wait for whatever comes next.
		login.findViewById(R.id.button_login).performClick();
		return login;
	}

	/** Signs in as the sample user and returns the Main that AfterLogin starts. */
	public static Main signInToMain() throws Exception {
		signIn("admin", "123456");
		Application app = RuntimeEnvironment.getApplication();
		// A one-element array lets the lambda keep the intent it saw, because
		// getNextStartedActivity hands each started intent out only once.
		Intent[] next = new Intent[1];
		StandIn.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Main.class.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(Main.class, next[0]).setup().get();
	}

	static String dialogAfterSignIn(String user, String password) throws Exception {
		// The alert that was current before the attempt is passed to StandIn.dialogAfter together
		// with the attempt's result.
		Dialog before = ShadowAlertDialog.getLatestAlertDialog();
		signIn(user, password);
		// Joining with "" turns the message into a String; a null message becomes "null".
		return "" + shadowOf(StandIn.dialogAfter(before)).getMessage();
	}

	@Test
	public void signInOpensMainAndFillsInTheUserNextTime() throws Exception {
		assertNotNull(signInToMain());
		// A second Login built after a good sign-in is expected to fill in the user name by
		// itself.
		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals("admin", ((EditText) again.findViewById(R.id.username)).getText().toString());
		// the password is kept only as the digest that signs in
		assertEquals(EncryptService.getInstance().MD5Encrypt("123456"), BS.db.getoldValue(again)[1]);
	}

	@Test
	public void signInErrors() throws Exception {
		// An empty password gets the empty-field message before the user is checked.
		assertEquals("用户名 或密码不能为空", dialogAfterSignIn("admin", ""));
		assertEquals("不存在该用户", dialogAfterSignIn("nobody", "123456"));
		assertEquals("密码错误", dialogAfterSignIn("admin", "wrong"));
		// The server is taken down only for the last attempt, so the first three attempts still
		// get their answers.
		StandIn.down();
		assertEquals("PC端服务未启动", dialogAfterSignIn("admin", "123456"));
	}

	@Test
	public void backOnceOnMainAsksForASecond() throws Exception {
		Main main = signInToMain();
		// Only one back press is sent, so Main shows its "tap twice to exit" toast and stays open.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("点击两次退出", ShadowToast.getTextOfLatestToast());
	}
}
