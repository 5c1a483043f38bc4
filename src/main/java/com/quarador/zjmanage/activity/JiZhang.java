/*
 * Lists accounting vouchers through LgdljzpzAdapter, with refresh and paging buttons and a
 * full-screen search dialog. onCreate inflates the dialog layout first; loadView then wires the
 * list screen and loadserchview wires the dialog's own controls. A search stores the entered
 * voucher word in searchpar and hands it to the adapter; next passes searchpar along so that
 * paging forward keeps the filter, and refresh clears it. Tapping a row passes that row's entry
 * from adapter.listbean to Lgdljzpz.view.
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

import com.quarador.zjmanage.adapter.LgdljzpzAdapter;
import com.quarador.zjmanage.bll.BS;
import com.quarador.zjmanage.zijinmanager.Lgdljzpz;

/**
 * 记账凭证
 * 
 */
public class JiZhang extends Activity implements View.OnClickListener {
	private ListView list = null;
	/** 适配器 */
	public LgdljzpzAdapter adapter = null;
	private Lgdljzpz lgdljzpz = null;
	private TextView refresh, pre, next, last, zijinmanagetitle;
	private ImageView back = null;
	/** 查询布局 */
	public View view = null;
	/** 查询对话框 */
	private Dialog contentDialog = null;
	/** 查询条件值 */
	private String searchpar;
	/** 上下文对象 */
	public Context context = null;
	private TextView search = null;
	private TextView search1 = null;
	private TextView back1 = null;
	private ImageView back2 = null;
	private EditText pzz = null;
	private EditText Kmbm = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.zijinmanagerlist);
			// The dialog and its inflated view must exist before loadserchview runs, because it
			// finds the search controls in view and not in the activity layout.
			contentDialog = new Dialog(JiZhang.this, R.style.dialog_fullscreen);
			view = getLayoutInflater().inflate(R.layout.searchbiaodan, null);
			contentDialog.setContentView(view);
			loadView();
			loadserchview();
		} catch (Exception e) {
			Log.i("JiZhang页面onCreate()出现异常:", "" + e);
		}
	}

	private void loadView() {
		try {
			// Starting with no filter makes the first load unfiltered.
			searchpar = null;
			zijinmanagetitle = (TextView) findViewById(R.id.zijinmanagetitle);
			zijinmanagetitle.setText("记账凭证 ");
			list = (ListView) findViewById(R.id.list);
			refresh = (TextView) findViewById(R.id.refresh);
			pre = (TextView) findViewById(R.id.pre);
			next = (TextView) findViewById(R.id.next);
			last = (TextView) findViewById(R.id.last);
			back = (ImageView) findViewById(R.id.back);// 返回
			search = (TextView) findViewById(R.id.search);// 查询
			back.setOnClickListener(this);
			refresh.setOnClickListener(this);
			pre.setOnClickListener(this);
			next.setOnClickListener(this);
			last.setOnClickListener(this);
			search.setOnClickListener(this);
			list.setOnItemClickListener(itemListener);
			adapter = new LgdljzpzAdapter(this, this, this.list);
			lgdljzpz = new Lgdljzpz(this);
			// A new adapter with no listbean yet is told to load its data; one that already holds
			// data is attached to the list directly.
			if (adapter == null || adapter.listbean == null) {
				adapter.reFresh();
			} else {
				list.setAdapter(adapter);
			}
		} catch (Exception e) {
			Log.i("JiZhang页面loadView()出现异常:", "" + e);
		}
	}

	/**
	 * 加载搜索主页面
	 */
	public void loadserchview() {
		try {
			search1 = (TextView) view.findViewById(R.id.search);
			back1 = (TextView) view.findViewById(R.id.back1);
			back2 = (ImageView) view.findViewById(R.id.back);
			this.pzz = (EditText) view.findViewById(R.id.pzz);
			this.Kmbm = (EditText) view.findViewById(R.id.Kmbm);
			back1.setOnClickListener(this);
			back2.setOnClickListener(this);
			search1.setOnClickListener(this);
		} catch (Exception e) {
			Log.i("JiZhang页面loadserchview()出现异常:", "" + e);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		try {
			if (v == refresh) {
				// Clearing the filter first means later next clicks page through the full list
				// again.
				searchpar = null;
				adapter.reFresh();
			}
			// 上页
			else if (v == pre) {
				adapter.pre();
			} else if (v == next) {
				// next receives searchpar (null when no search is active), so paging forward stays
				// within the searched results.
				adapter.next(searchpar);
			}
			// 尾页
			else if (v == last) {
				adapter.last();
			} else if (v == back) {
				finish();
				// 点击查询按钮
			} else if (v == search) {
				contentDialog.show();
				// The inputs are cleared each time the dialog opens, so an earlier query does not
				// reappear.
				pzz.setText("");
				Kmbm.setText("");
				pzz.setFocusableInTouchMode(true);
				Kmbm.setFocusableInTouchMode(true);
				// 返回
			} else if (v == back1) {
				// back1 and back2 both close the dialog without searching and leave searchpar as
				// it was.
				contentDialog.cancel();
			} else if (v == back2) {
				contentDialog.cancel();
			} else if (v == search1) {
				searCh();
			}
		} catch (Exception e) {
			Log.i("onClick()出现异常:", "" + e);
		}
	}

	/**
	 * 查询
	 */
	public void searCh() {
		try {
			// The search runs on the pzz value, so pzz must have text.
			if (pzz.getText().length() != 0) {
				// The filter is stored before the adapter search, so later next clicks reuse it.
				searchpar = pzz.getText().toString();
				contentDialog.cancel();
				adapter.search(searchpar);
			} else {
				// With empty input the dialog stays open and a prompt is shown.
				BS.pb.showDialog(JiZhang.this, "请输入凭证字查询");
			}
		} catch (Exception e) {
			Log.i("InforList页面search()出现异常:", "" + e);
		}
	}

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				// position indexes adapter.listbean directly; an out-of-range index or a null list
				// throws, and the error is only logged.
				lgdljzpz.view(adapter.listbean.get(position));
			} catch (Exception e) {
				try {
					Log.i("JiZhang页面itemListener 出错:", e.toString());
				} catch (Exception e1) {
					Log.i("JiZhang页面OnItemClickListener itemListener()方法出现异常:",
							e1.toString());
				}
			}
		}
	};
}
