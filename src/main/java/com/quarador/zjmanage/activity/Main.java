/*
 * Home screen of the app: it shows a grid of image tiles, opens a matching screen when one is
 * tapped, and checks for a new version once at start-up. onCreate sets the layout, and loadView
 * then binds nine tiles to this activity as click listener before calling check. check posts
 * message 1 from a worker thread to myHandler, which builds Upgrade on the main thread. The back
 * key uses the static flags isExit and hasTask, plus a Timer, to require two presses before the
 * process exits.
 */
package com.quarador.zjmanage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.quarador.zjmanage.bll.BS;
import com.quarador.zjmanage.bll.Upgrade;

import java.util.Timer;
import java.util.TimerTask;

public class Main extends Activity implements View.OnClickListener {
	// 主页面ImageView控件
	private ImageView main_zijin, main_zichan, main_hetong, main_ziyuan,
			main_gongzuo, main_huiyi, main_gaikuang, main_dongtai,
			main_tongzhi, main_zhaozu, main_zhaoshang;
	/**
	 * Set to 1 by the first check thread, so message 1 is posted at most once per activity
	 * instance.
	 */
	private int isstart = 0;
	/**
	 * Static, so the armed back-press state is shared by every Main instance in the process.
	 */
	private static Boolean isExit = false;
	/**
	 * Set once the reset task has run; after that the same TimerTask is not scheduled again, since
	 * Timer rejects a task that was already scheduled.
	 */
	private static Boolean hasTask = false;

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					new Upgrade(Main.this);// 检查版本更新
					break;
				default:
					break;
				}
			} catch (Exception e) {
				Log.i("Main类handleMessage()方法出现异常:", e.toString());
			}
		}
	};
	// 3秒后重置退出标志的定时器
	Timer tExit = new Timer();

	/**
	 * Runs 3000 ms after the first back press, disarming the exit so a later single press shows
	 * the toast again.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			isExit = false;
			hasTask = true;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main);

			this.loadView();// 加载事件
		} catch (Exception e) {
			Log.i("Main页面onCreate()出现异常:", "" + e);
		}
	}

	private void loadView() {
		try {
			// 主页面
			// 基金记账
			main_zijin = (ImageView) findViewById(R.id.main_zijin);
			main_zijin.setOnClickListener(this);
			// 基金资产
			main_zichan = (ImageView) findViewById(R.id.main_zichan);
			main_zichan.setOnClickListener(this);
			// 基金公益性资源
			main_ziyuan = (ImageView) findViewById(R.id.main_ziyuan);
			main_ziyuan.setOnClickListener(this);
			// 基金行政合同
			main_hetong = (ImageView) findViewById(R.id.main_hetong);
			main_hetong.setOnClickListener(this);
			// 基金招商动态
			main_dongtai = (ImageView) findViewById(R.id.main_dongtai);
			main_dongtai.setOnClickListener(this);
			// 基金通知公告
			main_tongzhi = (ImageView) findViewById(R.id.main_tongzhi);
			main_tongzhi.setOnClickListener(this);
			// 基金工作动态
			main_gongzuo = (ImageView) findViewById(R.id.main_gongzuo);
			main_gongzuo.setOnClickListener(this);
			// 基金会议信息
			main_huiyi = (ImageView) findViewById(R.id.main_huiyi);
			main_huiyi.setOnClickListener(this);
			// 基金概况
			main_gaikuang = (ImageView) findViewById(R.id.main_gaikuang);
			main_gaikuang.setOnClickListener(this);

			// Runs last, after the tiles are bound, so the update check starts only once the
			// screen is ready.
			this.check();// 版本更新检查
		} catch (Exception e) {
			Log.i("Main loadView()出现异常:", e.toString());
		}
	}

	/**
	 * 更新检查
	 */
	private void check() {
		try {
			// The thread does no work itself; it only hands message 1 to myHandler, so Upgrade is
			// built on the UI thread.
			Thread myThread = new Thread() {

				@Override
				public void run() {
					try {
						if (isstart == 0) {
							isstart = 1;
							myHandler.sendEmptyMessage(1);
						}
					} catch (Exception e) {
						Log.i("Main类check()方法出现异常:", e.toString());
					}
				}
			};
			myThread.start();
		} catch (Exception e) {
			Log.i("Upgrade类downloadApk()方法出现异常:", e.toString());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press arms the exit and shows a hint; a second press while isExit is still
			// true takes the else branch.
			if (isExit == false) {
				isExit = true;
				Toast.makeText(this, "点击两次退出", Toast.LENGTH_SHORT).show();
				if (!hasTask) {
					tExit.schedule(task, 3000);
				}

			} else {
				// finish closes this screen, and System.exit(0) then ends the whole process,
				// static flags included.
				finish();
				System.exit(0);
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		try {
			// 跳转
			if (v == main_zijin) {// 基金记账
				BS.pb.toNext(Main.this, ZJManageMain.class, null);
			} else if (v == main_dongtai) {// 基金动态
				BS.pb.toNext(Main.this, JJDongtaiMain.class, null);
			} else if (v == main_zichan) {// 基金资产
				BS.pb.toNext(Main.this, Lgdlzcxxlist.class, null);
			} else if (v == main_ziyuan) {// 基金资源信息
				BS.pb.toNext(Main.this, Lgdlsourcecardlist.class,
						null);
			} else if (v == main_hetong) {// 基金行政合同
				BS.pb.toNext(Main.this,
						Lgdlcontractregisterlist.class, null);
			} else if (v == main_tongzhi) {// 通知公告
				// The four notice-style tiles all open Tongzhigonggao and differ only by the "who"
				// extra: notices 1, work news 2, meetings 3, fund overview 4.
				Bundle bundle = new Bundle();
				bundle.putInt("who", 1);
				BS.pb.toNext(Main.this, Tongzhigonggao.class, bundle);
			} else if (v == main_gongzuo) {// 工作动态
				Bundle bundle = new Bundle();
				bundle.putInt("who", 2);
				BS.pb.toNext(Main.this, Tongzhigonggao.class, bundle);
			} else if (v == main_huiyi) {// 会议信息
				Bundle bundle = new Bundle();
				bundle.putInt("who", 3);
				BS.pb.toNext(Main.this, Tongzhigonggao.class, bundle);
			} else if (v == main_gaikuang) {// 基金概况
				Bundle bundle = new Bundle();
				bundle.putInt("who", 4);
				BS.pb.toNext(Main.this, Tongzhigonggao.class, bundle);
			} else {// 其他敬请期待
				BS.pb.showToast(Main.this, "该功能正在开发...", Toast.LENGTH_LONG);
			}
		} catch (Exception e) {
			Log.i("Main OnClickListener出现异常:", e.toString());
		}
	}
}
