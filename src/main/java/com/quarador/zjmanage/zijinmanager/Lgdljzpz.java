/*
 * Shows one accounting voucher, read-only, in a full-screen dialog. The constructor inflates the
 * voucher layout and loadView wires six text fields and the back image. view(EntityBean) copies
 * the record's values into those fields and shows the dialog, and tapping back cancels it. Every
 * exception is caught and logged rather than thrown, so a failed step leaves later calls doing
 * nothing or partly working.
 */
package com.quarador.zjmanage.zijinmanager;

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

/***
 * 记账凭证--查看
 * **/
public class Lgdljzpz implements View.OnClickListener {

	private Activity activity = null;
	public Context context = null;
	public View view = null;
	private Dialog contentDialog = null;
	private List<EditText> listEditText = null;

	private EditText pzz = null;// 凭证字
	private EditText pzh = null;// 凭证号
	private EditText zb = null;// 账簿
	private EditText rq = null;// 日期
	private EditText fjs = null;// 附件数
	private EditText hszz = null;// 核算组织

	private ImageView back = null;

	public Lgdljzpz(Context mcontext) {
		try {
			this.context = mcontext;
			// A context that is not an Activity throws here; the exception is logged, the dialog
			// stays null, and view() returns early.
			activity = (Activity) context;
			listEditText = new ArrayList<EditText>();
			contentDialog = new Dialog(context, R.style.dialog_fullscreen);
			// Inflated without a parent and set into the dialog before the fields are looked up in
			// it.
			this.view = activity.getLayoutInflater().inflate(R.layout.lgdljzpz, null);
			contentDialog.setContentView(view);
			loadView();
		} catch (Exception ex) {
			Log.i("Lgdljzpz---- Lgdljzpz()出现异常:", ex + "");
		}
	}

	private void loadView() {
		try {
			pzz = (EditText) view.findViewById(R.id.pzz);
			// The field order here is the order passed to BS.pb.setViewEditText.
			listEditText.add(pzz);
			pzh = (EditText) view.findViewById(R.id.pzh);
			listEditText.add(pzh);
			zb = (EditText) view.findViewById(R.id.zb);
			listEditText.add(zb);
			rq = (EditText) view.findViewById(R.id.rq);
			listEditText.add(rq);
			fjs = (EditText) view.findViewById(R.id.fjs);
			listEditText.add(fjs);
			hszz = (EditText) view.findViewById(R.id.hszz);
			listEditText.add(hszz);

			back = (ImageView) view.findViewById(R.id.back);
			// Without a back view in the layout this throws, the exception is logged, and the
			// fields found before it stay usable.
			back.setOnClickListener(this);
		} catch (Exception ex) {
			Log.i("Lgdljzpz---- loadView()出现异常:", ex + "");
		}
	}

	public void view(EntityBean been) {
		try {
			// Nothing is shown for a null record or for a dialog that was never built.
			if (been == null || contentDialog == null) {
				return;
			}
			BS.pb.setViewEditText(listEditText);
			// Each key that is absent or null becomes ""; any other value is shown through its
			// toString.
			pzz.setText(been.get("pzz") == null ? "" : "" + been.get("pzz"));
			pzh.setText(been.get("pzh") == null ? "" : "" + been.get("pzh"));
			zb.setText(been.get("zb") == null ? "" : "" + been.get("zb"));
			// Only the date field is passed through BS.pb.getFormatTime before it is shown.
			rq.setText(been.get("rq") == null ? "" : BS.pb.getFormatTime("" + been.get("rq")));
			fjs.setText(been.get("fjs") == null ? "" : "" + been.get("fjs"));
			hszz.setText(been.get("hszz") == null ? "" : "" + been.get("hszz"));

			// The content is set again to the same view, so the dialog shows the fields just
			// filled.
			contentDialog.setContentView(view);
			contentDialog.show();
		} catch (Exception ex) {
			Log.i("Lgdljzpz---- view()出现异常:", ex + "");
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Taps on any other registered view are ignored; cancel dismisses the dialog.
			if (v == back) {
				contentDialog.cancel();
			}
		} catch (Exception ex) {
			Log.i("onClick()出现异常:", ex + "");
		}
	}
}
