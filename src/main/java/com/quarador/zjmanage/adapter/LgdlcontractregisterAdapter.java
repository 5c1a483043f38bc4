/*
 * Shows the records of the "lgdlcontractregister" table in a ListView, one server page at a time.
 * Pages fetched in normal mode are cached in maplist in page order, so next(), pre() and first()
 * can show cached pages without a new request, while listbean holds the page on screen. last()
 * asks the server for the record count, works out the final page number and switches to last mode.
 * In last mode pages are fetched by number and are not cached. DownTask fetches pages newest
 * first, SearchDownTask fetches pages filtered by contract number, and both rebind this adapter
 * when a non-empty page arrives.
 */
package com.quarador.zjmanage.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.zjmanage.activity.R;
import com.quarador.zjmanage.bll.BS;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LgdlcontractregisterAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Kept for the inner tasks, where "this" means the task, so they can set this adapter on the
	 * ListView.
	 */
	private LgdlcontractregisterAdapter adapter = null;
	/**
	 * The page on screen, read by getCount, getItem and getView. It is null between a reset and
	 * the next successful download.
	 */
	public List<EntityBean> listbean = null;
	/**
	 * Page cache in which index i holds page i+1, so the shown page in normal mode is at index
	 * pagenum-1.
	 */
	public List<List<EntityBean>> maplist = null;
	private LayoutInflater mLayout = null;
	public int pagenum = 1;
	public int pagesize = 10;
	private ProgressDialog pBar = null;
	private ListView list = null;
	public SearchParameters par = null;
	/**
	 * Set by last() when its count response arrives. While true, pages are addressed by number and
	 * are not added to maplist.
	 */
	public boolean isLast = false;
	/**
	 * Set by pre() in last mode. It lets next() step forward by number instead of reporting the
	 * end.
	 */
	public boolean isRefresh = false;
	public int totalCount = 0;
	/**
	 * Both are filled only by last() from the server count.
	 */
	public int totalPage = 0;

	public LgdlcontractregisterAdapter(Context mcontext, Activity activity, ListView view) {

		try {
			this.context = mcontext;
			this.list = view;
			// If any step here throws, the later fields stay null. A null pBar makes reFresh and
			// search do nothing.
			this.pBar = BS.pb.getPBar(context, false, "正在查询,请稍候。。。");
			this.maplist = new ArrayList<List<EntityBean>>();
			mLayout = LayoutInflater.from(context);
			par = getPar();
			adapter = this;
		} catch (Exception e) {
			Log.i("LgdlcontractregisterAdapter页面LgdljzpziAdapter构造函数出现异常:", e.toString());
		}
	}

	public void pBarCancle() {
		try {
			if (pBar != null) {
				pBar.cancel();
			}
		} catch (Exception e) {
			Log.i("LgdlcontractregisterAdapter页面pBarCancle()出现异常:", "" + e);
		}
	}

	/**
	 * 页面刷新
	 */
	@SuppressWarnings("unchecked")
	public void reFresh() {
		try {

			// Leaving last mode keeps the page size at 10.
			if (isLast) {
				// Leaves last mode before the reset.
				this.isLast = false;
				this.pagesize = 10;
			}
			if (pBar != null) {
				pBar.show();
				pagenum = 1;
				// Detaches the adapter so the old rows disappear while page 1 loads.
				list.setAdapter(null);
				listbean = null;
				// Drops the cache, so the downloaded page 1 becomes index 0 again.
				maplist = new ArrayList<List<EntityBean>>();
				new DownTask().execute("");
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcontractregisterAdapter页面getPar()出现异常:", "" + e);
		}
	}

	/**
	 * @param searpar
	 *            查询条件
	 */
	@SuppressWarnings("unchecked")
	public void search(String searpar) {
		try {
			// Same reset as reFresh, but the download goes through SearchDownTask with the
			// contract number filter.
			if (pBar != null) {
				pBar.show();
				pagenum = 1;
				isLast = false;
				list.setAdapter(null);
				listbean = null;
				maplist = new ArrayList<List<EntityBean>>();
				new SearchDownTask().execute(searpar);
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("BuildingAdapter页面getPar()出现异常:", "" + e);
		}
	}

	/**
	 * 分页函数
	 */
	@SuppressWarnings("unchecked")
	public void next(String searchpar) {
		try {
			if (isLast) {
				if (isRefresh) {
					// After pre() has moved back from the end, next() steps forward by number up
					// to totalPage. The final page comes with the page size of 10, as in last().
					if (pagenum + 1 > totalPage) {
						BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
					} else if (pagenum + 1 == totalPage) {
						pagenum++;
						new DownTask().execute("");
					} else {
						pagenum++;
						new DownTask().execute("");
					}
				} else {
					// Reached right after last(), where the page shown is already the final one.
					BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
				}
			} else {
				// Normal mode shows the next page from the cache when it is there, otherwise
				// downloads it. For example, with 3 pages cached and pagenum 2, it shows
				// maplist.get(2), which is page 3, and sets pagenum to 3. At pagenum 3 it
				// downloads page 4.
				int size = maplist.size();
				if (size > pagenum) {
					listbean = maplist.get(pagenum);
					pagenum++;
					list.setAdapter(this);
				} else {
					pBar.show();
					// An empty cache means no page has loaded yet, so the download restarts at
					// page 1.
					if (size == 0) {
						pagenum = 1;
					} else {
						pagenum++;
					}
					// A non-null searchpar continues a search. Null continues the plain listing.
					if (searchpar != null) {
						new SearchDownTask().execute(searchpar);
					} else {
						new DownTask().execute("");
					}
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcontractregisterAdapter页面next()出现异常:", "" + e);
		}
	}

	/**
	 * 分页函数
	 */
	@SuppressWarnings("unchecked")
	public void pre() {
		try {
			if (isLast) {
				isRefresh = true;
				// Last-mode pages are not cached, so each step back downloads its page.
				pagenum--;
				// Stepping below page 1 leaves last mode without a download.
				if (pagenum <= 0) {
					pagenum = 1;
					pagesize = 10;
					BS.pb.showToast(context, "已在首页", Toast.LENGTH_SHORT);
					isLast = false;
				} else {
					new DownTask().execute("");
				}
			} else {
				int size = maplist.size();
				if (size > 0) {
					if (1 == pagenum) {
						BS.pb.showToast(context, "已在首页", Toast.LENGTH_SHORT);
					} else {
						// Page pagenum-1 sits at index pagenum-2. For example, pagenum 3 shows
						// index 1, which is page 2. With an empty cache nothing happens.
						listbean = maplist.get(pagenum - 2);
						pagenum--;
						list.setAdapter(this);
					}
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcontractregisterAdapter页面pre()出现异常:", "" + e);
		}
	}

	/**
	 * 到第一页
	 */
	public void first() {
		try {
			isLast = false;
			// Cached pages fetched before last mode are still in maplist, so page 1 is shown from
			// the cache if present. Otherwise it is downloaded.
			int size = maplist.size();
			if (size > 0) {
				pagenum = 1;
				listbean = maplist.get(0);
				list.setAdapter(this);
			} else {
				reFresh();
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcontractregisterAdapter页面first()出现异常:", "" + e);
		}
	}

	/**
	 * 到最后一页
	 */
	public void last() {
		try {
			if (isLast) {
				BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
			} else {
				String tablename = "lgdlcontractregister";
				// Each call makes its own queue, and both callbacks stop it.
				RequestQueue rq = Volley.newRequestQueue(context);
				String url = BS.preURL + "APP/getTotalCount/query?tablename=" + tablename;
				StringRequest request = new StringRequest(url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						rq.stop();
						if (pBar != null) {
							pBar.cancel();
						}
						// Set before parsing, so the DownTask started below does not cache the
						// final page.
						isLast = true;
						try {
							JSONObject obj = new JSONObject(response);
							// The count arrives as a string field and is parsed as an integer.
							int count = Integer.parseInt(obj.getString("count"));
							totalCount = count;
							// Worked example: count 23 with pagesize 10 gives nums 2 and remainder
							// 3, so pagenum and totalPage become 3. count 30 gives 3 pages. count 0
							// gives page 0.
							int nums = count / pagesize;
							if (count % pagesize == 0) {
								pagenum = nums;
							} else {
								pagenum = nums + 1;
							}
							totalPage = pagenum;
							new DownTask().execute("");
						} catch (JSONException e) {
							Log.i("hetong", "JSONObject解析错误");
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						rq.stop();
						if (pBar != null) {
							pBar.cancel();
						}
						// A failed count request leaves isLast and pagenum unchanged.
						Log.i("jizhang", error.getMessage(), error);
					}
				});
				rq.add(request);
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcontractregisterAdapter页面last()出现异常:", "" + e);
		}
	}

	/**
	 * Builds parameters for the table with the current pagesize. It returns null on failure, and
	 * the tasks then skip the query.
	 */
	public SearchParameters getPar() {
		SearchParameters par = null;
		try {
			par = new SearchParameters("lgdlcontractregister");
			par.setPageSize(pagesize);
		} catch (Exception e) {
			Log.i("LgdlcontractregisterAdapter页面getPar()出现异常:", e.toString());
		}
		return par;
	}

	@Override
	public int getCount() {
		int num = 0;
		try {
			// A null listbean throws here and is caught, so the list shows 0 rows while no page is
			// loaded.
			num = listbean.size();
		} catch (Exception e) {
			Log.i("LgdlcontractregisterAdapter页面getCount()出现异常:", e.toString());
		}
		return num;
	}

	@Override
	public EntityBean getItem(int position) {
		EntityBean bean = null;
		try {
			bean = listbean.get(position);
		} catch (Exception e) {
			Log.i("LgdlcontractregisterAdapter页面getItem()出现异常:", e.toString());
		}
		return bean;
	}

	public String getItemDataId(int position, String meldata) {
		String dataID = null;
		try {
			// Returns the field named meldata as a string. It returns null when the field is
			// absent or the position is out of range.
			dataID = listbean.get(position).get(meldata) == null ? null : listbean.get(position).get(meldata).toString();
		} catch (Exception e) {
			Log.i("LgdlcontractregisterAdapter页面getItemDataId()出现异常:", e.toString());
		}
		return dataID;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the holder bound most recently by getView.
	 */
	public ViewHolder holder = null;

	public class ViewHolder {
		private TextView index = null;
		private TextView contracttype = null;// 合同类型
		private TextView clientele = null;// 委托人

		private TextView contractno = null;
	}

	/**
	 * Clears a recycled row so that text from an earlier record cannot remain if binding fails
	 * partway.
	 */
	public void resetViewHolder(ViewHolder holder) {
		holder.index.setText(null);
		holder.contracttype.setText(null);
		holder.clientele.setText(null);
		holder.contractno.setText(null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayout.inflate(R.layout.lgdlcontractregisteritem, null);

				holder.index = (TextView) convertView.findViewById(R.id.index);
				holder.contracttype = (TextView) convertView.findViewById(R.id.contracttype);

				holder.clientele = (TextView) convertView.findViewById(R.id.clientele);
				holder.contractno = (TextView) convertView.findViewById(R.id.contractno);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				this.resetViewHolder(holder);
			}
			// Row numbers continue across pages. For example, page 3 with pagesize 10 and position
			// 0 shows 21.
			holder.index.setText("" + (pagesize * (pagenum - 1) + 1 + position));
			// The stored contract type code is turned into display text through BS.code.
			holder.contracttype.setText(listbean.get(position).get("contracttype") == null ? "" : BS.code.getContracttypeCodeValue(listbean.get(position).get("contracttype") + ""));
			holder.clientele.setText(listbean.get(position).get("clientele") == null ? "" : listbean.get(position).get("clientele").toString());
			holder.contractno.setText(listbean.get(position).get("contractno") == null ? "" : listbean.get(position).get("contractno").toString());
		} catch (Exception e) {
			Log.i("LgdlcontractregisterAdapter页面getView()出现异常:", e.toString());
			Log.i("异常位置:", "" + position);
			// A failed bind returns a freshly inflated, empty row.
			convertView = mLayout.inflate(R.layout.lgdlcontractregisteritem, null);
		}
		return convertView;
	}

	public class DownTask extends AsyncTask<String, Void, EntityBeanSet> {

		@Override
		public EntityBeanSet doInBackground(String... arg0) {
			EntityBeanSet beenset = null;
			try {
				if (par != null) {
					// Replaces par with fresh parameters on every run, so a contractno filter set
					// by SearchDownTask is not sent.
					par = getPar();
					par.setPageNum(pagenum);
					par.setOrder("createtime desc");
					// Runs the remote "beanSearch" call on the background thread.
					beenset = (EntityBeanSet) BS.client.call("beanSearch", EntityBeanSet.class, par);
					// The page size stays 10.
					pagesize = 10;
				}
			} catch (Exception e) {
				if (pBar != null) {
					pBar.cancel();
				}
				Log.i("LgdlcontractregisterAdapter页面doInBackground()出现异常:", e.toString());
			}
			return beenset;
		}

		@Override
		public void onPostExecute(EntityBeanSet beenset) {
			try {
				// An empty or missing result undoes the page increment that next() or pre() made,
				// and leaves the current rows shown. For example, an empty page 4 sets pagenum
				// back to 3.
				if (beenset == null || beenset.getResult().length <= 0) {
					pBar.cancel();
					if (pagenum > 1) {
						pagenum--;
					}
					BS.pb.showToast(context, "暂无更多数据", Toast.LENGTH_SHORT);
				} else {
					int len = beenset.getResult().length;
					listbean = new ArrayList<EntityBean>();
					for (int i = 0; i < len; i++) {
						try {
							listbean.add(beenset.getResult()[i]);
						} catch (Exception e) {
							Log.i("LgdlcontractregisterAdapter页面onPostExecute,listbean.add()出现异常:", "" + e);
						}
					}
					// Pages downloaded in last mode are not cached, so maplist stays in page order.
					if (!isLast) {
						maplist.add(listbean);
					}
					if (list != null) {
						// Rebinding the adapter makes the ListView redraw with the new listbean.
						list.setAdapter(adapter);
					}
					pBar.cancel();
				}
			} catch (Exception e) {
				if (pBar != null) {
					pBar.cancel();
				}
				Log.i("LgdlcontractregisterAdapter页面onPostExecute()出现异常:", "" + e);
			}
		}
	}

	public class SearchDownTask extends AsyncTask<String, Void, EntityBeanSet> {

		@Override
		public EntityBeanSet doInBackground(String... params) {
			EntityBeanSet beenset = null;
			try {
				if (par != null) {
					// Reuses par, so an earlier contractno value stays unless a new non-null
					// argument replaces it.
					par.setPageNum(pagenum);
					if (params[0] != null) {
						if (par.getParameter("contractno") != null) {
							par.getParameter("contractno").setValue(params[0]);
						} else {
							par.addParameter("contractno", params[0], Types.VARCHAR);
						}
					}
					beenset = (EntityBeanSet) BS.client.call("beanSearch", EntityBeanSet.class, par);
				}
			} catch (Exception e) {
				if (pBar != null) {
					pBar.cancel();
				}
				Log.i("BuildingAdapter页面doInBackground()出现异常:", e.toString());
			}
			return beenset;
		}

		@Override
		public void onPostExecute(EntityBeanSet beenset) {
			try {
				if (beenset == null || beenset.getResult().length <= 0) {
					pBar.cancel();
					if (pagenum > 1) {
						pagenum--;
					}
					BS.pb.showToast(context, "暂无更多数据", Toast.LENGTH_SHORT);
				} else {
					int len = beenset.getResult().length;
					listbean = new ArrayList<EntityBean>();
					for (int i = 0; i < len; i++) {
						try {
							listbean.add(beenset.getResult()[i]);
						} catch (Exception e) {
							Log.i("LgdljzpziAdapter页面onPostExecute,listbean.add()出现异常:", "" + e);
						}
					}
					// Unlike DownTask, every page fetched here is cached, whatever the mode.
					maplist.add(listbean);
					if (list != null) {
						list.setAdapter(adapter);
					}
					pBar.cancel();
				}
			} catch (Exception e) {
				if (pBar != null) {
					pBar.cancel();
				}
				Log.i("LgdljzpziAdapter页面onPostExecute()出现异常:", "" + e);
			}
		}
	}
}
