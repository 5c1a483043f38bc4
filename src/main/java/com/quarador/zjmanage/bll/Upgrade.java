/*
 * Checks the server's app version against the installed one and asks the user whether to upgrade.
 * On consent it downloads the new APK on a background thread while a dialog shows progress, then
 * opens the system installer for it. The constructor starts the flow: on first use it schedules a
 * periodic server refresh and copies version data from BS.mobileValue into static BS fields, then
 * calls getVersion. Confirming the prompt runs downloadDialog, which shows the progress view and
 * starts downloadApk. The worker thread reports to myHandler by message code, and code 2 leads to
 * installApk; the worker and the UI share progresslength and interceptFlag.
 */
package com.quarador.zjmanage.bll;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quarador.zjmanage.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 升级apk程序
 */
@SuppressLint({"WorldReadableFiles", "HandlerLeak" })
public class Upgrade {

	/*** 下载进度 */
	private int progresslength;
	/** 是否取消下载 */
	private boolean interceptFlag = false;
	/*** 进度对话框 */
	private Dialog downloadDialog;
	/*** 定时刷新服务 */
	private Timer timer = null;
	/** 视图 */
	private View view;
	/** 上下文 */
	private Context context;
	/** 进度条 */
	private ProgressBar mProgress;

	/**
	 * 消息处理器 info:消息提示
	 * **/
	private Handler myHandler = new Handler() {

		// Runs on the thread whose Looper was current when this object was built, so the
		// constructor must run on a Looper thread such as the main thread for these UI calls to be
		// allowed. Code 1 copies progresslength into the bar, and code 2 closes the dialog and
		// installs. Codes 3 to 5 show a toast and close the dialog: 3 means no download URL, 4
		// means any exception in the worker, and 5 means a content length of -1.
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					mProgress.setProgress(progresslength);
					break;
				case 2:
					downloadDialog.cancel();
					installApk();
					break;
				case 3:
					BS.pb.showToast(context, "下载地址为空", Toast.LENGTH_LONG);
					downloadDialog.cancel();
					break;
				case 4:
					BS.pb.showToast(context, "下载出现异常", Toast.LENGTH_LONG);
					downloadDialog.cancel();
					break;
				case 5:
					BS.pb.showToast(context, "下载地址解析错误", Toast.LENGTH_LONG);
					downloadDialog.cancel();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				Log.i("Upgrade类handleMessage()方法出现异常:", e.toString());
			}

		}
	};

	// The progress layout is inflated once here, and downloadDialog reuses this same view.
	public Upgrade(Context con) {
		this.context = con;
		this.view = LayoutInflater.from(context).inflate(
				R.layout.progress, null);
		mProgress = (ProgressBar) view.findViewById(R.id.progress);
		// Once BS.version has been set, later instances skip the timer and the copying and only
		// check the version.
		if (BS.version == null) {
			try {
				// 程序每两分钟刷新服务一次
				timer = new Timer();
				// First refresh after 10 seconds, then every 120 seconds, on the Timer's own
				// thread.
				timer.scheduleAtFixedRate(new Update(), 10000, 120000);
				if (BS.mobileValue != null) {
					// Concatenating with an empty string turns a missing key into the text null.
					// For apkversion that makes parseInt in getVersion throw; the exception is
					// logged and no prompt appears.
					BS.version = BS.mobileValue.get("apkversion")
							+ "";
					BS.description = BS.mobileValue
							.get("description")
							+ "";
					BS.isgps = BS.mobileValue.get("isgps") + "";
					BS.istrue = BS.mobileValue.get("istrue") + "";
					BS.isuse = BS.mobileValue.get("isuse") + "";
					Log.i(BS.apkname + "服务器版本：-----是:",
							BS.version);
					Log.i(BS.apkname + "当前使用版本：----是:",
							Integer.toString(BS.localVersion));
					Log.i(BS.apkname + "是否开启gps定位：-:",
							BS.isgps);
				}

				// 获取服务器版本信息
				getVersion();
			} catch (Exception e) {
				Log.i("Upgrade类获取版本号出现异常:", e.toString());
			}

		} else {
			try {
				// 获取服务器版本信息
				getVersion();
			} catch (Exception e) {
				Log.i("Upgrade类获取版本号出现异常:", e.toString());
			}
		}
	}

	/**
	 * 获取服务端版本
	 * **/
	public void getVersion() {
		try {
			if (BS.version != null) {
				// Example: a server version of 12 with localVersion 11 gives a prompt, while equal
				// versions or a non-numeric version show nothing.
				if (Integer.parseInt(BS.version) > BS.localVersion) {
					// The cancel button sets BS.iscancle to 0, so later checks stay silent while
					// it keeps that value.
					if (BS.iscancle != 0) {
						updateDialog();
					}
				}
			}
		} catch (Exception e) {
			Log.i("Upgrade类checkVersion()方法出现异常:", e.toString());
		}
	}

	/***
	 * 提示是否更新程序
	 * **/
	public void updateDialog() {
		try {
			AlertDialog alert = new AlertDialog.Builder(context).setTitle(" 提示 ")
					.setMessage(BS.description).setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Marks the update as accepted before opening the progress
									// dialog.
									BS.iscancle = 1;
									downloadDialog();
								}
							}).setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									/** 取消下载 **/
									BS.iscancle = 0;
									dialog.cancel();
								}
							}).create();
			alert.show();
		} catch (Exception e) {
			Log.i("Upgrade类updateDialog()方法出现异常:", e.toString());
		}
	}

	/***
	 * 程序后台下载
	 * **/
	private void downloadApk() {
		try {
			Thread myThread = new Thread() {
				@Override
				public void run() {
					try {

						// 获得文件的下载地址
						String ulstr = BS.mobileValue.get("url") == null ? null : BS.mobileValue.get("url") + "";
						if (ulstr != null && !"".equals(ulstr)) {
							URL url = new URL(ulstr);
							HttpURLConnection conn = (HttpURLConnection) url
									.openConnection();
							conn.connect();
							int length = conn.getContentLength();
							// A length of -1 means the server sent no size, and a percentage
							// cannot be computed without it.
							if (-1 != length) {
								InputStream is = conn.getInputStream();
								FileOutputStream fos = null;
								// mkdir creates only the last directory level; if the directory
								// still does not exist, the file goes to the app's own file
								// storage instead.
								if (!BS.dir.exists()) {
									BS.dir.mkdir();
								}
								if (BS.dir.exists()) {
									// 创建新的文件
									fos = new FileOutputStream(new File(
											BS.dir, BS.apkname
													+ ".apk"));
								} else {
									/** 目录不可用时写入应用内部存储 **/
									fos = context.openFileOutput(
											BS.apkname + ".apk",
											Context.MODE_WORLD_READABLE);
								}
								int count = 0;
								byte[] buf = new byte[1024];
								// interceptFlag is tested only after each chunk is written, so a
								// cancel stops the loop after at most one more 1024-byte write,
								// and no install message is sent.
								do {
									int numread = is.read(buf);
									count += numread;
									// Percentage of bytes read so far: with length 2048000, after
									// 1024000 bytes this is 50.
									progresslength = (int) (((float) count / length) * 100);
									myHandler.sendEmptyMessage(1);
									// read returns -1 at end of stream, which ends the loop and
									// triggers the install through message 2.
									if (numread <= 0) {
										myHandler.sendEmptyMessage(2);
										break;
									}
									fos.write(buf, 0, numread);
								} while (!interceptFlag);
								fos.close();
								is.close();
							} else {
								myHandler.sendEmptyMessage(5);
							}
						} else {
							myHandler.sendEmptyMessage(3);
						}
					} catch (Exception e) {
						// Any failure, such as a malformed URL or an I/O error, is reported as
						// code 4.
						myHandler.sendEmptyMessage(4);
						Log.i("Upgrade类myRunnable()方法出现异常:", e.toString());
					}
				}
			};
			myThread.start();
		} catch (Exception e) {
			Log.i("Upgrade类downloadApk()方法出现异常:", e.toString());
		}
	}

	/***
	 * 进度对话框
	 * **/
	private void downloadDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("软件版本更新");
			// 给下载对话框增加进度条
			builder.setView(view);
			// Closes the dialog and sets interceptFlag, which the worker thread checks after each
			// chunk.
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					interceptFlag = true;
				}
			});
			downloadDialog = builder.create();
			downloadDialog.show();
			// Started only after downloadDialog exists, because handler messages 2 to 5 cancel it.
			downloadApk();
		} catch (Exception e) {
			Log.i("Upgrade类downloadDialog()方法出现异常:", e.toString());
		}
	}

	/***
	 * 安装新的程序包
	 * **/
	private void installApk() {
		try {
			// Looks in the same two places, in the same order, that downloadApk writes to.
			File apkfile = new File(BS.dir, BS.apkname + ".apk");
			// 如果不存在
			if (!apkfile.exists()) {
				// 改用应用内部存储中的文件
				apkfile = context.getFileStreamPath(BS.apkname + ".apk");
			}
			if (apkfile.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Lets the installer activity start even when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(apkfile),
						"application/vnd.android.package-archive");
				context.startActivity(intent);
			}

		} catch (Exception e) {
			Log.i("Upgrade类installApk()方法出现异常:", e.toString());
		}
	}

	/***
	 * 每两分钟刷新服务一次
	 * **/
	private class Update extends TimerTask {
		@Override
		public void run() {
			try {
				// Runs on the Timer thread, and is skipped when there is no context or
				// BS.pb.isConnect reports false.
				if (context != null && BS.pb.isConnect(context)) {
					BS.client.call("pdaRefreshCache", Integer.class, 0);
					Log.i("手机终端刷新服务:", "用户++" + BS.userflag);
				}
			} catch (Exception e) {
				Log.i("UpdateLogin页面run()出现异常:", e.toString());
			}
		}
	}

}
