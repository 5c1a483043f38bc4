/*
 * Shows one economic news item read-only in a full-screen dialog with a back button. The
 * constructor inflates the layout and binds the three text fields once. Each view call fills them
 * from a JjdtBean, renders the body as HTML and shows the dialog, and the back button cancels it.
 */
package com.quarador.zjmanage.economicdynamics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarador.zjmanage.activity.R;
import com.quarador.zjmanage.bean.JjdtBean;
import com.quarador.zjmanage.bll.BS;

import java.util.ArrayList;
import java.util.List;

/***
 * 经济动态--内容查看
 * **/
public class Economicdynamics implements View.OnClickListener {

	private Activity activity = null;
	public Context context = null;
	public View view = null;
	private Dialog contentDialog = null;

	// 文本框
	private List<EditText> listEditText = null;

	private EditText title = null;
	private EditText othretitle = null;
	private EditText importcontent = null;

	private ImageView back = null;

	public Economicdynamics(Context mcontext) {
		try {
			this.context = mcontext;
			// A context that is not an Activity throws here; the exception is logged and
			// contentDialog stays null, so view then does nothing.
			activity = (Activity) context;
			listEditText = new ArrayList<EditText>();
			contentDialog = new Dialog(context, R.style.dialog_fullscreen);
			this.view = activity.getLayoutInflater().inflate(
					R.layout.economicdynamics, null);
			contentDialog.setContentView(view);
			loadView();
		} catch (Exception ex) {
			Log.i("Economicdynamics---- Economicdynamics()出现异常:", ex + "");
		}
	}

	/***
	 * 加载控件
	 * **/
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
		} catch (Exception ex) {
			Log.i("Economicdynamics---- loadView()出现异常:", ex + "");
		}
	}

	/***
	 * 查看方法操作
	 * **/
	public void view(JjdtBean been) {
		try {
			// Returns quietly on a null bean or when construction failed.
			if (been == null || contentDialog == null) {
				return;
			}

			// The three fields are handed to BS.pb before any text is set.
			BS.pb.setViewEditText(listEditText);
			// 标题
			title
					.setText(been.getTitle() == null ? "" : "" + been
							.getTitle());
			// 副标题
			othretitle.setText(been.getOthretitle() == null ? "" : ""
					+ been.getOthretitle());
			// 内容
			importcontent.setText(Html.fromHtml(been.getNewcontent() == null ? ""
					: "" + been.getNewcontent()));
			// 显示视图
			contentDialog.setContentView(view);
			// Null bean values appear as empty text, and the body's HTML markup is rendered by
			// Html.fromHtml rather than shown as tags.
			contentDialog.show();
		} catch (Exception ex) {
			Log.i("Economicdynamics---- view()出现异常:", ex + "");
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// back is the only view this listener is registered on, so other clicks are ignored.
			if (v == back) {
				contentDialog.cancel();
			}
		} catch (Exception ex) {
			Log.i("onClick()出现异常:", ex + "");
		}

	}
}
