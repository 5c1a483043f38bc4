/*
 * Shows one lessor contract record read-only in a full-screen dialog with a back button. The
 * constructor inflates the layout and binds seventeen text fields once, collecting them in
 * listEditText. Each view call fills every field from an EntityBean by string key and shows the
 * dialog, and the back button cancels it. Coded fields are turned into display text through
 * BS.code lookups and date fields through BS.pb.getFormatTime, while the rest show the value's
 * plain string form.
 */
package com.quarador.zjmanage.hetongmanager;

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
 * 出租方合同登记--查看
 * **/
public class Lgdlcontractregister implements View.OnClickListener {

	private Activity activity = null;
	public Context context = null;
	public View view = null;
	private Dialog contentDialog = null;

	// 文本框
	private List<EditText> listEditText = null;
	// 房产编号
	private EditText propertyid = null;

	private EditText contractno = null;
	/**
	 * Contract type, contract nature, deposit flag, rent mode and receipt status hold codes that
	 * view translates through the matching BS.code method.
	 */
	private EditText contracttype = null;
	private EditText clientele = null;

	private EditText contractpro = null;

	private EditText guaranteemoney = null;

	private EditText rentmode = null;

	/**
	 * Maturity, effective and signed dates are passed through BS.pb.getFormatTime before display.
	 */
	private EditText maturitydate = null;
	private EditText guamoney = null;
	private EditText rentdate = null;
	private EditText leaseperiod = null;
	private EditText contractmoney = null;
	private EditText receiptstatus = null;
	private EditText effectivedate = null;
	private EditText signeddate = null;
	private EditText party = null;
	private EditText econd = null;
	

	private ImageView back = null;

	public Lgdlcontractregister(Context mcontext) {
		try {
			this.context = mcontext;
			// Requires an Activity context; any other context throws, the exception is logged, and
			// contentDialog stays null, so view returns at once.
			activity = (Activity) context;
			listEditText = new ArrayList<EditText>();
			contentDialog = new Dialog(context, R.style.dialog_fullscreen);
			this.view = activity.getLayoutInflater().inflate(
					R.layout.lgdlcontractregister, null);
			contentDialog.setContentView(view);
			loadView();
		} catch (Exception ex) {
			Log.i("Lgdlcontractregister---- Lgdlzcxx()出现异常:", ex + "");
		}
	}

	/***
	 * 加载控件
	 * **/
	private void loadView() {
		try {
			// Each field is added to listEditText right after lookup. A new form field must be
			// looked up and added here and also filled in view.
			propertyid = (EditText) view.findViewById(R.id.propertyid);
			listEditText.add(propertyid);
			contractno = (EditText) view.findViewById(R.id.contractno);
			listEditText.add(contractno);
			contracttype = (EditText) view.findViewById(R.id.contracttype);
			listEditText.add(contracttype);
			clientele = (EditText) view.findViewById(R.id.clientele);
			listEditText.add(clientele);
			contractpro = (EditText) view.findViewById(R.id.contractpro);
			listEditText.add(contractpro);
			guaranteemoney = (EditText) view.findViewById(R.id.guaranteemoney);
			listEditText.add(guaranteemoney);
			rentmode = (EditText) view.findViewById(R.id.rentmode);
			listEditText.add(rentmode);
			maturitydate = (EditText) view.findViewById(R.id.maturitydate);
			listEditText.add(maturitydate);
			guamoney = (EditText) view.findViewById(R.id.guamoney);
			listEditText.add(guamoney);
			rentdate = (EditText) view.findViewById(R.id.rentdate);
			listEditText.add(rentdate);
			leaseperiod = (EditText) view.findViewById(R.id.leaseperiod);
			listEditText.add(leaseperiod);
			contractmoney = (EditText) view.findViewById(R.id.contractmoney);
			listEditText.add(contractmoney);
			receiptstatus = (EditText) view.findViewById(R.id.receiptstatus);
			listEditText.add(receiptstatus);
			effectivedate = (EditText) view.findViewById(R.id.effectivedate);
			listEditText.add(effectivedate);
			signeddate = (EditText) view.findViewById(R.id.signeddate);
			listEditText.add(signeddate);
			party = (EditText) view.findViewById(R.id.party);
			listEditText.add(party);
			econd = (EditText) view.findViewById(R.id.econd);
			listEditText.add(econd);
			

			back = (ImageView) view.findViewById(R.id.back);
			back.setOnClickListener(this);
		} catch (Exception ex) {
			Log.i("Lgdlcontractregister---- loadView()出现异常:", ex + "");
		}
	}

	/***
	 * 查看方法操作
	 * **/
	public void view(EntityBean been) {
		// Nothing is shown for a null record or when construction failed.
		try {
			if (been == null || contentDialog == null) {
				return;
			}

			// The whole field list goes to BS.pb before filling. For every key below, a null value
			// shows as empty text and any other value is converted by string concatenation or by
			// its code or date formatter.
			BS.pb.setViewEditText(listEditText);
			//房产编号
			propertyid.setText(been.get("propertyid")==null ? "":""+ been.get("propertyid"));
			//合同编号
			contractno.setText(been.get("contractno")==null ? "":""+ been.get("contractno"));
			//合同类别
			contracttype.setText(been.get("contracttype")==null ? "":BS.code.getContracttypeCodeValue(""+ been.get("contracttype")));
			//承租方
			clientele.setText(been.get("clientele")==null ? "":""+ been.get("clientele"));
			//合同性质 
			contractpro.setText(been.get("contractpro")==null ? "":BS.code.getContractproCodeValue(""+ been.get("contractpro")));
			//有无保证金
			guaranteemoney.setText(been.get("guaranteemoney")==null ? "":BS.code.getGuaranteemoneyCodeValue(""+ been.get("guaranteemoney")));
			//租金缴纳方式
			rentmode.setText(been.get("rentmode")==null ? "":BS.code.getRentmodeCodeValue(""+ been.get("rentmode")));
			//合同项下保证金截止日期
			maturitydate.setText(been.get("maturitydate")==null ? "":""+BS.pb.getFormatTime(""+ been.get("maturitydate")));
			//保证金金额
			guamoney.setText(been.get("guamoney")==null ? "":""+ been.get("guamoney"));
			//月租金额
			rentdate.setText(been.get("rentdate")==null ? "":""+ been.get("rentdate"));
			//租期开始日 - 租期结束日
			leaseperiod.setText(been.get("leaseperiod")==null ? "":""+ been.get("leaseperiod"));
			//合同总金额
			contractmoney.setText(been.get("contractmoney")==null ? "":""+ been.get("contractmoney"));
			//回收款状态
			receiptstatus.setText(been.get("receiptstatus")==null ? "":BS.code.getReceiptstatusCodeValue(""+ been.get("receiptstatus")));
			//合同生效日期
			effectivedate.setText(been.get("effectivedate")==null ? "":""+BS.pb.getFormatTime(""+ been.get("effectivedate")));
			//签订日期
			signeddate.setText(been.get("signeddate")==null ? "":""+BS.pb.getFormatTime(""+ been.get("signeddate")));
			//双方当事人
			party.setText(been.get("party")==null ? "":""+ been.get("party"));
			//其它
			econd.setText(been.get("econd")==null ? "":""+ been.get("econd"));
			
			contentDialog.setContentView(view);
			// The single dialog and field set are reused across calls; every field is set above,
			// so no text from a previous record remains.
			contentDialog.show();
		} catch (Exception ex) {
			Log.i("Lgdlcontractregister---- view()出现异常:", ex + "");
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
