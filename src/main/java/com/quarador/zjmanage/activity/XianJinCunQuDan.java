/*
 * Lists cash slips in a paged list and lets the user filter them by receipt number through a
 * full-screen dialog. onCreate builds the Dialog around an inflated search layout before calling
 * loadView and loadserchview, because loadserchview finds the dialog's widgets inside that
 * inflated view. LgdlcashaccesstableAdapter does the loading, paging and searching, while
 * searchpar holds the active filter so that paging forward stays within the search. Tapping a row
 * hands the matching bean to Lgdlcashaccesstable.view.
 */
package com.quarador.zjmanage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.zjmanage.adapter.LgdlcashaccesstableAdapter;
import com.quarador.zjmanage.bll.BS;
import com.quarador.zjmanage.zijinmanager.Lgdlcashaccesstable;

/**
 * 现金存取单
 */
public class XianJinCunQuDan extends Activity implements View.OnClickListener {
	public LgdlcashaccesstableAdapter adapter = null;
	private TextView zijinmanagetitle, refresh, pre, next, last;
	private ListView list;
	private Lgdlcashaccesstable lgdlcashaccesstable = null;
	private ImageView back = null;
	public View view = null;
	/**
	 * Full-screen search dialog whose content is the layout held in view.
	 */
	private Dialog contentDialog = null;
	public Context context = null;
	private TextView search;

	// 搜索页面的元件
	private TextView search1, back1;
	private ImageView back2;
	/**
	 * ReceiptType is cleared and made editable along with ReceiptNum, but only ReceiptNum feeds
	 * the search.
	 */
	private EditText ReceiptType, ReceiptNum;

	/**
	 * Current receipt-number filter; null means none. searCh sets it, while loadView and refresh
	 * clear it.
	 */
	private String searchpar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.zijinmanagerlist);
			contentDialog = new Dialog(this, R.style.dialog_fullscreen);
			view = getLayoutInflater().inflate(R.layout.searchxianjincunkuandan,
					null);
			contentDialog.setContentView(view);
			loadView();
			loadserchview();
		} catch (Exception e) {
			Log.i("JiZhang页面onCreate()出现异常:", e + "");
		}
	}

	private void loadView() {
		try {
			searchpar = null;
			zijinmanagetitle = (TextView) findViewById(R.id.zijinmanagetitle);
			zijinmanagetitle.setText("现金存款单 ");
			list = (ListView) findViewById(R.id.list);
			refresh = (TextView) findViewById(R.id.refresh);
			pre = (TextView) findViewById(R.id.pre);
			next = (TextView) findViewById(R.id.next);
			last = (TextView) findViewById(R.id.last);

			search = (TextView) findViewById(R.id.search);
			search.setOnClickListener(this);

			refresh.setOnClickListener(this);
			pre.setOnClickListener(this);
			next.setOnClickListener(this);
			last.setOnClickListener(this);
			back = (ImageView) findViewById(R.id.back);
			back.setOnClickListener(this);
			list.setOnItemClickListener(itemListener);

			adapter = new LgdlcashaccesstableAdapter(this, this, list);
			lgdlcashaccesstable = new Lgdlcashaccesstable(this);
			// adapter has just been constructed, so the branch depends on listbean: when it is
			// null the adapter loads data through reFresh, otherwise the adapter is attached to
			// the list as it is.
			if (adapter == null || adapter.listbean == null) {
				adapter.reFresh();
			} else {
				list.setAdapter(adapter);
			}
		} catch (Exception e) {
			Log.i("JiZhang页面loadView()出现异常:", e + "");
		}
	}

	public void loadserchview() {
		try {
			// The dialog layout reuses the ids search and back, so these lookups go through view
			// to get the dialog's own widgets, separate objects from the activity's search and
			// back that onClick tells apart by identity.
			search1 = (TextView) view.findViewById(R.id.search);
			back1 = (TextView) view.findViewById(R.id.back1);
			back2 = (ImageView) view.findViewById(R.id.back);

			ReceiptType = (EditText) view.findViewById(R.id.ReceiptType);
			ReceiptNum = (EditText) view.findViewById(R.id.ReceiptNum);
			back1.setOnClickListener(this);
			back2.setOnClickListener(this);
			search1.setOnClickListener(this);

		} catch (Exception e) {
			Log.i("JiZhang页面loadserchview()出现异常:", e + "");
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v == refresh) {
				searchpar = null;
				adapter.reFresh();
			} else if (v == pre) {
				adapter.pre();
			} else if (v == next) {
				// Only next receives searchpar, so moving forward pages through the search result;
				// pre and last are called without the filter.
				adapter.next(searchpar);
			} else if (v == last) {
				adapter.last();
			} else if (v == back) {
				this.finish();
			} else if (v == search) {
				// The dialog is shown and then its fields are reset, so each search starts from
				// empty inputs.
				contentDialog.show();
				ReceiptType.setText("");
				ReceiptNum.setText("");
				ReceiptType.setFocusableInTouchMode(true); // 设置成可编辑
				ReceiptNum.setFocusableInTouchMode(true); // 设置成可编辑
			} else if (v == back1) {
				contentDialog.cancel();
			} else if (v == back2) {
				contentDialog.cancel();
			} else if (v == search1) {
				searCh();
			}

		} catch (Exception e) {
			Log.i("onClick()出现异常:", e + "");
		}
	}

	/**
	 * 跳转详情页
	 */
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				// position indexes straight into adapter.listbean, the rows currently loaded; a
				// null list or an out-of-range index is caught and logged.
				lgdlcashaccesstable.view(adapter.listbean.get(position));
			} catch (Exception e) {
				try {
					Log.i("EnterpriseNewData页面itemListener 出错:", e.toString());
				} catch (Exception e1) {
					Log.i("EnterpriseNewData页面OnItemClickListener itemListener()方法出现异常:", e1.toString());
				}
			}
		}
	};

	public void searCh() {
		try {
			// Example: an empty receipt number shows a prompt and leaves the dialog open; a number
			// such as 1024 is kept in searchpar, closes the dialog and is passed to
			// adapter.search.
			if (ReceiptNum.getText().length() == 0) {
				BS.pb.showDialog(this, "请输入单据编号查询");
			} else {
				searchpar = ((ReceiptNum.getText()).toString());
				contentDialog.cancel();
				adapter.search(searchpar);
			}
		} catch (Exception e) {
			Log.i("InforList页面search()出现异常:", e + "");
		}
	}

}
