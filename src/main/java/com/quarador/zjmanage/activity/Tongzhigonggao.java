/*
 * Shows one of four notice categories as a paged list, chosen by the int "who" taken from the
 * launching Intent's extras. onCreate loads the shared list layout, then loadView binds the
 * buttons, hides the search bar, sets a title, builds one TongzhigonggaoAdapter for that category
 * and fetches its data with reFresh. Every later action (refresh, paging, item click) branches on
 * the same who value to reach the single adapter that was built, so who and the adapter fields
 * must stay in step. Each method catches and logs its own exceptions instead of letting them end
 * the activity.
 */
package com.quarador.zjmanage.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.zjmanage.adapter.TongzhigonggaoAdapter;
import com.quarador.zjmanage.tongzhi.Tongzhilist;

public class Tongzhigonggao extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Only the adapter matching who is ever created; the other three stay null for the life of the
	 * activity.
	 */
	private TongzhigonggaoAdapter adapter = null;
	private TongzhigonggaoAdapter adapter2 = null;
	private TongzhigonggaoAdapter adapter3 = null;
	private TongzhigonggaoAdapter adapter4 = null;
	/**
	 * The field has the same name as its type, so Tongzhilist.view(...) in view() resolves to this
	 * field, an instance created only when who is 1 to 4.
	 */
	private Tongzhilist Tongzhilist = null;
	private Bundle bundle = null;
	private TextView zijinmanagetitle;
	private ListView list;
	/**
	 * Stays -1 until loadView reads the extras; a missing key reads as 0. Any value other than 1
	 * to 4 leaves the title unset, creates no adapter and makes refresh, paging and item clicks do
	 * nothing.
	 */
	private int who = -1;
	private TextView refresh, pre, next, last;
	private ImageView back = null;
	public View view = null;
	public Context context = null;
	private LinearLayout searchliner = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.zijinmanagerlist);
			bundle = this.getIntent().getExtras();
			loadView();
		} catch (Exception e) {
			Log.i("Lgdlcontractregisterlist页面onCreate()出现异常:", e + "");
		}
	}

	private void loadView() {
		try {
			// Without extras no widget is looked up and no listener is set, so the page shows the
			// bare layout and ignores taps.
			if (bundle != null) {
				who = bundle.getInt("who");
				zijinmanagetitle = (TextView) findViewById(R.id.zijinmanagetitle);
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
				searchliner = (LinearLayout) findViewById(R.id.searchliner);
				// The shared list layout carries a search bar that this page does not offer.
				searchliner.setVisibility(View.GONE);
				back = (ImageView) findViewById(R.id.back);
				back.setOnClickListener(this);
				// Example: who = 3 sets the third title, builds adapter3 with category 3 and
				// fetches its list, while adapter, adapter2 and adapter4 remain null.
				if (who == 1) {
					zijinmanagetitle.setText("新闻公告");
					adapter = new TongzhigonggaoAdapter(this, list, 1);
					Tongzhilist = new Tongzhilist(this);
					adapter.reFresh();
				} else if (who == 2) {
					zijinmanagetitle.setText("工作动态");
					adapter2 = new TongzhigonggaoAdapter(this, list, 2);
					Tongzhilist = new Tongzhilist(this);
					adapter2.reFresh();
				} else if (who == 3) {
					zijinmanagetitle.setText("会议决议");
					adapter3 = new TongzhigonggaoAdapter(this, list, 3);
					Tongzhilist = new Tongzhilist(this);
					adapter3.reFresh();
				} else if (who == 4) {
					zijinmanagetitle.setText("公司制度");
					adapter4 = new TongzhigonggaoAdapter(this, list, 4);
					Tongzhilist = new Tongzhilist(this);
					adapter4.reFresh();
				}
			}
		} catch (Exception e) {
			Log.i("Lgdlcontractregisterlist页面loadView()出现异常:", e + "");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		try {
			view(position);
		} catch (Exception e) {
			Log.i("JJDongtailist页面onItemClick()出现异常:", e + "");
		}

	}

	/**
	 * Takes the item at the tapped row's position from the active adapter and hands it to
	 * Tongzhilist.view.
	 */
	private void view(int position) {
		try {
			if (who == 1) {
				Tongzhilist.view(adapter.getItem(position));
			} else if (who == 2) {
				Tongzhilist.view(adapter2.getItem(position));
			} else if (who == 3) {
				Tongzhilist.view(adapter3.getItem(position));
			} else if (who == 4) {
				Tongzhilist.view(adapter4.getItem(position));
			}
		} catch (Exception e) {
			Log.i("JJDongtailist页面freash()出现异常:", e + "");
		}
	}

	// 刷新
	private void freash() {
		try {
			if (who == 1) {
				adapter.reFresh();
			} else if (who == 2) {
				adapter2.reFresh();
			} else if (who == 3) {
				adapter3.reFresh();
			} else if (who == 4) {
				adapter4.reFresh();
			}
		} catch (Exception e) {
			Log.i("JJDongtailist页面freash()出现异常:", e + "");
		}
	}

	// 上一页
	private void pre() {
		// pre, next and last share one dispatch pattern: each forwards to the adapter for who,
		// which does the paging itself.
		try {
			if (1 == who) {
				adapter.pre();
			} else if (2 == who) {
				adapter2.pre();
			} else if (3 == who) {
				adapter3.pre();
			} else if (who == 4) {
				adapter4.pre();
			}
		} catch (Exception e) {
			Log.i("JJDongtailist页面freash()出现异常:", e + "");
		}
	}

	// 下一页
	private void next() {
		try {
			if (1 == who) {
				adapter.next();
			} else if (2 == who) {
				adapter2.next();
			} else if (3 == who) {
				adapter3.next();
			} else if (who == 4) {
				adapter4.next();
			}
		} catch (Exception e) {
			Log.i("JJDongtailist页面freash()出现异常:", e + "");
		}
	}

	// 最后一页
	private void last() {
		try {
			if (1 == who) {
				adapter.last();
			} else if (2 == who) {
				adapter2.last();
			} else if (3 == who) {
				adapter3.last();
			} else if (who == 4) {
				adapter4.last();
			}
		} catch (Exception e) {
			Log.i("JJDongtailist页面freash()出现异常:", e + "");
		}
	}

	/**
	 * Matches the clicked view by identity against the widgets stored in loadView; back ends the
	 * activity and returns to the caller.
	 */
	@Override
	public void onClick(View v) {
		try {
			if (v == refresh) {
				freash();
			} else if (v == pre) {
				pre();
			} else if (v == next) {
				next();
			} else if (v == last) {
				last();
			} else if (v == back) {
				this.finish();
			}
		} catch (Exception e) {
			Log.i("FuWu2页面onClick()出现异常:", e + "");
		}
	}

}
