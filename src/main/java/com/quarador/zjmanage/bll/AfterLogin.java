/*
 * Runs the setup that follows a successful login as two chained background tasks. The constructor
 * reads the credentials, the activity and the target screen from the bean, records the app version
 * code, shows a progress dialog and starts itself. The first task fetches system data from the
 * remote "getPdaSys" service. Its result goes to DoNext, which copies the user identity into BS
 * statics, stores the area rows in the local database and saves the login. DoNext then either
 * opens the target screen or shows a failure dialog.
 */
package com.quarador.zjmanage.bll;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;

public class AfterLogin extends AsyncTask<String, Void, EntityBeanSet[]> {
	private Class<?> toClass;
	private Activity activity;
	private ProgressDialog pBar;
	private Context context;
	private String value = null;
	private String user = null;
	private String pwd = null;

	public AfterLogin(EntityBean bean) {
		try {
			user = bean.get("user").toString();
			pwd = bean.get("pwd").toString();
			context = (Context) bean.get("context");
			// Both fields come from the same "context" entry, so that entry must be an Activity;
			// otherwise the cast throws and the catch below ends setup before any task starts.
			activity = (Activity) bean.get("context");
			toClass = (Class<?>) bean.get("class");
			// Must run before execute so that BS.localVersion already holds this package's version
			// code when doInBackground sends it.
			setlocalVersion();
			// Only the presence of "value" matters; its content is ignored and a fixed flag is
			// sent to the server instead, or null when the entry is absent.
			if (bean.get("value") != null) {
				value = "11";
				pBar = BS.pb.getPBar(context, false, "验证成功,请稍后。。。");
			} else {
				pBar = BS.pb.getPBar(context, false, "首次登陆初始化数据。。。");
			}
			pBar.show();
			// The task starts itself, so callers only construct it and must not call execute
			// again.
			execute("");
		} catch (Exception ex) {
			// the dialog may not exist yet if the failure happened before it was created
			if (pBar != null) {
				pBar.cancel();
			}
			Log.i("AfterLogin页面AfterLogin()出现异常:", ex.toString());
		}
	}

	private void setlocalVersion() {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			// If the lookup fails, the exception is swallowed and localVersion keeps its previous
			// value, 0 at start.
			BS.localVersion = info.versionCode;
		} catch (Exception e) {}
	}

	@Override
	protected EntityBeanSet[] doInBackground(String... flag) {
		EntityBeanSet[] sets = null;
		try {
			// Sends the version code, package name and flag. If the call throws, sets stays null,
			// and DoNext then reports failure.
			sets = (EntityBeanSet[]) BS.client.call("getPdaSys", EntityBeanSet[].class,
					BS.localVersion, BS.apkname, value);
		} catch (Exception ex) {
			pBar.cancel();
			Log.i("AfterLogin页面doInBackground()出现异常:", ex.toString());
		}
		return sets;
	}

	@Override
	protected void onPostExecute(EntityBeanSet[] beenset) {
		try {
			DoNext next=new DoNext();
			// Hands the result to a second task so the database writes run in the background
			// rather than on the UI thread.
			next.execute(beenset);
		} catch (Exception ex) {
			pBar.cancel();
			Log.i("AfterLogin页面onPostExecute()出现异常:", ex.toString());
		}
	}

	protected class DoNext extends AsyncTask<EntityBeanSet[], Void, Boolean> {
		@Override
		protected Boolean doInBackground(EntityBeanSet[]... rs) {
			Boolean b = false;
			try {
				if (rs != null && rs[0] != null) {
					EntityBeanSet[] sys = rs[0];
					// The first row of result set 0 holds the user's identity. Concatenating with
					// "" turns a missing key into the text "null" rather than a null field.
					if (sys[0] != null && sys[0].getResult()[0] != null) {
						EntityBean bean = sys[0].getResult()[0];
						BS.areaid = "" + bean.get("areaid");
						BS.userflag = "" + bean.get("userflag");
						BS.userid = "" + bean.get("userid");
						BS.orgid = "" + bean.get("orgid");
						BS.organizationCNName = ""
								+ bean.get("organizationCNName");
						BS.positionCNName = ""
								+ bean.get("positionCNName");
						BS.positionID = "" + bean.get("positionID");
					}
					if (sys[1] != null && sys[1].getResult()[0] != null) {
						BS.mobileValue = sys[1].getResult()[0];
					}
					// view_area
					if (sys[3] != null && sys[3].getResult()[0] != null) {
						BS.db.beanSetToTable(context, sys[3],
								"view_area", true);
					}
					if (user != null && pwd != null) {
						BS.db.saveLogname(context, user, pwd);
					}
					// Success only requires a non-null array, even if each of the sets checked
					// above was null.
					b = true;
				}
			} catch (Exception ex) {
				pBar.cancel();
				Log.i("AfterLogin页面DoNext onPostExecute()出现异常:", ex.toString());
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean istrue) {
			try {
				pBar.cancel();
				if (istrue)
					BS.pb.toNextDelete(activity, toClass, null);
				else
				BS.pb.showDialog(context, "初始化用户区域数据失败");
			} catch (Exception ex) {
				pBar.cancel();
				Log.i("AfterLogin页面DoNext onPostExecute()出现异常:", ex.toString());
			}
		}

	}

}
