/*
 * Shows the records of table lgdlsourcecard in a ListView one page at a time, with first,
 * previous, next, last, refresh and search moves. Each move changes pagenum and either shows a
 * page already held in maplist or starts a DownTask (plain list, newest first) or a SearchDownTask
 * (filtered by zybh). A task's background step calls BS.client "beanSearch", and its onPostExecute
 * stores the rows in listbean, caches them and re-attaches this adapter to the ListView. last()
 * first asks the server for the row count over Volley, then enters a tail mode flagged by isLast,
 * in which pages are fetched by number and not cached. getView numbers rows from pagenum and
 * pagesize.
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

/**
 * 说明:资源卡列表控制类
 */
public class LgapsourcecardAdapter extends BaseAdapter{
	//上下文对象
	private Context context=null;
	//当前控制类
	private LgapsourcecardAdapter adapter=null;
	//列表控制类，数据为一页的数据
	public List<EntityBean> listbean=null;
	//分页控制类，数据为累加的分页
	public List<List<EntityBean>> maplist=null;
	//填充器
	private LayoutInflater mLayout=null;
	//请求数据时的当前页参数
	public int pagenum=1;
	//请求数据时的页面大小参数
	public int pagesize=10;
	//加载提示
	private ProgressDialog pBar=null;
	//控件
	private ListView list=null;
	//请求数据参数存储类
	public SearchParameters par=null;
	
	/**
	 * Set by last() once the count arrives; while true, next() and pre() take their tail-mode
	 * branches. first(), reFresh(), search() and pre() at page 1 clear it.
	 */
	public boolean isLast = false;
	/**
	 * Set only by pre() in tail mode; in tail mode, next() moves forward only when this is true.
	 */
	public boolean isRefresh = false;
	public int totalCount = 0;//返回count数
	/**
	 * Computed by last() from the count; next() in tail mode uses it as the upper bound.
	 */
	public int totalPage = 0;//返回总页数  取count和pagesize
	
	/** 构造函数 **/
	@SuppressWarnings("null")
	public LgapsourcecardAdapter(Context context,final Activity activity,ListView list){
		// Any exception here is only logged, so fields after the failing step stay null.
		try {
			this.context=context;
			this.list=list;
			//初始化加载提示框
			pBar= BS.pb.getPBar(context, false, "正在查询,请稍候。。。");
			maplist=new ArrayList<List<EntityBean>>();
			//初始化填充器
			mLayout = LayoutInflater.from(context);
			//获取查询条件参数
			par=getPar();
			// Kept so the inner tasks can hand this adapter to setAdapter.
			adapter=this;
		} catch (Exception e) {
			Log.i("LgapsourcecardAdapter页面LgapsourcecardAdapter构造函数出现异常:",e.toString());
		}
	}
	
	/** 加载提示框销毁函数 **/
	public void pBarCancle(){
		try {
			if(pBar!=null){
				pBar.cancel();
			}
		} catch (Exception e) {
			Log.i("LgapsourcecardAdapter页面pBarCancle()出现异常:",""+e);
		}
	}
	
	/** 刷新 **/
	@SuppressWarnings("null")
	public void reFresh(){
		try {
			// Leaving tail mode restores the page size of 10.
			if(isLast){
				isLast = false;
				pagesize = 10;
			}
			// Nothing is reset or fetched if the progress dialog could not be made.
			if(pBar!=null){
				pBar.show();
				pagenum=1;
				// The list is detached and the cache dropped, so the reload starts at page 1 with
				// an empty maplist.
				list.setAdapter(null);
				listbean=null;
				maplist=new ArrayList<List<EntityBean>>();
				new DownTask().execute("");
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgapsourcecardAdapter页面getPar()出现异常:",""+e);
		}
	}
	
	/** 查询 **/
	@SuppressWarnings("null")
	public void search(String searpar){
		try {
			if(pBar!=null){
				pBar.show();
				pagenum=1;
				isLast = false;
				list.setAdapter(null);
				listbean=null;
				maplist=new ArrayList<List<EntityBean>>();
				// SearchDownTask fetches page 1 with zybh set to the given text.
				new SearchDownTask().execute(searpar);
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("BuildingAdapter页面getPar()出现异常:",""+e);
		}
	}
	
	/** 下一页数据 **/
	@SuppressWarnings("null")
	public void next(String searchpar){
		try {
			if (isLast) {
				if (isRefresh) {
					// Example: after pre() with totalPage 3 and pagenum 2, pagenum becomes 3 and
					// that page is fetched. At pagenum 3, the toast shows instead.
					if (pagenum + 1 > totalPage) {
						BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
					} else if (pagenum + 1 == totalPage) {
						pagenum++;
						// The final page is asked for with the page size of 10; the server returns
						// only the leftover rows.
						new DownTask().execute("");
					} else {
						pagenum++;
						new DownTask().execute("");
					}
				} else {
					BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
				}
			} else {
				// maplist holds pages in page order, so index pagenum (pagenum is 1-based) is the
				// page after the current one. A cached page is shown without a request.
				int size = maplist.size();
				if(size>pagenum){
					listbean=maplist.get(pagenum);
					pagenum++;
					list.setAdapter(this);
				}else{
					pBar.show();
					// An empty cache means nothing has loaded yet, so page 1 is fetched. Otherwise
					// the next page is fetched, and onPostExecute steps pagenum back if that page
					// comes back empty.
					if(size==0){
						pagenum=1;
					}else{
						pagenum++;
					}
					// A non-null filter keeps the search going. Null switches to DownTask, which
					// rebuilds par without the filter.
					if(searchpar!=null){
						new SearchDownTask().execute(searchpar);
					}else{
						new DownTask().execute("");
					}
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgapsourcecardAdapter页面next()出现异常:",""+e);
		}
	}
	
	/** 前一页数据 **/
	public void pre(){
		try {
			if (isLast) {
				isRefresh = true;
				pagenum--;
				// Example: at pagenum 1 the decrement gives 0, which is put back to 1. Tail mode
				// is left without a fetch, so the shown rows stay.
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
				// With an empty cache nothing happens.
				if(size>0){
					if(1==pagenum){
						BS.pb.showToast(context, "已在首页", Toast.LENGTH_SHORT);
					}else{
						// Index pagenum-2 is the previous page: at pagenum 3, index 1 holds page
						// 2.
						listbean = maplist.get(pagenum - 2);
						pagenum--;
						list.setAdapter(this);
					}
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgapsourcecardAdapter页面pre()出现异常:",""+e);
		}
	}
	
	/** 首页数据 **/
	public void first(){
		try {
			isLast = false;
			int size = maplist.size();
			if(size>0){
				// Shows the cached first page without a request. An empty cache falls back to a
				// full reload.
				pagenum = 1;
				listbean=maplist.get(0);
				list.setAdapter(this);
			}else{
				reFresh();
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgapsourcecardAdapter页面first()出现异常:",""+e);
		}
	}
	
	/** 尾页数据 ***/
	@SuppressWarnings("null")
	public void last(){
		try {
			if (isLast) {
				BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
			} else {
				// A new queue for each call; whichever listener runs stops it.
				RequestQueue rq = Volley.newRequestQueue(context);
				String tablename = "lgdlsourcecard";
				String url = BS.preURL + "APP/getTotalCount/query?" + "tablename=" + tablename;
				StringRequest request = new StringRequest(url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								rq.stop();
								if (pBar != null)
									pBar.cancel();
								// Set before the fetch so DownTask.onPostExecute does not add this
								// page to maplist.
								isLast = true;
								try {
									JSONObject jsonResponse = new JSONObject(response);
									int count = Integer.parseInt(jsonResponse.getString("count"));
									totalCount = count;
									// Worked example: count 25 with pagesize 10 gives page 2 and
									// remainder 5, so pagenum and totalPage become 3. Count 20
									// gives pagenum 2.
									int page = count / pagesize;
									int num;
									if (count % pagesize == 0) {
										num = page;
										pagenum = num;
									} else {
										num = page + 1;
										pagenum = num;
									}
									// A count of 0 gives pagenum and totalPage 0.
									totalPage = pagenum;
									new DownTask().execute("");
								} catch (JSONException e) {
									Log.i("ziyuan", "JSONObject解析错误");
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								rq.stop();
								if (pBar != null)
									pBar.cancel();
								Log.i("ziyuan", error.getMessage(), error);
							}
						});
				rq.add(request);
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgapsourcecardAdapter页面last()出现异常:",""+e);
		}
	}
	
	/** 获取查询条件参数 **/
	public SearchParameters getPar(){
		SearchParameters p=null;
		//获取请求对象
		try {
			// Fresh parameters for the table with the current pagesize. If construction throws,
			// null is returned after logging.
			p=new SearchParameters("lgdlsourcecard");
			p.setPageSize(pagesize);
		} catch (Exception e) {
			Log.i("LgapsourcecardAdapter页面getPar()出现异常:",e.toString());
		}
		return p;
	}
	
	/** 重写父类返回集合长度函数  **/
	@Override
	public int getCount() {
		int count=0;
		try {
			// listbean is null before the first load, so size() throws, the exception is caught
			// and 0 is returned, leaving the list empty.
			count=listbean.size();
		} catch (Exception e) {
			Log.i("LgapsourcecardAdapter页面getCount()出现异常:",e.toString());
		}
		return count;
	}

	/** 重写父类获取数据函数 **/
	@Override
	public EntityBean getItem(int position) {
		EntityBean item=null;
		try {
			// A null listbean or an out-of-range position yields null.
			item=listbean.get(position);
		} catch (Exception e) {
			Log.i("LgapsourcecardAdapter页面getItem()出现异常:",e.toString());
		}
		return item;
	}
	
	/** 根据所列的传入的字段名获取选中的值
	 * @param meldata 选中行存储数据的变量(String) **/
	public String getItemDataId(int position,String meldata){
		String data=null;
		try {
			// Returns the field's string form, or null when the field is absent or the lookup
			// throws.
			data=listbean.get(position).get(meldata)==null?null:listbean.get(position).get(meldata).toString();
		} catch (Exception e) {
			Log.i("LgapsourcecardAdapter页面getItemDataId()出现异常:",e.toString());
		}
		return data;
	}

	/** 重写父类获取当前行id函数 **/
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 特殊布局时重写父类的获取当前行视图函数  **/	
	public class ViewHolder{
		/**
		 * Row widgets are stored on the row's tag, so findViewById runs only when a row is
		 * inflated.
		 */
		private TextView index=null;
		private TextView zybh=null;
		private TextView zymc=null;
		private TextView htbh=null;
	}
	/**
	 * Shared across getView calls; it holds the holder of the row most recently bound.
	 */
	public ViewHolder holder=null;
	
	public void resetViewHolder(ViewHolder viewHolder){
		// Recycled rows are blanked before the new row's values are written.
		viewHolder.index.setText(null);
		viewHolder.zybh.setText(null);
		viewHolder.zymc.setText(null);
		viewHolder.htbh.setText(null);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
		    if(convertView==null){
			   holder=new ViewHolder();
		       convertView=mLayout.inflate(R.layout.lgdlsourcecarditem, null);
		       holder.index=(TextView) convertView.findViewById(R.id.index);
		       holder.zybh=(TextView) convertView.findViewById(R.id.zybh);
		       holder.zymc=(TextView) convertView.findViewById(R.id.zymc);
		       holder.htbh=(TextView) convertView.findViewById(R.id.htbh);
			   convertView.setTag(holder); 
			 }else{
			   holder=(ViewHolder) convertView.getTag();
			   resetViewHolder(holder);
			 }
			/** 设置数据与页面绑定 **/
			holder.index.setText(""+(pagesize*(pagenum-1)+1+position));
			// Missing fields show as empty text.
			holder.zybh.setText(listbean.get(position).get("zybh")==null?"":listbean.get(position).get("zybh").toString());
			holder.zymc.setText(listbean.get(position).get("zymc")==null?"":listbean.get(position).get("zymc").toString());
			holder.htbh.setText(listbean.get(position).get("htbh")==null?"":listbean.get(position).get("htbh").toString());
		} catch (Exception e) {
			Log.i("LgapsourcecardAdapter页面getView()出现异常:",e.toString());
			Log.i("异常位置:",""+position);
			// On failure, a fresh unfilled row is returned so the list still has a view for this
			// position.
			convertView=mLayout.inflate(R.layout.lgdlsourcecarditem, null);
		}
		return convertView;
	}
	
	/** 异步按照查询时加载数据类　**/
	public class SearchDownTask extends AsyncTask<String, Void, EntityBeanSet>{
		@SuppressWarnings("null")
		@Override
		public EntityBeanSet doInBackground(String... searchpar) {
			EntityBeanSet beenset=null;
			try {
				if(par!=null){
					par.setPageNum(pagenum);
					// A non-null term updates the zybh parameter, or adds it if absent. par is
					// reused, so the filter stays for later SearchDownTask pages.
					if(searchpar[0]!=null){
						if(par.getParameter("zybh")!=null){
							par.getParameter("zybh").setValue(searchpar[0]);
						}else{
							par.addParameter("zybh", searchpar[0], Types.VARCHAR);
						}
					}
					// Runs off the UI thread, as doInBackground does for AsyncTask, so the
					// blocking call does not stall the screen.
					beenset=(EntityBeanSet) BS.client.call("beanSearch", EntityBeanSet.class, par);
				}
			} catch (Exception e) {
				if(pBar!=null){
					pBar.cancel();
				}
				Log.i("BuildingAdapter页面doInBackground()出现异常:",e.toString());
			}
			return beenset;
		}
		
		@Override
		public void onPostExecute(EntityBeanSet beenset) {
			try {
				// A null set or an empty result leaves listbean as it was.
				if(beenset!=null&&beenset.getResult().length>0){
					int size=beenset.getResult().length;
					//将数据转化为可以刷新填充器数据的类型
					listbean=new ArrayList<EntityBean>();
					for(int j=0;j<size;j++){
						try {
							listbean.add(beenset.getResult()[j]);
						} catch (Exception e) {
							Log.i("LgdljzpziAdapter页面onPostExecute,listbean.add()出现异常:",""+e);
						}
					}
					//当前列表数据添加至界面数据
					maplist.add(listbean);
					//设置页面列表填充器
					if(list!=null){
						// Setting the adapter again makes the ListView redraw from the new
						// listbean.
						list.setAdapter(adapter);
					}
					pBar.cancel();
				}else{//未获取到数据时提示用户
					pBar.cancel();
					// Example: next() moved pagenum from 2 to 3 and page 3 came back empty, so
					// pagenum returns to 2.
					if(pagenum>1){
						//搜索无结果时页数减一，保持当前状态下一页时，页数状态不会增加
						pagenum--;
					}
					BS.pb.showToast(context, "暂无更多数据", Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
				if(pBar!=null){
					pBar.cancel();
				}
				Log.i("LgdljzpziAdapter页面onPostExecute()出现异常:",""+e);
			}
		}
	}
	
	/** 异步加载数据类 **/
	public class DownTask extends AsyncTask<String, Void, EntityBeanSet>{
		@SuppressWarnings("null")
		@Override
		public EntityBeanSet doInBackground(String... pa) {
			EntityBeanSet beenset=null;
			try {
				if(par!=null){
					// Rebuilding par here drops any zybh filter a search added and applies the
					// current pagesize.
					par=getPar();
					par.setPageNum(pagenum);
					// Rows come newest first by creation time.
					par.setOrder("createtime desc");
					//请求数据
					beenset=(EntityBeanSet) BS.client.call("beanSearch", EntityBeanSet.class, par);
					// getView numbers rows with 10.
					pagesize=10;
				}
			} catch (Exception e) {
				if(pBar!=null){
					pBar.cancel();
				}
				Log.i("LgapsourcecardAdapter页面doInBackground()出现异常:",e.toString());
			}
			return beenset;
		}
		
		@Override
		public void onPostExecute(EntityBeanSet beenset) {
			try {
				// Same handling as SearchDownTask, except pages loaded in tail mode stay out of
				// the cache.
				if(beenset!=null&&beenset.getResult().length>0){
					int size=beenset.getResult().length;
					//将数据转化为可以刷新填充器数据的类型
					listbean=new ArrayList<EntityBean>();
					for(int j=0;j<size;j++){
						try {
							listbean.add(beenset.getResult()[j]);
						} catch (Exception e) {
							Log.i("LgapsourcecardAdapter页面onPostExecute,listbean.add()出现异常:",""+e);
						}
					}
					//当前列表数据添加至界面数据,尾页模式下载的页不缓存
					if(!isLast){
						maplist.add(listbean);
					}
					//设置页面列表填充器
					if(list!=null){
						list.setAdapter(adapter);
					}
					pBar.cancel();
				}else{//未获取到数据时提示用户
					pBar.cancel();
					// Undoes the increment from next() when the requested page has no rows.
					if(pagenum>1){
						//搜索无结果时页数减一，保持当前状态下一页时，页数状态不会增加
						pagenum--;
					}
					BS.pb.showToast(context, "暂无更多数据", Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
				if(pBar!=null){
					pBar.cancel();
				}
				Log.i("LgapsourcecardAdapter页面onPostExecute()出现异常:",""+e);
			}
		}
	}
	
}
