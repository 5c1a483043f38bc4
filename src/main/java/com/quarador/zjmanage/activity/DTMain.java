/*
 * Shows a menu of three entries that each open the Tongzhigonggao screen, telling it which list to
 * show through the "who" extra (1, 2 or 3), plus a back button that closes the screen. Setup and
 * click handling catch and log every exception, so a failure leaves the screen open instead of
 * ending it.
 */
package com.quarador.zjmanage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.quarador.zjmanage.bll.BS;

/**
 * 动态页面
 * 
 */
public class DTMain extends Activity implements View.OnClickListener {

	private LinearLayout lay_tz = null;// 通知
	private LinearLayout lay_dt = null;// 动态
	private LinearLayout lay_hy = null;// 会议
	private LinearLayout back = null; // 后退键

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// The layout must be set before loadView, whose findViewById calls look up views
			// inside it.
			setContentView(R.layout.main_dt); // 动态页面
			loadView();
		} catch (Exception e) {
			Log.i("ZJManageMain页面onCreate()出现异常:", "" + e);
		}
	}

	/** 初始化 **/
	private void loadView() {
		// If a view is missing, wiring stops at that point; the later fields stay null, and
		// onClick never matches them.
		try {
			lay_tz = (LinearLayout) findViewById(R.id.lay_tz);
			lay_tz.setOnClickListener(this);
			lay_dt = (LinearLayout) findViewById(R.id.lay_dt);
			lay_dt.setOnClickListener(this);
			lay_hy = (LinearLayout) findViewById(R.id.lay_hy);
			lay_hy.setOnClickListener(this);
			back = (LinearLayout) findViewById(R.id.back);
			back.setOnClickListener(this);
		} catch (Exception e) {
			Log.i("ZJManageMain loadView()出现异常:", "" + e);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// 通知
			if (v == lay_tz) {
				// Each branch builds a fresh bundle carrying only the "who" value for the chosen
				// entry.
				Bundle bundle = new Bundle();
				bundle.putInt("who", 1);// 1 通知 2 动态 3 会议
				BS.pb.toNext(DTMain.this, Tongzhigonggao.class,
						bundle);
			}
			// 动态
			else if (v == lay_dt) {
				Bundle bundle = new Bundle();
				bundle.putInt("who", 2);// 1 通知 2 动态 3 会议
				BS.pb.toNext(DTMain.this, Tongzhigonggao.class,
						bundle);
			}
			// 会议
			else if (v == lay_hy) {
				Bundle bundle = new Bundle();
				bundle.putInt("who", 3);// 1 通知 2 动态 3 会议
				BS.pb.toNext(DTMain.this, Tongzhigonggao.class,
						bundle);
			}
			// 会议
			else if (v == lay_hy) {
				Bundle bundle = new Bundle();
				bundle.putInt("who", 3);// 1 通知 2 动态 3 会议
				BS.pb.toNext(DTMain.this, Tongzhigonggao.class,
						bundle);
			} else if (v == back) {
				// Closes this activity and returns to the screen that started it.
				finish();
			}
		} catch (Exception e) {
			Log.i("ZJManageMain页面onClick()出现异常:", "" + e);
		}
	}

}
