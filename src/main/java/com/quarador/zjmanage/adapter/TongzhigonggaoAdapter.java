/*
 * Pages a list of notice records for a ListView, ten rows at a time. Each page is fetched from the
 * server in a background task, and pages are cached in order so that moving back and forward can
 * reuse them. reFresh, next, pre and first step through the cached pages and download only when a
 * page is not yet held. last switches to a separate mode: it asks the server for the record count,
 * works out the final page, and from then on next and pre fetch pages without caching them.
 * pagenum, pagesize, isLast, isRefresh, listbean and maplist are shared by the navigation methods,
 * the download task and getView, which numbers the rows from them.
 */
package com.quarador.zjmanage.adapter;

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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.zjmanage.activity.R;
import com.quarador.zjmanage.bll.BS;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TongzhigonggaoAdapter extends BaseAdapter {

	private Context context = null;
	private TongzhigonggaoAdapter adapter = null;
	
	/**
	 * Rows currently shown. It is null until the first page arrives, and getCount then yields 0.
	 */
	public List<EntityBean> listbean = null;
	/**
	 * Downloaded pages in page order, where index i holds page i+1; it is only filled outside
	 * last-page mode.
	 */
	public List<List<EntityBean>> maplist = null;
	
	private LayoutInflater mLayout = null;
	
	/**
	 * 1-based number of the page on screen, which is also the page the next DownTask asks for.
	 */
	public int pagenum = 1;
	public int pagesize = 10;
	
	private ProgressDialog pBar = null;
	
	private ListView list = null;
	
	private int type = -1;
	
	/**
	 * True after last() has jumped to the final page; in this mode every page is fetched from the
	 * server instead of read from maplist.
	 */
	public boolean isLast = false;
	
	/**
	 * Set by pre() in last-page mode; until then next() in that mode only shows the tail toast.
	 */
	public boolean isRefresh = false;
	
	public int totalCount = 0;  //总条数
	
	public int totalPage = 0;  //总页数
	public TongzhigonggaoAdapter(Context inContext, ListView inlist, int intype) {
		super();
		try {
			context = inContext;
			list = inlist;
			type = intype;
			pBar = BS.pb.getPBar(context,false,"正在查询,请稍候。。。");
			maplist = new ArrayList<List<EntityBean>>();
			mLayout = LayoutInflater.from(inContext);
			
			// getCondition writes the condition field as well as returning it, and an unknown type
			// leaves it null.
			condition = getCondition(intype);
			
			// Kept so the inner download task can reattach this adapter to the list.
			adapter = this;
			
		} catch (Exception e) {
			Log.i("LgdlcontractregisterAdapter页面LgdljzpziAdapter构造函数出现异常:",e.toString());
		}
	}
	
	public String condition = null;
	
	private String getCondition(int intype){
		if(1 == intype){
			condition = "通知公告";
		}else if(2 == intype){
			condition = "工作动态";
		}else if(3 == intype){
			condition = "会议决议";
		}else if(4 == intype){
			condition = "公司制度";
		}
		return condition;
	}
	
	
	public void pBarCancle(){
		try {
			if( pBar != null){
				pBar.cancel();
			}
		} catch (Exception e) {
			Log.i("LgdlcontractregisterAdapter页面pBarCancle()出现异常:",""+e);
		}
	}
	
	//条件列表重新下载
	public void reFresh(){
		try {
			// Leaving last-page mode, because the cache is rebuilt from page 1.
			if(isLast){
				isLast = false;
				pagesize=10;
			}
			// Without a progress dialog nothing is reset or downloaded.
			if(pBar != null){
				pBar.show();
				pagenum = 1;     //条件查询后，重置初始化为1
				list.setAdapter(this);
				listbean = null;
				maplist = new ArrayList<List<EntityBean>>();
				new DownTask().execute("");
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcontractregisterAdapter页面getPar()出现异常:",""+e);
		}
		
	}
	
	public void next(){
		try {
			if(isLast){
				if(isRefresh){
					// Example: with totalPage 3, pagenum 3 shows the tail toast, while pagenum 2
					// steps to 3 and fetches it.
					if(pagenum+1 > totalPage){
						BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
					}else if(pagenum+1 == totalPage){
						pagenum++;
						// The final page is asked for with 10 rows; the server has only the rest.
						new DownTask().execute("");
					}else{
						pagenum++;
						new DownTask().execute("");
					}
				}else{
					BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
				}
			}else{
				int len = maplist.size();
				// maplist index pagenum is the page after the current one; pagenum 2 with 3 cached
				// pages shows maplist[2], which is page 3, with no download.
				if(len > pagenum){
					listbean = maplist.get(pagenum);
					pagenum++;
					list.setAdapter(this);
				}else{
					pBar.show();
					// An empty cache means nothing has loaded yet, so loading starts at page 1; if
					// a fetched page comes back empty, onPostExecute steps pagenum back.
					if(0 == len){
						pagenum = 1;
					}else{
						pagenum++;
					}
					new DownTask().execute("");
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcontractregisterAdapter页面next()出现异常:",""+e);
		}
	}
	
	public void pre(){
		try {
			if(isLast){
				isRefresh = true;
				// In last-page mode each step back is fetched rather than read from maplist.
				pagenum--;
				// Falling below page 1 returns to cached mode with the default page size.
				if(pagenum <= 0){
					pagenum = 1;
					pagesize=10;
					BS.pb.showToast(context, "已在首页", Toast.LENGTH_SHORT);
					isLast = false;
				}else{
					new DownTask().execute("");
				}
			}else{

				int len = maplist.size();
				// With nothing cached, the call does nothing.
				if(len > 0){
					if(1 == pagenum){
						BS.pb.showToast(context, "已在首页", Toast.LENGTH_SHORT);
					}else{
						// The previous page sits at index pagenum-2, so pagenum 3 shows
						// maplist[1], which is page 2.
						listbean = maplist.get(pagenum-2);
						pagenum--;
						list.setAdapter(this);
					}
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcontractregisterAdapter页面pre()出现异常:",""+e);
		}
	}
	
	public void first(){
		try {
			isLast = false;
			// Uses cached page 1 if any; otherwise it downloads page 1 through reFresh.
			int len = maplist.size();
			if(len > 0){
				pagenum = 1;
				listbean = maplist.get(0);
				list.setAdapter(this);
			}else{
				reFresh();
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcontractregisterAdapter页面first()出现异常:",""+e);
		}
	}
	
	public void last(){
		try {
			if(isLast){
				BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
			}else{
				//拿到RequestQueue对象
				RequestQueue rq = Volley.newRequestQueue(context);
		
				//通过URL产生一个StringRequest对象，同时指定Listener对象
				String url = BS.preURL;
				// Each type asks a different count endpoint for the current user, and type -1
				// returns before any request is sent.
				if(type!=-1){
					if(type==1){
						url = url+"APP/getTZGGTotalNum/query?username="+BS.userflag;
					}else if(type==2){
						url = url+"APP/getGZDTTotalNum/query?username="+BS.userflag;
					}else if(type==3){
						url = url+"APP/getHYJYTotalNum/query?username="+BS.userflag;
					}else if(type==4){
						url = url+"APP/getGSGKTotalNum/query?username="+BS.userflag;
					}
				}else{
					return;
				}
				StringRequest request = new StringRequest(url, new Response.Listener<String>() {
					public void onResponse(String response) {//请求成功时
						// The queue is created for each call, so it is stopped once its single
						// request finishes.
						rq.stop();
						if(pBar != null){
		    				pBar.cancel();
		    			}
						// Set before parsing, so a reply that fails to parse still leaves the
						// adapter in last-page mode.
						isLast = true;
						try {
							JSONObject JO;
							JO = new JSONObject(response);
							int count = Integer.parseInt(JO.getString("count"));
							totalCount = count;
							// Page count from the total, e.g. pagesize 10: count 23 gives 3 pages
							// and a last page of 3 rows; count 20 gives 2 pages.
							int num =count/pagesize;
							if(count%pagesize==0){
								pagenum = num;
							}else{
								pagenum = num+1;
							}
							// pagenum now names the final page, which the DownTask below fetches.
							totalPage = pagenum;
							new DownTask().execute("");
						} catch (JSONException e) {
							Log.i("tongzhi", "JSONObject解析错误");
							e.printStackTrace();
						}
					}
					
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						rq.stop();
						if(pBar != null){
		    				pBar.cancel();
		    			}
						Log.i("tongzhi", error.getMessage(), error);
					}
				});

				// 60-second timeout, one retry, backoff multiplier 1.0.
				request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));  //设置请求超时时间
				//将这个request对象添加进RequestQueue
				rq.add(request);
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcontractregisterAdapter页面last()出现异常:",""+e);
		}
	}


	@Override
	public int getCount() {
		int count = 0;
		try {
			// While listbean is null the exception is caught and 0 is returned, so the list shows
			// empty.
			count = listbean.size();
		} catch (Exception e) {
			Log.i("LgdlcontractregisterAdapter页面getCount()出现异常:",e.toString());
		}
		return count;
	}

	@Override
	public EntityBean getItem(int position) {
		EntityBean item = null;
		try {
			item = listbean.get(position);
		} catch (Exception e) {
			Log.i("LgdlcontractregisterAdapter页面getItem()出现异常:",e.toString());
		}
		return item;
	}

	public String getItemDataId(int position,String id){
		String itemid = null;
		try {
			// Returns the field named by id as a string, or null when the field is absent or the
			// row is missing.
			itemid = listbean.get(position).get(id) == null?null:listbean.get(position).get(id).toString();
			
		} catch (Exception e) {
			Log.i("LgdlcontractregisterAdapter页面getItemDataId()出现异常:",e.toString());
		}
		return itemid;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Holder of the row most recently bound; getView overwrites it on every call.
	 */
	public ViewHolder holder = null;
	
	public class ViewHolder {
		private TextView index = null; // 索引号
		private TextView title = null;
		private TextView createtime = null;
	}

	public void resetViewHolder(ViewHolder holder) {
		holder.index.setText(null);
		holder.title.setText(null);
		holder.createtime.setText(null);
	}
	
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View view = convertview;
		try {
			// A new row view stores its holder as a tag, and recycled rows reuse that holder after
			// their old text is cleared.
			if (convertview == null) {
				holder = new ViewHolder();
				view = mLayout.inflate(R.layout.tongzhiitem, null);
				holder.index = (TextView) view.findViewById(R.id.index);
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.createtime = (TextView) view.findViewById(R.id.createtime);
				view.setTag(holder);

			} else {
				holder = (ViewHolder) convertview.getTag();
				resetViewHolder(holder);
			}
			
			// Running row number across pages: pagesize 10, pagenum 3 and position 0 give 21.
			holder.index.setText(""+((pagesize*(pagenum-1))+1+position));
			holder.title.setText(listbean.get(position).get("title") == null?"":listbean.get(position).get("title").toString());
			holder.createtime.setText(listbean.get(position).get("createtime") == null?"":BS.pb.getFormatTime(""+listbean.get(position).get("createtime")));
		} catch (Exception e) {
			Log.i("LgdlcontractregisterAdapter页面getView()出现异常:",e.toString());
			Log.i("异常位置:",""+position);
			// A failed bind still returns a view, inflated from a different item layout.
			view = mLayout.inflate(R.layout.lgdlcontractregisteritem, null);
		}
		return view;
	}
	
	
	public class DownTask extends AsyncTask<String, Void, EntityBeanSet> {

		@Override
		public EntityBeanSet doInBackground(String... params) {
			EntityBeanSet result = null;
			try {
				// pagenum and pagesize are read on the background thread when the call runs, and
				// the size is set back to 10 afterwards; a type outside 1 to 4 returns null.
				if(type==1){
					result = (EntityBeanSet) BS.client.call("getTzgg", EntityBeanSet.class,BS.userflag,pagenum,pagesize);
					pagesize =10;
				}else if(type==2){
					result = (EntityBeanSet) BS.client.call("getGzdt", EntityBeanSet.class,BS.userflag,pagenum,pagesize);
					pagesize =10;
				}else if(type ==3){
					result = (EntityBeanSet) BS.client.call("getHyjy", EntityBeanSet.class,BS.userflag,pagenum,pagesize);
					pagesize =10;
				}else if(type ==4){
					result = (EntityBeanSet) BS.client.call("getGszd", EntityBeanSet.class,BS.userflag,pagenum,pagesize);
					pagesize =10;
				}
				
			} catch (Exception e) {
				if(pBar != null){
    				pBar.cancel();
    			}
				Log.i("LgdlcontractregisterAdapter页面doInBackground()出现异常:",e.toString());
			}
			return result;
		}

		@Override
		public void onPostExecute(EntityBeanSet beenset) {
			try {
				// An empty or failed fetch undoes the page step taken by next or pre, so pagenum 4
				// with no rows goes back to 3 and the current rows stay shown.
				if (beenset == null || beenset.getResult().length <= 0) {
					pBar.cancel();
					if(pagenum > 1){
						pagenum--;
					}
					BS.pb.showToast(context, "暂无更多数据", Toast.LENGTH_SHORT);
				}else{
				int len = beenset.getResult().length;
				listbean = new ArrayList<EntityBean>();
				// Each row is added separately, so one failing add does not drop the rest.
				for (int i = 0; i < len; i++) {
					try {
						listbean.add(beenset.getResult()[i]);
					} catch (Exception e) {
						Log.i("LgdlcontractregisterAdapter页面onPostExecute,listbean.add()出现异常:",""+e);
					}
				}

				// Pages fetched in last-page mode are not cached, so maplist stays in page order.
				if (!isLast) {
					maplist.add(listbean);
				}

				// Reattaching the adapter makes the list redraw with the new page.
				if (list != null) {
					list.setAdapter(adapter);
				}
				pBar.cancel();
				}
			} catch (Exception e) {
				if(pBar != null){
    				pBar.cancel();
    			}
				Log.i("LgdlcontractregisterAdapter页面onPostExecute()出现异常:",""+e);
			}
		}
	}
	


}
