/*
 * Presents asset records in a paged list with a search dialog keyed on the Kpbh field, and opens a
 * tapped record through Lgdlzcxx. onCreate builds the Dialog around the inflated search layout,
 * then loadView wires the paging, search and back controls and creates the adapter. loadserchview
 * then hooks up the dialog's controls. All clicks land in onClick, where view identity picks the
 * action. The filter string searchpar lives between calls: searCh fills it, refresh clears it and
 * next forwards it.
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

import com.quarador.zjmanage.adapter.LgdlzcxxAdapter;
import com.quarador.zjmanage.bll.BS;
import com.quarador.zjmanage.zichanmanager.Lgdlzcxx;

public class Lgdlzcxxlist extends Activity implements View.OnClickListener {
	/**
	 * Constructed in loadView with the activity and the list; itemListener reads listbean from it
	 * by position.
	 */
	public LgdlzcxxAdapter adapter = null;
	private Lgdlzcxx lgdlzcxx = null;
	private ImageView back = null;
	public View view = null;
	/**
	 * Full-screen search window; opened by search, closed by back1, back2 or a search with Kpbh
	 * filled in.
	 */
	private Dialog contentDialog = null;
	public Context context = null;
	private TextView search = null;
	private TextView search1 = null;
	private TextView back1 = null;
	private ImageView back2 = null;
	private TextView zijinmanagetitle;
	private EditText Kpbh = null;
	private EditText Zcmc = null;
	private ListView list;
	private TextView refresh;
	private TextView pre;
	private TextView next;
	private TextView last;
	/**
	 * Filter taken from Kpbh, or null for the unfiltered list; passed only to adapter.next.
	 */
	private String searchpar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.zijinmanagerlist);
			contentDialog = new Dialog(this, R.style.dialog_fullscreen);
			view = this.getLayoutInflater().inflate(R.layout.searchzichanxinxi,
					null);
			contentDialog.setContentView(view);
			loadView();
			// Has to follow the inflate, since every dialog control is resolved through view.
			loadserchview();
		} catch (Exception e) {
			Log.i("Lgdlzcxxlist页面onCreate()出现异常:", "" + e);
		}
	}

	private void loadView() {
		try {
			searchpar = null;
			zijinmanagetitle = (TextView) findViewById(R.id.zijinmanagetitle);
			zijinmanagetitle.setText("资产信息");
			list = (ListView) findViewById(R.id.list);
			refresh = (TextView) findViewById(R.id.refresh);
			pre = (TextView) findViewById(R.id.pre);
			next = (TextView) findViewById(R.id.next);
			last = (TextView) findViewById(R.id.last);
			search = (TextView) findViewById(R.id.search);
			refresh.setOnClickListener(this);
			pre.setOnClickListener(this);
			next.setOnClickListener(this);
			last.setOnClickListener(this);
			search.setOnClickListener(this);
			back = (ImageView) findViewById(R.id.back);
			back.setOnClickListener(this);
			list.setOnItemClickListener(itemListener);
			adapter = new LgdlzcxxAdapter(this, this, list);
			lgdlzcxx = new Lgdlzcxx(this);
			// Always true for the adapter check, since it was created just above; if listbean is
			// still null, reFresh runs and the ListView is left without setAdapter here.
			if (adapter != null && adapter.listbean != null) {
				list.setAdapter(adapter);
			} else {
				adapter.reFresh();
			}
		} catch (Exception e) {
			Log.i("Lgdlzcxxlist页面loadView()出现异常:", "" + e);
		}
	}

	public void loadserchview() {
		try {
			// The dialog's search and back ids repeat the activity's; resolving them under view
			// yields the dialog's own instances.
			search1 = (TextView) view.findViewById(R.id.search);
			back1 = (TextView) view.findViewById(R.id.back1);
			back2 = (ImageView) view.findViewById(R.id.back);
			Kpbh = (EditText) view.findViewById(R.id.Kpbh);
			Zcmc = (EditText) view.findViewById(R.id.Zcmc);
			// 为各个控件设置监听事件
			back1.setOnClickListener(this);
			back2.setOnClickListener(this);
			search1.setOnClickListener(this);
		} catch (Exception e) {
			Log.i("JiZhang页面loadserchview()出现异常:", "" + e);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Reference comparison is needed here because the activity and dialog controls share
			// ids.
			if (v == refresh) {
				searchpar = null;
				adapter.reFresh();
			} else if (v == pre) {
				adapter.pre();
			} else if (v == next) {
				// The only paging call that is given the filter, so next pages stay within the
				// searched records.
				adapter.next(searchpar);
			} else if (v == last) {
				adapter.last();
			} else if (v == back) {
				finish();
			} else if (v == search) {
				// 搜索框显示出来
				contentDialog.show();
				// Reset on every open so each search starts from empty fields.
				Kpbh.setText("");
				Zcmc.setText("");
				// 设置成可编辑
				Kpbh.setFocusableInTouchMode(true);
				Zcmc.setFocusableInTouchMode(true);
			} else if (v == back1) {
				// 搜索框关闭
				contentDialog.cancel();
			} else if (v == back2) {
				// 搜索框关闭
				contentDialog.cancel();
			} else if (v == search1) {
				// 调查询方法
				searCh();
			}
		} catch (Exception e) {
			Log.i("onClick()出现异常:", "" + e);
		}
	}

	public void searCh() {
		try {
			// An empty Kpbh shows a prompt and keeps the dialog showing. Example: Kpbh of K3 sets
			// searchpar to "K3", closes the dialog and runs adapter.search("K3"); later next
			// presses send "K3" until refresh sets it back to null.
			if (Kpbh.getText().length() == 0) {
				BS.pb.showDialog(this, "请输入卡票编号查询");
			} else {
				searchpar = Kpbh.getText().toString();
				contentDialog.cancel();
				adapter.search(searchpar);
			}
		} catch (Exception e) {
			Log.i("InforList页面search()出现异常:", "" + e);
		}
	}

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			try {
				// Row position maps straight into adapter.listbean; an invalid index or null list
				// throws, and the exception is logged with no other effect.
				lgdlzcxx.view(adapter.listbean.get(position));
			} catch (Exception e) {
				try {
					Log.i("Lgdlzcxxlist页面itemListener 出错:", e.toString());
				} catch (Exception ex) {
					Log.i("Lgdlzcxxlist页面OnItemClickListener itemListener()方法出现异常:",
							ex.toString());
				}
			}
		}
	};
}
