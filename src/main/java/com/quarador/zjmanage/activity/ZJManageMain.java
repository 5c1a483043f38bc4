/*
 * Presents the funds menu: three clickable tiles each open one list screen through BS.pb.toNext,
 * and back closes the menu.
 */
package com.quarador.zjmanage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.quarador.zjmanage.bll.BS;

/**
 * 资金管理（总页面）
 * 
 */
public class ZJManageMain extends Activity implements View.OnClickListener {

	/**
	 * The tiles are LinearLayouts that act as buttons once loadView gives them this activity as
	 * their click listener.
	 */
	private LinearLayout lay_zl = null;
	private LinearLayout lay_gl = null;
	private LinearLayout lay_cjr = null;
	private LinearLayout back = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main_zijin);
			loadView();
		} catch (Exception e) {
			Log.i("ZJManageMain页面onCreate()出现异常:", e + "");
		}
	}

	private void loadView() {
		try {
			lay_zl = (LinearLayout) findViewById(R.id.lay_zl);
			lay_zl.setOnClickListener(this);
			lay_gl = (LinearLayout) findViewById(R.id.lay_gl);
			lay_gl.setOnClickListener(this);
			lay_cjr = (LinearLayout) findViewById(R.id.lay_cjr);
			lay_cjr.setOnClickListener(this);
			back = (LinearLayout) findViewById(R.id.back);
			back.setOnClickListener(this);
		} catch (Exception e) {
			Log.i("ZJManageMain loadView()出现异常:", e + "");
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// lay_zl opens JiZhang, lay_gl the cash slip list and lay_cjr the bank transfer list,
			// each passing null as the third argument to toNext.
			if (v == lay_zl) {
				BS.pb.toNext(this, JiZhang.class, null);
			} else if (v == lay_gl) {
				BS.pb.toNext(this, XianJinCunQuDan.class, null);
			} else if (v == lay_cjr) {
				BS.pb.toNext(this, YinHangZhuanZhang.class, null);
			} else if (v == back) {
				this.finish();
			}
		} catch (Exception e) {
			Log.i("ZJManageMain页面onClick()出现异常:", e + "");
		}
	}

}
