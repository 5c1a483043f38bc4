/*
 * Displays one paged list of economic news whose scope comes from the "who" extra: 1, 2 or 3 sets
 * the title and builds a JingjiDongtaiAdapter with that number, then loads its data. Only the
 * adapter for that scope is created, so at most one of shi, qu and shequ is non-null, and every
 * refresh, paging and item action dispatches on who to reach it. A tapped row is passed, as the
 * adapter's item at that position, to Economicdynamics.view. Exceptions are logged and swallowed.
 */
package com.quarador.zjmanage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.zjmanage.adapter.JingjiDongtaiAdapter;
import com.quarador.zjmanage.economicdynamics.Economicdynamics;

/**
 * 经济动态
 * 
 */
public class JJDongtailist extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Stays -1 when the screen starts without extras; this value, like any other outside 1 to 3,
	 * matches no branch, so the list stays empty and the buttons do nothing.
	 */
	private int who = -1; // 1 市本级 2 龙岗区 3 社区工作
	private ListView list = null;
	private JingjiDongtaiAdapter shi = null; // 市本级
	private JingjiDongtaiAdapter qu = null; // 龙岗区
	private JingjiDongtaiAdapter shequ = null; // 社区工作
	private Bundle bundle = null;
	private Economicdynamics economicdynamics = null;
	private LinearLayout searchliner = null;
	private TextView refresh, pre, next, last, zijinmanagetitle;
	private ImageView back = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.zijinmanagerlist);
			// getExtras returns null when the starting intent carried no extras, and then loadView
			// skips all setup, including the button wiring.
			bundle = getIntent().getExtras();
			loadView();
		} catch (Exception e) {
			Log.i("JJDongtailist页面onCreate()出现异常:", "" + e);
		}
	}

	/**
	 * 初始化
	 */
	private void loadView() {
		try {
			if (bundle != null) {
				// 1 市 2 区 3 社区
				who = bundle.getInt("who");
				searchliner = (LinearLayout) findViewById(R.id.searchliner);
				// The shared list layout's search bar is hidden, because this screen has no search
				// handling.
				searchliner.setVisibility(View.GONE);
				list = (ListView) findViewById(R.id.list);
				list.setOnItemClickListener(this);
				refresh = (TextView) findViewById(R.id.refresh);
				refresh.setOnClickListener(this);
				pre = (TextView) findViewById(R.id.pre);
				pre.setOnClickListener(this);
				next = (TextView) findViewById(R.id.next);
				next.setOnClickListener(this);
				last = (TextView) findViewById(R.id.last);
				last.setOnClickListener(this);
				zijinmanagetitle = (TextView) findViewById(R.id.zijinmanagetitle);
				// 返回
				back = (ImageView) findViewById(R.id.back);
				back.setOnClickListener(this);
				if (who == 1) {
					zijinmanagetitle.setText("深圳市经济动态");
					shi = new JingjiDongtaiAdapter(this, list, 1);
					// Economicdynamics is created only inside a scope branch, so view() can use it
					// only when who is 1 to 3.
					economicdynamics = new Economicdynamics(this);
					// 刷新并加载数据
					shi.reFresh();
				} else if (who == 2) {
					zijinmanagetitle.setText("龙岗区经济动态");
					qu = new JingjiDongtaiAdapter(this, list, 2);
					economicdynamics = new Economicdynamics(this);
					// 刷新并加载数据
					qu.reFresh();
				} else if (who == 3) {
					zijinmanagetitle.setText("社区经济动态");
					shequ = new JingjiDongtaiAdapter(this, list, 3);
					economicdynamics = new Economicdynamics(this);
					// 刷新并加载数据
					shequ.reFresh();
				}
			}
		} catch (Exception e) {
			Log.i("JJDongtailist页面loadView()出现异常:", "" + e);
		}
	}

	/**
	 * 列表项点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		try {
			// 进入详情界面
			view(position);
		} catch (Exception e) {
			Log.i("JJDongtailist页面onItemClick()出现异常:", "" + e);
		}
	}

	/**
	 * 详情
	 * 
	 * @param position
	 */
	private void view(int position) {
		try {
			if (who == 1) {
				// position is the row index from the ListView and goes straight to the adapter's
				// getItem.
				economicdynamics.view(shi.getItem(position));
			} else if (who == 2) {
				economicdynamics.view(qu.getItem(position));
			} else if (who == 3) {
				economicdynamics.view(shequ.getItem(position));
			}
		} catch (Exception e) {
			Log.i("JJDongtailist页面freash()出现异常:", "" + e);
		}
	}

	/**
	 * 刷新
	 */
	private void freash() {
		try {
			if (who == 1) {
				shi.reFresh();
			} else if (who == 2) {
				qu.reFresh();
			} else if (who == 3) {
				shequ.reFresh();
			}
		} catch (Exception e) {
			Log.i("JJDongtailist页面freash()出现异常:", "" + e);
		}
	}

	/**
	 * 上页
	 */
	private void pre() {
		try {
			if (1 == who) {
				shi.pre();
			} else if (2 == who) {
				qu.pre();
			} else if (3 == who) {
				shequ.pre();
			}
		} catch (Exception e) {
			Log.i("JJDongtailist页面freash()出现异常:", "" + e);
		}
	}

	/**
	 * 下页
	 */
	private void next() {
		try {
			if (1 == who) {
				shi.next();
			} else if (2 == who) {
				qu.next();
			} else if (3 == who) {
				shequ.next();
			}
		} catch (Exception e) {
			Log.i("JJDongtailist页面freash()出现异常:", "" + e);
		}
	}

	/**
	 * 尾页
	 */
	private void last() {
		try {
			if (1 == who) {
				shi.last();
			} else if (2 == who) {
				qu.last();
			} else if (3 == who) {
				shequ.last();
			}
		} catch (Exception e) {
			Log.i("JJDongtailist页面freash()出现异常:", "" + e);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Each button calls a helper that repeats the who dispatch, so only the adapter built for
		// the current scope is used.
		try {
			// 刷新
			if (v == refresh) {
				freash();
			}
			// 上页
			else if (v == pre) {
				pre();
			} else if (v == next) {
				// 下页
				next();
			}
			// 尾页
			else if (v == last) {
				last();
			} else if (v == back) {
				finish();
			}
		} catch (Exception e) {
			Log.i("FuWu2页面onClick()出现异常:", "" + e);
		}
	}

}
