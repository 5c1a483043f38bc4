/*
 * Logs a user in with a name and an MD5 digest of the password, then hands the result to
 * AfterLogin on success. loadView prepares the progress dialog and pre-fills the username from
 * value. onClick validates input and connectivity, stores the user and digest in fields, and
 * starts Task. Task makes the blocking app_login call off the UI thread and maps its integer
 * result to a message or to the AfterLogin hand-off. The back key ends the process.
 */
package com.quarador.zjmanage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quarador.LEAP.Base.Encrypt.EncryptService;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.zjmanage.bll.AfterLogin;
import com.quarador.zjmanage.bll.BS;

import java.util.Calendar;

@SuppressLint("HandlerLeak")
public class Login extends Activity implements View.OnClickListener {
	private EditText username;
	private EditText userpassword;
	private Button button_login;
	private Context context = this;
	private ProgressDialog pBar = null;
	/**
	 * Stored value array loaded in loadView; element 0 pre-fills the username, and the whole array
	 * is passed on in the AfterLogin bean.
	 */
	private String[] value = null;
	/**
	 * Result code written by the background call; onPostExecute receives the same value as its
	 * parameter, which shadows this field.
	 */
	private Integer login = null;
	private String oldUser = null;
	private String newUser = "";
	private String md5Pwd = "";
	private String savePwd = "";
	public Dialog dialog = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.login);
			loadView();
		} catch (Exception e) {
			Log.i("登录页面onCreate()出现异常:", "" + e);
		}
	}

	private void loadView() {
		try {
			// pBar is the ProgressDialog returned by this call; onClick shows it and every exit
			// path of the login cancels it.
			pBar = BS.mr.setSysTem(context, "ZJManage",
					getString(R.string.leapservice));
			username = (EditText) findViewById(R.id.username);
			userpassword = (EditText) findViewById(R.id.userpassword);
			button_login = (Button) findViewById(R.id.button_login);
			button_login.setOnClickListener(this);
			value = BS.db.getoldValue(this);
			// When value is null, the username field stays empty.
			if (value != null) {
				oldUser = value[0];
				username.setText(oldUser);
			}
		} catch (Exception e) {
			Log.i("登录页面loadView()出现异常:", "" + e);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v == button_login) {
				Editable name = username.getText();
				Editable pwd = userpassword.getText();
				// Both fields must be non-empty; otherwise a message is shown and no request
				// starts.
				if (name.length() != 0 && pwd.length() != 0) {
					if (BS.pb.isConnect(context)) {
						pBar.show();
						// The digest is computed before Task starts, because doInBackground sends
						// md5Pwd rather than the typed password.
						md5Pwd = EncryptService.getInstance().MD5Encrypt("" + pwd);
						newUser = "" + name;
						savePwd = md5Pwd;// 本地只保存摘要,不保存明文密码
						new Task().execute("");
					} else {
						BS.pb.showDialog(context,"无网络!!");
					}
				} else {
					BS.pb.showDialog(context, "用户名 或密码不能为空");
				}
			}
		} catch (Exception e) {
			// A failure before the task starts would otherwise leave the progress dialog on
			// screen.
			pBar.cancel();
			Log.i("登录页面按钮事件出现异常:", "" + e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽back健
			finish(); // 关闭当前的activity页面并退出程序
			System.exit(0);
		}
		// Returns true for back, since it is fully handled above; other keys go to the default
		// handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event); // 只拦截back键
	}

	class Task extends AsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... been) {
			try {
				// Captured to log the round-trip time in milliseconds once the call returns.
				long t = Calendar.getInstance().getTimeInMillis();
				Log.i("begin登录：", "");
				BS.client.setCompressData(false);
				login = (Integer) BS.client.call("app_login", Integer.class, newUser,
						md5Pwd, "12.001", "1", "");
				Log.i("登录耗时：", Calendar.getInstance().getTimeInMillis() - t
						+ "ms");
				return login;
			} catch (Exception e) {
				pBar.cancel();
				Log.i("登录页面----doInBackground()出现异常:", "" + e);
			}
			// Reached only after an exception, which onPostExecute reports as the service not
			// running.
			return null;
		}

		@Override
		protected void onPostExecute(Integer login) {
			try {
				pBar.cancel();
				if (login == null) {
					BS.pb.showDialog(context,"PC端服务未启动");
				} else if (login == 1) {
					// Packs the stored value, this context, the Main class, the username and the
					// password digest for AfterLogin, which takes over from here.
					EntityBean eb = new EntityBean();
					eb.set("value", value);
					eb.set("context", context);
					eb.set("class", Main.class);
					eb.set("user", newUser);
					eb.set("pwd", savePwd);
					new AfterLogin(eb);
				} else if (login == -2) {
					BS.pb.showDialog(context, "不存在该用户");
				} else if (login == -4) {
					BS.pb.showDialog(context, "密码错误");
				} else {
					BS.pb.showDialog(context, "访问服务出现异常,请确认服务器是否正常");
				}
			} catch (Exception e) {
				Log.i("登录页面----onPostExecute()出现异常:", "" + e);
			}
		}
	}
}
