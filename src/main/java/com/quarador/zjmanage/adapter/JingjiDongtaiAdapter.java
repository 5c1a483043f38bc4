/*
 * Loads pages of rows from the server's "newscontent" table with Volley, filtered by a condition
 * string picked from the constructor's p_who, and shows one page at a time in a ListView. The
 * navigation methods (first, pre, next, last, reFresh) move pagenum and either reuse a cached page
 * from maplist or call requestJjdtBeanByPage. That call's listener replaces listbean and sets the
 * adapter on the list again, so the rows are drawn anew. last() asks for the total row count first
 * and then switches to isLast mode. requestTotalPage fills totalPage in the background so that
 * next() can tell when it has reached the end.
 */
package com.quarador.zjmanage.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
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
import com.google.gson.Gson;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.zjmanage.activity.R;
import com.quarador.zjmanage.bean.JjdtBean;
import com.quarador.zjmanage.bean.JjdtBeanSet;
import com.quarador.zjmanage.bll.BS;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages are cached in maplist in page order, and listbean is the page on screen;
 * pagenum is 1-based. While isLast is set, paging goes to the server each time instead of reading
 * maplist.
 */
public class JingjiDongtaiAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Points back to this instance so the anonymous Volley listeners can pass it to
	 * list.setAdapter.
	 */
	private JingjiDongtaiAdapter adapter = null;
	public List<JjdtBean> listbean = null;
	public List<List<JjdtBean>> maplist = null;
	private LayoutInflater mLayout = null;
	public int pagenum = 1;
	public int pagesize = 10;
	/**
	 * One shared progress dialog: shown before a request and cancelled in every response and error
	 * listener.
	 */
	private ProgressDialog pBar = null;
	private ListView list = null;
	public SearchParameters par = null;
	public String condition = null;
	/**
	 * Stays 0 until a count reply arrives; next() reads 0 as "unknown" and keeps paging.
	 */
	public int totalPage = 0;
	public int totalCount = 0;
	public boolean isLast = false;
	/**
	 * Set by pre() in last-page mode, and checked by next() before it pages forward in that mode.
	 */
	public boolean isRefresh = false;
	public ViewHolder holder = null;
	
	/**
	 * For a p_who of 1, 2 or 3 a condition is chosen; any other value leaves condition null, and
	 * then every request method does nothing. Exceptions are only logged, so some fields can be
	 * left unset.
	 */
	public JingjiDongtaiAdapter(Context p_context, ListView p_list, int p_who){
		try {
			context = p_context;
			list = p_list;
			pBar = BS.pb.getPBar(context, false, "正在查询,请稍候。。。");
			maplist = new ArrayList<List<JjdtBean>>();
			mLayout = LayoutInflater.from(context);
			condition = getCondition(p_who);
			adapter = this;
		} catch (Exception e) {
			Log.i("JingjiDongtaiAdapter页面JingjiDongtaiAdapter构造函数出现异常:", e.toString());
		}
	}
	
	/**
	 * 关闭对话框
	 */
	public void pBarCancle() {
		try {
			if(pBar != null){
				pBar.cancel();
			}
		} catch (Exception e) {
			Log.i("JingjiDongtaiAdapter页面pBarCancle()出现异常:", "" + e);
		}
	}
	
	/**
	 * 返回首页及刷新
	 */
	public void reFresh() {
		// In isLast mode this just leaves that mode and reuses the old totalPage. Otherwise it
		// asks for a fresh count in parallel. The reset and the page-1 fetch run only when pBar
		// exists.
		try {
			if (isLast) {
				isLast = false;
				pagesize = 10;
			}else{
				requestTotalPage();
			}
			if(pBar != null){
				pBar.show();
				pagenum = 1;
				// Empties the visible list until the page-1 reply arrives; the cache is dropped so
				// every page is fetched again.
				list.setAdapter(null);
				listbean = null;
				maplist = new ArrayList<List<JjdtBean>>();
				requestJjdtBeanByPage();
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("TAGlgjj", "" + e);
			Log.i("JingjiDongtaiAdapter页面getPar()出现异常:", "" + e);
		}
	}
	
	/**
	 * 下一页
	 */
	public void next() {
		// In last-page mode, paging forward is allowed only after pre() has set isRefresh, and it
		// stops at totalPage; both forward branches behave the same. In cache mode, a page already
		// in maplist is shown without a request.
		try {
			if(isLast){
				if (isRefresh) {
					if ((pagenum + 1) > totalPage) {
						BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
					}else if((pagenum + 1) == totalPage){
						pagenum += 1;
						requestJjdtBeanByPage();
					}else {
						pagenum += 1;
						requestJjdtBeanByPage();
					}
				}else {
					BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
				}
			}else {
				int size = maplist.size();
				// With totalPage 3 and pagenum 3, 3 > 2 and the end toast shows; totalPage 0 skips
				// this check.
				if (pagenum > (totalPage -1) && totalPage != 0) {
					BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
				}else if (size > pagenum) {
					listbean = maplist.get(pagenum);
					pagenum += 1;
					list.setAdapter(this);
				}else {
					pBar.show();
					// An empty cache means nothing has loaded yet, so page 1 is requested.
					if(size == 0){
						pagenum = 1;
					}else{
						pagenum += 1;
					}
					// The final page is asked for with 10 rows too; the server has only the rest.
					requestJjdtBeanByPage();
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("JingjiDongtaiAdapter页面getPar()出现异常:", "" + e);
		}
	}
	
	/**
	 * 上一页
	 */
	public void pre() {
		// In last-page mode each step back is fetched from the server. Reaching 0 resets to page-1
		// state without fetching, so the old rows stay on screen. In cache mode, page pagenum-1 is
		// at index pagenum-2: from page 3, get(1) is page 2. With an empty cache nothing happens.
		try {
			if (isLast) {
				isRefresh = true;
				pagenum -= 1;
				if(pagenum <= 0){
					pagenum = 1;
					pagesize = 10;
					BS.pb.showToast(context, "已在首页", Toast.LENGTH_SHORT);
					isLast = false;
				}else{
					requestJjdtBeanByPage();
				}
			}else {
				int size = maplist.size();
				if(size > 0){
					if(1 == pagenum){
						BS.pb.showToast(context, "已在首页", Toast.LENGTH_SHORT);
					}else{
						listbean = maplist.get(pagenum -2);
						pagenum -= 1;
						list.setAdapter(this);
					}
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("JingjiDongtaiAdapter页面getPar()出现异常:", "" + e);
		}
	}
	
	/**
	 * 首页
	 */
	public void first() {
		// isLast is cleared first, so a reFresh() from here takes the branch that also requests
		// the total count.
		try {
			isLast = false;
			int size = maplist.size();
			if(size > 0){
				pagenum = 1;
				listbean = maplist.get(0);
				list.setAdapter(this);
			}else{
				reFresh();
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("JingjiDongtaiAdapter页面first()出现异常:", "" + e);
		}
	}
	
	/**
	 * 尾页
	 */
	public void last() {
		// Asks for the row count, turns it into the last page number, enters isLast mode and
		// fetches that page.
		try {
			if (isLast) {
				BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
			}else {
				// A new queue is made for each call and stopped inside both listeners once the
				// reply arrives.
				RequestQueue rq = Volley.newRequestQueue(context);
				if(condition != null){
					String tablename = "newscontent";
					String url = BS.preURL + "APP/getTotalCount/query?tablename="+ tablename +"&condition="+ condition;
					StringRequest request = new StringRequest(url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							rq.stop();
							if(pBar != null){
								pBar.cancel();
							}
							// Set before parsing, so a reply that cannot be read still switches to
							// last-page mode.
							isLast = true;
							try {
								JSONObject js = new JSONObject(response);
								int count = Integer.parseInt(js.getString("count"));
								totalCount = count;
								// Worked example: count 23 and pagesize 10 give num 2 and
								// remainder 3, so pagenum and totalPage become 3. A count of 20
								// gives page 2.
								int num = count / pagesize;
								// A count of 0 gives num 0 and remainder 0, so pagenum and
								// totalPage become 0 before the fetch.
								if(count % pagesize == 0){
									pagenum = num;
								}else{
									pagenum = num + 1;
								}
								totalPage = pagenum;
								requestJjdtBeanByPage();
							} catch (JSONException e) {
								Log.i("TAGlgjj", "JSONObject解析错误");
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError e) {
							rq.stop();
							if(pBar != null){
								pBar.cancel();
							}
							Log.e("TAGlgjj", e.getMessage(), e);
						}
					});
					rq.add(request);
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("JingjiDongtaiAdapter页面first()出现异常:", "" + e);
		}
	}
	
	/**
	 * 通过volley获取totalCount
	 */
	private void requestTotalPage() {
		// Sends the same count query as last(), but only updates totalCount and totalPage; pagenum
		// and the mode stay unchanged. Its listeners also cancel the shared dialog.
		RequestQueue rq = Volley.newRequestQueue(context);
		if(condition != null){
			String tablename = "newscontent";
			String url = BS.preURL + "APP/getTotalCount/query?tablename="+ tablename +"&condition="+ condition;
			StringRequest request = new StringRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					rq.stop();
					if(pBar != null){
						pBar.cancel();
					}
					try {
						JSONObject js = new JSONObject(response);
						int count = Integer.parseInt(js.getString("count"));
						totalCount = count;
						int num = count / pagesize;
						if(count % pagesize == 0){
							totalPage = num;
						}else{
							totalPage = num + 1;
						}
					} catch (JSONException e) {
						Log.i("TAGlgjj", "JSONObject解析错误");
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError e) {
					rq.stop();
					if(pBar != null){
						pBar.cancel();
					}
					Log.e("TAGlgjj", e.getMessage(), e);
				}
			});
			rq.add(request);
		}
	}
	
	/**
	 * 通过volley分页获取_jjdtBean数据
	 */
	private void requestJjdtBeanByPage() {
		// The URL is built from the current pagesize, pagenum and condition, so callers must set
		// pagenum before calling. Success copies the rows into a new listbean. Setting the adapter
		// again makes the ListView redraw through getCount and getView.
		RequestQueue rq = Volley.newRequestQueue(context);
		if(condition != null){
			// pagesize stays 10. pagenum is rolled back if no data comes or the request fails,
			// because callers increment it before requesting.
			String url = BS.preURL + "APP/getInfoByPage/query?pagesize="+pagesize+"&pagenum="+ pagenum +"&condition="+ condition;
			StringRequest request = new StringRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					rq.stop();
					if(pBar != null){
						pBar.cancel();
					}
					// getView numbers rows with the full page size, so on page 3 the first row
					// shows 21.
					pagesize = 10;
					Gson gson = new Gson();
					JjdtBeanSet details = null;
					try {
						details = gson.fromJson(response, JjdtBeanSet.class);
					} catch (Exception e) {
						Log.i("TAGlgjj", "JSON解析错误:" + e);
					}
					// An empty or unreadable reply counts as no data.
					if (details != null && details.isSuccess()) {
						int size = details.getJjdtArray().size();
					    listbean = new ArrayList<JjdtBean>();
						for (int i = 0; i < size; i++) {
							try {
								listbean.add((details.getJjdtArray()).get(i));
							} catch (Exception e) {
								Log.i("JingjiDongtaiAdapter页面onPostExecute,listbean.add()出现异常:", ""+ e);
							}
						}
						// Pages fetched in last-page mode are not cached, so maplist stays in page
						// order.
						if (!isLast) {
							maplist.add(listbean);
						}
						if(list != null){
							list.setAdapter(adapter);
						}
						pBar.cancel();
						pagesize = 10;
					}else{
						// The floor of 1 keeps pagenum from reaching 0: if page 4 comes back
						// empty, pagenum returns to 3 and page 3 stays on screen.
						if(pagenum > 1){
							pagenum -= 1;
						}
						pBar.cancel();
						BS.pb.showToast(context, "暂无更多数据", Toast.LENGTH_SHORT);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError e) {
					rq.stop();
					if(pagenum > 1){
						pagenum -= 1;
					}
					if(pBar != null){
						pBar.cancel();
					}
					Log.e("TAGlgjj", e.getMessage(), e);
				}
			});
			rq.add(request);
		}
	}

	/**
	 * Builds a search on "newscontent" with a newtype filter for p_who 1 to 3; any other value
	 * adds no filter. Any exception returns null.
	 */
	public SearchParameters getPar(int p_who) {
		SearchParameters par = null;
		try {
			par = new SearchParameters("newscontent");
			if (1 == p_who) {
				par.addParameter("newtype", "lgjj_szsjjdt",Types.VARCHAR);
			}else if (2 == p_who) {
				par.addParameter("newtype", "lgjj_lgqjjdt",Types.VARCHAR);
			}else if (3 == p_who) {
				par.addParameter("newtype", "lgjj_sqjjdt",Types.VARCHAR);
			}
			par.setPageSize(pagesize);
		} catch (Exception e) {
			Log.i("FuWuAdapter页面getPar()出现异常:", e.toString());
			par = null;
		}
		return par;
	}
	
	/**
	 * Writes the field as well as returning it; for an unmatched p_who it returns whatever
	 * condition already holds.
	 */
	private String getCondition(int p_who) {
		if (1 == p_who) {
			condition = "lgjj_szsjjdt";
		}else if (2 == p_who) {
			condition = "lgjj_lgqjjdt";
		}else if (3 == p_who) {
			condition = "lgjj_sqjjdt";
		}
		return condition;
	}
	
	@Override
	public int getCount() {
		// Before the first reply listbean is null; the exception is caught and 0 is returned, so
		// the list shows nothing.
		int size = 0;
		try {
			size = listbean.size();
		} catch (Exception e) {
			Log.i("JingjiDongtaiAdapter页面getCount()出现异常:", e.toString());
			size = 0;
		}
		return size;
	}

	@Override
	public JjdtBean getItem(int position) {
		JjdtBean item = null;
		try {
			item = listbean.get(position);
		} catch (Exception e) {
			Log.i("JingjiDongtaiAdapter页面getItem()出现异常:", e.toString());
			item = null;
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Clears a recycled row so no stale text stays if a later setText in getView throws.
	 */
	public void resetViewHolder(ViewHolder p_ViewHolder){
		p_ViewHolder.index.setText(null);
		p_ViewHolder.title.setText(null);
		p_ViewHolder.importcontent.setText(null);
		p_ViewHolder.createtime.setText(null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// A new row is inflated and its four TextViews are kept as the view's tag, so a
			// recycled row can skip findViewById.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = mLayout.inflate(R.layout.jingjidongtaiitem, null);
				holder.index = (TextView) convertView.findViewById(R.id.index);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.importcontent = (TextView) convertView.findViewById(R.id.importcontent);
				holder.createtime = (TextView) convertView.findViewById(R.id.createtime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				resetViewHolder(holder);
			}
			// Row numbers run across pages: pagesize 10, pagenum 2 and position 4 give 10*1+1+4 =
			// 15.
			holder.index.setText(""+(pagesize*(pagenum-1)+1+ position));
			holder.title.setText(listbean.get(position).getTitle() == null ? "" :listbean.get(position).getTitle());
			// importcontent is shown as HTML, so its markup is rendered and not shown as plain
			// text.
			holder.importcontent.setText(Html.fromHtml(listbean.get(position).getImportcontent() == null ? "" :listbean.get(position).getImportcontent()));
			holder.createtime.setText(listbean.get(position).getCreatetime() == null ? "" : BS.pb.getFormatTime(listbean.get(position).getCreatetime()));
		} catch (Exception e) {
			Log.i("JingjiDongtaiAdapter页面getView()出现异常:", e.toString());
			Log.i("异常位置:", ""+position);
			// On any error a blank row is returned, so the ListView always gets a view.
			convertView = mLayout.inflate(R.layout.jingjidongtaiitem, null);
		}
		return convertView;
	}
	
	public class ViewHolder {
		private TextView index = null;
		private TextView title = null;
		private TextView importcontent = null;
		private TextView createtime = null;
	}
	
	/**
	 * Loads a page through BS.client's "beanSearch" with par, newest createtime first, off the
	 * main thread. It returns null if par is null or the call throws, and it cancels the dialog
	 * when the call throws.
	 */
	public class DownTask extends AsyncTask<String, Void, JjdtBeanSet>{
		@Override
		public JjdtBeanSet doInBackground(String... arg0) {
			JjdtBeanSet details = null;
			try {
				if (par != null) {
					Log.i("jjdt", "111111111");
					par.setPageNum(pagenum);
					par.setOrder("createtime desc");
					details = (JjdtBeanSet) BS.client.call("beanSearch",JjdtBeanSet.class, par);
				}
			} catch (Exception e) {
				if(pBar != null){
					pBar.cancel();
				}
				Log.i("JingjiDongtaiAdapter页面doInBackground()出现异常:", e.toString());
			}
			return details;
		}

		@Override
		public void onPostExecute(JjdtBeanSet details) {
		}
	}
}
