/*
 * Presents one resource card in a fullscreen dialog with twenty-eight read-only text fields. These
 * cover identity, areas, the four boundaries, address, map coordinates, ownership and contract
 * data. Construction inflates the layout into the dialog and runs loadView, which collects every
 * field into listEditText and makes the back button cancel the dialog. view(EntityBean) applies
 * BS.pb.setViewEditText to that list, copies each bean value into the field of the same key,
 * translates the category through BS.code and then shows the dialog. The constructor must have
 * succeeded for view to do anything. Each method logs and swallows its own exceptions.
 */
package com.quarador.zjmanage.ziyuanmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.zjmanage.activity.R;
import com.quarador.zjmanage.bll.BS;

import java.util.ArrayList;
import java.util.List;

public class Lgdlsourcecard implements View.OnClickListener {

  private Activity activity = null;
  public Context context = null;
  public View view = null;// 整个页面视图
  private Dialog contentDialog = null;
  /**
   * Receives the fields in the same order they are looked up in loadView, so its order matches the
   * field declarations.
   */
  private List<EditText> listEditText = null;// 所有的可编辑文控件

  // 资源卡片的字段
  private EditText zybh = null; // 资源编号

  private EditText zymc = null; // 资源名称

  private EditText zyfl = null; // 资源分类

  private EditText zyuanmj = null; // 资源面积(m²)

  private EditText zyongmj = null; // 在用面积(m²)

  private EditText czmj = null; // 出租面积(m²)

  private EditText tzmj = null; // 投资面积(m²)

  private EditText xzmj = null; // 闲置面积(m²)

  private EditText yglf = null;

  private EditText yzj = null;

  private EditText dz = null; // 东至

  private EditText xz = null; // 西至

  private EditText nz = null; // 南至

  private EditText bz = null; // 北至

  private EditText zydz = null; // 资源地址

  private EditText gisp_x = null; // GIS_P_X

  private EditText gisp_y = null; // GIS_P_Y

  private EditText syzk = null; // 使用现状

  private EditText jjglzk = null;

  private EditText cqrxm = null; // 产权人姓名

  private EditText cqrzjhm = null; // 产权人证件号码

  private EditText cqrzjlx = null; // 产权人证件类型

  private EditText qs = null; // 权属

  private EditText yt = null; // 用途

  private EditText zcxz = null; // 资产性质

  private EditText syz = null; // 所有者

  private EditText htbh = null; // 合同编号

  private EditText bzhu = null; // 备注

  private ImageView back = null;// 回退

  public Lgdlsourcecard(Context context) {
    try {
      this.context = context;
      // The cast requires an Activity. On failure, contentDialog is never created, and view
      // becomes a no-op because of its null check.
      activity = (Activity) context;
      listEditText = new ArrayList<EditText>();
      contentDialog = new Dialog(context, R.style.dialog_fullscreen);
      view =
          activity.getLayoutInflater().inflate(R.layout.lgdlsourcecard, null);

      contentDialog.setContentView(view);

      // loadView reads from view, so it must follow the inflate call above.
      loadView();
    } catch (Exception e) {
      Log.i("Lgapsourcecard---- Lgdlzcxx()出现异常:", "" + e);
    }
  }

  private void loadView() { // 初始化

    try {

      // Each lookup is added even if it returns null. A null entry surfaces only when view calls
      // setText on it, and that exception is logged before show runs.
      zybh = (EditText) view.findViewById(R.id.zybh);
      listEditText.add(zybh);
      zymc = (EditText) view.findViewById(R.id.zymc);
      listEditText.add(zymc);
      zyfl = (EditText) view.findViewById(R.id.zyfl);
      listEditText.add(zyfl);
      zyuanmj = (EditText) view.findViewById(R.id.zyuanmj);
      listEditText.add(zyuanmj);
      zyongmj = (EditText) view.findViewById(R.id.zyongmj);
      listEditText.add(zyongmj);
      czmj = (EditText) view.findViewById(R.id.czmj);
      listEditText.add(czmj);
      tzmj = (EditText) view.findViewById(R.id.tzmj);
      listEditText.add(tzmj);
      xzmj = (EditText) view.findViewById(R.id.xzmj);
      listEditText.add(xzmj);
      yglf = (EditText) view.findViewById(R.id.yglf);
      listEditText.add(yglf);
      yzj = (EditText) view.findViewById(R.id.yzj);
      listEditText.add(yzj);
      dz = (EditText) view.findViewById(R.id.dz);
      listEditText.add(dz);
      xz = (EditText) view.findViewById(R.id.xz);
      listEditText.add(xz);
      nz = (EditText) view.findViewById(R.id.nz);
      listEditText.add(nz);
      bz = (EditText) view.findViewById(R.id.bz);
      listEditText.add(bz);
      zydz = (EditText) view.findViewById(R.id.zydz);
      listEditText.add(zydz);
      gisp_x = (EditText) view.findViewById(R.id.gisp_x);
      listEditText.add(gisp_x);
      gisp_y = (EditText) view.findViewById(R.id.gisp_y);
      listEditText.add(gisp_y);
      syzk = (EditText) view.findViewById(R.id.syzk);
      listEditText.add(syzk);
      jjglzk = (EditText) view.findViewById(R.id.jjglzk);
      listEditText.add(jjglzk);
      cqrxm = (EditText) view.findViewById(R.id.cqrxm);
      listEditText.add(cqrxm);
      cqrzjhm = (EditText) view.findViewById(R.id.cqrzjhm);
      listEditText.add(cqrzjhm);
      cqrzjlx = (EditText) view.findViewById(R.id.cqrzjlx);
      listEditText.add(cqrzjlx);
      qs = (EditText) view.findViewById(R.id.qs);
      listEditText.add(qs);
      yt = (EditText) view.findViewById(R.id.yt);
      listEditText.add(yt);
      zcxz = (EditText) view.findViewById(R.id.zcxz);
      listEditText.add(zcxz);
      syz = (EditText) view.findViewById(R.id.syz);
      listEditText.add(syz);
      htbh = (EditText) view.findViewById(R.id.htbh);
      listEditText.add(htbh);
      bzhu = (EditText) view.findViewById(R.id.bzhu);
      listEditText.add(bzhu);

      back = (ImageView) view.findViewById(R.id.back);
      // If back is missing, this line throws after all twenty-eight fields were already collected.
      // The exception is logged, the fields still work, and only the close button is lost.
      back.setOnClickListener(this);

    } catch (Exception e) {
      Log.i("Lgapsourcecard---- loadView()出现异常:", "" + e);
    }
  }

  /**
   * 根据entity数据显示资源卡片视图
   */
  public void view(EntityBean been) {

    try {
      // Skips everything when the bean is null or construction failed, so the caller gets no
      // feedback either way.
      if (been != null && contentDialog != null) {
        BS.pb.setViewEditText(listEditText);// 如果设置，只能阅读，不可编辑

        // Each key matches the field name. A null value shows as an empty string, and anything
        // else is stringified by concatenation, for example 12.5 becomes "12.5".
        zybh.setText(been.get("zybh") == null ? "" : "" + been.get("zybh"));
        zymc.setText(been.get("zymc") == null ? "" : "" + been.get("zymc"));
        // Only the category field is translated through BS.code.getZyflCodeValue. The displayed
        // text is its return value, not the stored value.
        zyfl.setText(been.get("zyfl") == null ? "" : BS.code.getZyflCodeValue("" + been.get("zyfl")));
        // Area values are shown exactly as stored, with no unit conversion or rounding in this
        // class.
        zyuanmj.setText(been.get("zyuanmj") == null ? "" : "" + been.get("zyuanmj"));
        zyongmj.setText(been.get("zyongmj") == null ? "" : "" + been.get("zyongmj"));
        czmj.setText(been.get("czmj") == null ? "" : "" + been.get("czmj"));
        tzmj.setText(been.get("tzmj") == null ? "" : "" + been.get("tzmj"));
        xzmj.setText(been.get("xzmj") == null ? "" : "" + been.get("xzmj"));
        yglf.setText(been.get("yglf") == null ? "" : "" + been.get("yglf"));
        yzj.setText(been.get("yzj") == null ? "" : "" + been.get("yzj"));
        dz.setText(been.get("dz") == null ? "" : "" + been.get("dz"));
        xz.setText(been.get("xz") == null ? "" : "" + been.get("xz"));
        nz.setText(been.get("nz") == null ? "" : "" + been.get("nz"));
        bz.setText(been.get("bz") == null ? "" : "" + been.get("bz"));
        zydz.setText(been.get("zydz") == null ? "" : "" + been.get("zydz"));
        // Coordinates are stringified as-is, so their precision is whatever the bean holds.
        gisp_x.setText(been.get("gisp_x") == null ? "" : "" + been.get("gisp_x"));
        gisp_y.setText(been.get("gisp_y") == null ? "" : "" + been.get("gisp_y"));
        syzk.setText(been.get("syzk") == null ? "" : "" + been.get("syzk"));
        jjglzk.setText(been.get("jjglzk") == null ? "" : "" + been.get("jjglzk"));
        cqrxm.setText(been.get("cqrxm") == null ? "" : "" + been.get("cqrxm"));
        cqrzjhm.setText(been.get("cqrzjhm") == null ? "" : "" + been.get("cqrzjhm"));
        cqrzjlx.setText(been.get("cqrzjlx") == null ? "" : "" + been.get("cqrzjlx"));
        qs.setText(been.get("qs") == null ? "" : "" + been.get("qs"));
        yt.setText(been.get("yt") == null ? "" : "" + been.get("yt"));
        zcxz.setText(been.get("zcxz") == null ? "" : "" + been.get("zcxz"));
        syz.setText(been.get("syz") == null ? "" : "" + been.get("syz"));
        htbh.setText(been.get("htbh") == null ? "" : "" + been.get("htbh"));
        // Each call overwrites all twenty-eight fields, so showing a second bean on the same
        // instance leaves nothing from the first unless both hold the same value.
        bzhu.setText(been.get("bzhu") == null ? "" : "" + been.get("bzhu"));

        contentDialog.setContentView(view);

        // Reached only when no setText above threw. A failure part-way leaves earlier fields
        // filled but the dialog hidden.
        contentDialog.show();

      }
    } catch (Exception e) {
      Log.i("Lgdlzcxx---- view()出现异常:", "" + e);
    }
  }

  @Override
  public void onClick(View v) {
    try {
      // Clicks from any other view are ignored, because back is the only widget given this
      // listener.
      if (v == back) {
        contentDialog.cancel();
      }

    } catch (Exception e) {
      Log.i("onClick()出现异常:", "" + e);
    }

  }

}
