/*
 * Shows one notice in a fullscreen dialog with its title, secondary title and HTML body. The
 * constructor inflates the layout into the dialog and then calls loadView, which looks up the
 * three text fields and the back button. A later call to view(EntityBean) fills the fields and
 * shows the dialog. Tapping back cancels it. Every step catches and logs its own exceptions, so a
 * failure leaves the dialog unshown instead of throwing to the caller.
 */
package com.quarador.zjmanage.tongzhi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.zjmanage.activity.R;
import com.quarador.zjmanage.bll.BS;

import java.util.ArrayList;
import java.util.List;

public class Tongzhilist implements View.OnClickListener {

  private Activity activity = null;
  public Context context = null;
  public View view = null;// 整个页面视图
  private Dialog contentDialog = null;
  /**
   * Filled in loadView in layout order and passed to BS.pb.setViewEditText on every view call.
   */
  private List<EditText> listEditText = null;// 所有的可编辑文控件

  private EditText title = null;// 标题
  
  private EditText othretitle = null;// 另一标题

  private EditText importcontent = null;// 正文内容

  private ImageView back = null;// 回退

  /**
   * 通知公告视图
   * @param context
   */
  public Tongzhilist(Context context) {
    try {
      this.context = context;
      // The context must be an Activity. Otherwise the cast throws before the dialog is created,
      // the exception is logged, and contentDialog stays null, so view later does nothing.
      activity = (Activity) context;
      listEditText = new ArrayList<EditText>();
      contentDialog = new Dialog(context, R.style.dialog_fullscreen);
      view = activity.getLayoutInflater().inflate(R.layout.tongzhicontent, null);

      contentDialog.setContentView(view);

      // Must run after inflation, because loadView looks up every widget inside view.
      loadView();
    } catch (Exception e) {
      Log.i("Lgdlcontractregister---- Lgdlzcxx()出现异常:", "" + e);
    }
  }

  // 初始化
  private void loadView() {
    try {

      title = (EditText) view.findViewById(R.id.title);
      listEditText.add(title);
      othretitle = (EditText) view.findViewById(R.id.othretitle);
      listEditText.add(othretitle);
      importcontent = (EditText) view.findViewById(R.id.importcontent);
      listEditText.add(importcontent);
      back = (ImageView) view.findViewById(R.id.back);
      back.setOnClickListener(this);

    } catch (Exception e) {
      Log.i("Lgdlcontractregister---- loadView()出现异常:", "" + e);
    }
  }

  /**
   * 根据entity数据显示通知公告详情
   * @param been
   */
  public void view(EntityBean been) {
    try {
      // A null bean, or a constructor that failed before creating the dialog, skips the whole
      // display.
      if (been != null && contentDialog != null) {
        BS.pb.setViewEditText(listEditText);// 如果设置，只能阅读，不可编辑

        // A missing key shows as an empty string. Any other value is stringified by concatenation,
        // so a number 5 becomes "5".
        title.setText(been.get("title") == null ? "" : "" + been.get("title"));
        othretitle.setText(been.get("othretitle") == null ? "" : "" + been.get("othretitle"));
        Log.i("tzggxq", "" + been.get("newcontent"));
        // Html.fromHtml turns the stored markup into styled text, so tags are rendered rather than
        // shown literally.
        importcontent.setText(Html
            .fromHtml(been.get("newcontent") == null ? "" : "" + been.get("newcontent")));
        contentDialog.setContentView(view);

        // Reached only if every setText above succeeded. An exception in any of them is logged and
        // the dialog stays hidden.
        contentDialog.show();
      }
    } catch (Exception e) {
      Log.i("Lgdlcontractregister---- view()出现异常:", "" + e);
    }
  }

  @Override
  public void onClick(View v) {
    try {
      if (v == back) {
        contentDialog.cancel();
      }

    } catch (Exception e) {
      Log.i("onClick()出现异常:", "" + e);
    }

  }

}
