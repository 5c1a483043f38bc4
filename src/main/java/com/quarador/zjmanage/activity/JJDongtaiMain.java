/*
 * Offers three entries that open JJDongtailist for the city, district or community scope, passing
 * 1, 2 or 3 under the "who" extra. JJDongtailist reads that value to choose its title and its list
 * adapter. A back button finishes the activity, and every exception in setup or click handling is
 * logged and swallowed.
 */
package com.quarador.zjmanage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.quarador.zjmanage.bll.BS;

/**
 * 业务指导的经济动态
 * 
 */

public class JJDongtaiMain extends Activity implements View.OnClickListener {

    private LinearLayout lay_shi = null;// 市
    private LinearLayout lay_qu = null;// 区
    private LinearLayout lay_shequ = null;// 社区
    private LinearLayout back = null; // 后退键

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The layout has to be in place before loadView looks up its views.
            setContentView(R.layout.main_dongtai);
            // 初始化加载布局
            loadView();
        } catch (Exception e) {
            Log.i("JJDongtaiMain页面onCreate()出现异常:", "" + e);
        }
    }

    /** 初始化 **/
    private void loadView() {
        // If a view lookup fails, wiring stops there and the remaining buttons stay unresponsive.
        try {
            lay_shi = (LinearLayout) findViewById(R.id.lay_shi);
            lay_shi.setOnClickListener(this);
            lay_qu = (LinearLayout) findViewById(R.id.lay_qu);
            lay_qu.setOnClickListener(this);
            lay_shequ = (LinearLayout) findViewById(R.id.lay_shequ);
            lay_shequ.setOnClickListener(this);
            back = (LinearLayout) findViewById(R.id.back);
            back.setOnClickListener(this);
        } catch (Exception e) {
            Log.i("JJDongtaiMain loadView()出现异常:", "" + e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // 市
            if (v == lay_shi) {
                Bundle bundle = new Bundle();
                // 1 市 2 区 3 社区
                bundle.putInt("who", 1);
                BS.pb.toNext(JJDongtaiMain.this, JJDongtailist.class,
                        bundle);
            }
            // 区
            else if (v == lay_qu) {
                Bundle bundle = new Bundle();
                // Value 2 selects the district list in JJDongtailist.
                bundle.putInt("who", 2);
                BS.pb.toNext(JJDongtaiMain.this, JJDongtailist.class,
                        bundle);
            }
            // 社区
            else if (v == lay_shequ) {
                Bundle bundle = new Bundle();
                // Value 3 selects the community list in JJDongtailist.
                bundle.putInt("who", 3);
                BS.pb.toNext(JJDongtaiMain.this, JJDongtailist.class,
                        bundle);
            } else if (v == back) {
                finish();
            }
        } catch (Exception e) {
            Log.i("ZJManageMain页面onClick()出现异常:", "" + e);
        }
    }

}
