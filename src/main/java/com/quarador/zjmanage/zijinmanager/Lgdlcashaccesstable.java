/*
 * Shows one cash slip record, read-only, in a full-screen dialog. The constructor inflates the
 * layout into the dialog, then loadView finds six text fields and the back image and collects the
 * fields in a fixed order. view fills those fields from an EntityBean and shows the dialog, and
 * tapping back cancels it. Each step catches and logs its own exceptions, so a bad context or a
 * missing view leaves the object partly built instead of throwing.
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
 * 现金存取单--查看
 * **/
public class Lgdlcashaccesstable implements View.OnClickListener {

	private Activity activity = null;
	public Context context = null;
	public View view = null;
	private Dialog contentDialog = null;
	private List<EditText> listEditText = null;

	private EditText ReceiptType = null;// 单据类型
	private EditText BusinessTime = null;// 业务日期
	private EditText ReceiptNum = null;// 单据编号
	private EditText SettlementUnit = null;// 结算单位
	private EditText remarks = null;// 备注
	private EditText DataStatus = null;// 数据状态

	private ImageView back = null;

	/**
	 * Uses the cash slip layout; subclasses go through the protected constructor with their own
	 * layout.
	 */
	public Lgdlcashaccesstable(Context mcontext) {
		this(mcontext, R.layout.lgdlcashaccesstable);
	}

	/** 同样字段的单据(如银行转账单)用自己的布局 */
	protected Lgdlcashaccesstable(Context mcontext, int layout) {
		try {
			this.context = mcontext;
			// The context has to be an Activity to inflate with; any other context throws here,
			// and the exception is logged, so the dialog stays null and view() then returns
			// without showing anything.
			activity = (Activity) context;
			listEditText = new ArrayList<EditText>();
			contentDialog = new Dialog(context, R.style.dialog_fullscreen);
			this.view = activity.getLayoutInflater().inflate(layout, null);
			contentDialog.setContentView(view);
			// Runs only after the view is inflated, because every lookup searches that view.
			loadView();
		} catch (Exception ex) {
			Log.i("Lgdlcashaccesstable---- Lgdlcashaccesstable()出现异常:", ex + "");
		}
	}

	private void loadView() {
		try {
			ReceiptType = (EditText) view.findViewById(R.id.ReceiptType);
			// The list keeps the fields in on-screen order and is handed to BS.pb.setViewEditText
			// each time a record is shown.
			listEditText.add(ReceiptType);
			BusinessTime = (EditText) view.findViewById(R.id.BusinessTime);
			listEditText.add(BusinessTime);
			ReceiptNum = (EditText) view.findViewById(R.id.ReceiptNum);
			listEditText.add(ReceiptNum);
			SettlementUnit = (EditText) view.findViewById(R.id.SettlementUnit);
			listEditText.add(SettlementUnit);
			remarks = (EditText) view.findViewById(R.id.remarks);
			listEditText.add(remarks);
			DataStatus = (EditText) view.findViewById(R.id.DataStatus);
			listEditText.add(DataStatus);

			back = (ImageView) view.findViewById(R.id.back);
			// If the layout has no back id, this line throws and the exception is logged; the
			// fields found earlier stay set, but nothing can close the dialog from inside it.
			back.setOnClickListener(this);
		} catch (Exception ex) {
			Log.i("Lgdlcashaccesstable---- loadView()出现异常:", ex + "");
		}
	}

	public void view(EntityBean been) {
		try {
			// A null record, or a dialog that failed to build, shows nothing.
			if (been == null || contentDialog == null) {
				return;
			}
			BS.pb.setViewEditText(listEditText);
			// A missing key shows "" and any other value shows its string form; for example, a
			// Double 3.0 shows as "3.0".
			ReceiptType.setText(been.get("ReceiptType") == null ? "" : "" + been.get("ReceiptType"));
			// Only the business date goes through BS.pb.getFormatTime; the other fields show the
			// raw value.
			BusinessTime.setText(been.get("BusinessTime") == null ? "" : BS.pb.getFormatTime("" + been.get("BusinessTime")));
			ReceiptNum.setText(been.get("ReceiptNum") == null ? "" : "" + been.get("ReceiptNum"));
			SettlementUnit.setText(been.get("SettlementUnit") == null ? "" : "" + been.get("SettlementUnit"));
			remarks.setText(been.get("remarks") == null ? "" : "" + been.get("remarks"));
			DataStatus.setText(been.get("DataStatus") == null ? "" : "" + been.get("DataStatus"));

			// The same inflated view is set again, so the fields just filled are what the dialog
			// shows.
			contentDialog.setContentView(view);
			contentDialog.show();
		} catch (Exception ex) {
			Log.i("Lgdlcashaccesstable---- view()出现异常:", ex + "");
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Only the back image closes the dialog; cancel also runs any cancel listener the
			// dialog has.
			if (v == back) {
				contentDialog.cancel();
			}
		} catch (Exception ex) {
			Log.i("onClick()出现异常:", ex + "");
		}
	}
}
