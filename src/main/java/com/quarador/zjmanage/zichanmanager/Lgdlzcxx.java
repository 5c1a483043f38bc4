/*
 * Displays one asset record in a fullscreen dialog with ten text fields. The constructor inflates
 * the layout, attaches it to the dialog and then runs loadView, which looks up each field,
 * collects it into listEditText and wires the back button to this listener. view(EntityBean)
 * passes that list to BS.pb.setViewEditText, copies each bean value into its field and shows the
 * dialog. The Zclb value is translated through BS.code, and the Kssyrq value is formatted by
 * BS.pb. Each method catches and logs its own exceptions, so callers never see a failure.
 */
package com.quarador.zjmanage.zichanmanager;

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

public class Lgdlzcxx implements View.OnClickListener {

  private Activity activity = null;
  public Context context = null;
  public View view = null;// 整个页面视图
  private Dialog contentDialog = null;
  /**
   * Holds all ten fields once loadView finishes and is handed to BS.pb.setViewEditText before the
   * fields are filled.
   */
  private List<EditText> listEditText = null;// 所有的可编辑文控件

  private EditText Zczz = null;// 所有权证

  private EditText Jldw = null;// 计量单位

  private EditText Dzzz = null;// 抵押证号

  private EditText Zclb = null;// 资产类别

  private EditText Zczt = null;// 资产状态

  private EditText Kpbh = null;// 卡片编号

  private EditText Bdfs = null;// 变动方式

  private EditText Kply = null;// 卡片来源

  private EditText Zcmc = null;// 资产名称

  private EditText Kssyrq = null;// 开始使用日期

  private ImageView back = null;// 回退

  public Lgdlzcxx(Context context) {
    try {
      this.context = context;
      // A non-Activity context fails this cast. contentDialog then stays null, and every later
      // view call is skipped.
      activity = (Activity) context;
      listEditText = new ArrayList<EditText>();
      contentDialog = new Dialog(context, R.style.dialog_fullscreen);
      view = activity.getLayoutInflater().inflate(R.layout.lgdlzcxx, null);

      contentDialog.setContentView(view);

      loadView();
    } catch (Exception e) {
      Log.i("Lgdlzcxx---- Lgdlzcxx()出现异常:", "" + e);
    }
  }

  private void loadView() { // 初始化

    try {

      // If any lookup returns null, its later setText in view throws. The exception is logged and
      // show is never reached.
      Zczz = (EditText) view.findViewById(R.id.Zczz);
      listEditText.add(Zczz);
      Jldw = (EditText) view.findViewById(R.id.Jldw);
      listEditText.add(Jldw);
      Dzzz = (EditText) view.findViewById(R.id.Dzzz);
      listEditText.add(Dzzz);
      Zclb = (EditText) view.findViewById(R.id.Zclb);
      listEditText.add(Zclb);
      Zczt = (EditText) view.findViewById(R.id.Zczt);
      listEditText.add(Zczt);
      Kpbh = (EditText) view.findViewById(R.id.Kpbh);
      listEditText.add(Kpbh);
      Bdfs = (EditText) view.findViewById(R.id.Bdfs);
      listEditText.add(Bdfs);
      Kply = (EditText) view.findViewById(R.id.Kply);
      listEditText.add(Kply);
      Zcmc = (EditText) view.findViewById(R.id.Zcmc);
      listEditText.add(Zcmc);
      Kssyrq = (EditText) view.findViewById(R.id.Kssyrq);
      listEditText.add(Kssyrq);

      back = (ImageView) view.findViewById(R.id.back);
      // onClick compares the clicked view with this field, so it is the only button that acts.
      back.setOnClickListener(this);

    } catch (Exception e) {
      Log.i("Lgdlzcxx---- loadView()出现异常:", "" + e);
    }
  }

  /**
   * 根据entity数据显示资产信息视图
   */
  public void view(EntityBean been) {

    try {
      // Every call rewrites all ten fields, so reusing one instance for another bean replaces
      // every value. Keys absent from the new bean clear to an empty string.
      if (been != null && contentDialog != null) {
        BS.pb.setViewEditText(listEditText);// 如果设置，只能阅读，不可编辑

        Zczz.setText(been.get("Zczz") == null ? "" : "" + been.get("Zczz"));
        Jldw.setText(been.get("Jldw") == null ? "" : "" + been.get("Jldw"));
        Dzzz.setText(been.get("Dzzz") == null ? "" : "" + been.get("Dzzz"));
        // The asset category value is stringified and passed to BS.code.getZclbCodeValue, and the
        // returned text is what is displayed rather than the raw value.
        Zclb.setText(been.get("Zclb") == null
            ? ""
            : BS.code.getZclbCodeValue("" + been.get("Zclb")));
        Zczt.setText(been.get("Zczt") == null ? "" : "" + been.get("Zczt"));
        Kpbh.setText(been.get("Kpbh") == null ? "" : "" + been.get("Kpbh"));
        Bdfs.setText(been.get("Bdfs") == null ? "" : "" + been.get("Bdfs"));
        Kply.setText(been.get("Kply") == null ? "" : "" + been.get("Kply"));
        Zcmc.setText(been.get("Zcmc") == null ? "" : "" + been.get("Zcmc"));
        // The start-of-use date is stringified and passed to BS.pb.getFormatTime, and its return
        // value is displayed instead of the raw stored value.
        Kssyrq.setText(been.get("Kssyrq") == null
            ? ""
            : BS.pb.getFormatTime("" + been.get("Kssyrq")));



        contentDialog.setContentView(view);

        // Runs only when every field assignment above completed without throwing.
        contentDialog.show();

      }
    } catch (Exception e) {
      Log.i("Lgdlzcxx---- view()出现异常:", "" + e);
    }
  }

  @Override
  public void onClick(View v) {
    try {
      if (v == back) {
        // cancel dismisses the dialog, and the instance keeps its views, so view can show it
        // again.
        contentDialog.cancel();
      }

    } catch (Exception e) {
      Log.i("onClick()出现异常:", "" + e);
    }

  }

}
