/*
 * Prepares the app's local setup. setSysTem stores the APK name in BS and creates the system
 * tables through setSysTable. It then gets a progress dialog and runs the BS.pb setup calls in a
 * fixed order, returning the dialog without showing it. Any exception is logged and null returned.
 */
package com.quarador.zjmanage.bll;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.quarador.zjmanage.activity.R;

/*
 * 公共方法类
 */
public class MR {
    public ProgressDialog setSysTem(Context context, String apkServer, String sqlServer) {
        try {
            BS.apkname = apkServer;//设置APK名称
            setSysTable(context);//创建系统表
            ProgressDialog pbar = BS.pb.getPBar(context, false, "验证用户,请稍后。。。");
            BS.pb.setLeapClient(sqlServer);
            BS.pb.setLoading();
            BS.pb.setDir();
            BS.pb.setWebServer();
            return pbar;
        } catch (Exception e) {
            Log.i("MR方法类 setSysTem()方法出现异常:", "" + e);
        }
        return null;
    }

    /*
     * 初始化所有系统表
     */
    public void setSysTable(Context context) {
        // Each CREATE statement comes from a string resource. createtable's false result is
        // ignored, so one failing table does not stop the rest.
        try {
            BS.db.createtable(context, context.getString(R.string.logname));
            BS.db.createtable(context, context.getString(R.string.uplog));
            BS.db.createtable(context, context.getString(R.string.EWTEvent));
            BS.db.createtable(context, context.getString(R.string.leapcodetype));
            BS.db.createtable(context, context.getString(R.string.leapcodevalue));
            BS.db.createtable(context, context.getString(R.string.view_area));
        } catch (Exception e) {
            Log.i("MR方法类 setSysTable()方法出现异常:", "" + e);
        }
    }
}
