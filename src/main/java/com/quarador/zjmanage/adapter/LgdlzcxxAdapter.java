/*
 * Shows records of the lgdlzcxx table in a ListView one page at a time, with first, previous,
 * next, last and keyword-search actions. Background tasks call BS.client "beanSearch" with a
 * SearchParameters object. Each result becomes listbean, the page on screen, and the adapter is
 * set on the ListView again to display it. In normal mode fetched pages are cached in order in
 * maplist, so moving back and forward reuses them. last() first asks a server endpoint for the row
 * count through Volley, then switches to last-page mode, where pages are fetched on each move and
 * not cached. pagenum, pagesize, isLast and isRefresh are shared by the navigation methods and the
 * tasks, so a task reads whatever page number was set just before execute().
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

public class LgdlzcxxAdapter extends BaseAdapter{
	private Context context = null;							//上下文对象
	private LgdlzcxxAdapter adapter = null;					
	public List<EntityBean> listbean = null;				//查询返回结果（每页的内容）
	/**
	 * In normal mode element i holds page i+1, so the cache is indexed by pagenum minus one; for
	 * example page 3 sits at index 2.
	 */
	public List<List<EntityBean>> maplist = null;			//查询返回结果（到目前为止总共查询的结果）
	private LayoutInflater mLayout = null;
	
	/**
	 * 1-based number of the page being shown or fetched; navigation methods change it before
	 * starting a task, and the tasks step it back when a page comes back empty.
	 */
	public int pagenum = 1;									//第一页
	public int pagesize = 10;								//每页的条数
	
	private ProgressDialog pBar = null;						//进度条
	private ListView list = null;
	public SearchParameters par = null;						//查询条件包装类
	/**
	 * True after last() has received the row count; while set, pages are fetched on each move and
	 * are not added to maplist.
	 */
	public boolean isLast = false;							//是否到最后一页
	/**
	 * Set by pre() in last-page mode; next() moves forward in that mode only while this is true,
	 * up to totalPage.
	 */
	public boolean isRefresh = false;						//是否刷新
	public int totalCount = 0;
	/**
	 * Both are filled only by the count response in last(); totalPage is the last page number
	 * computed there.
	 */
	public int totalPage = 0;
	
	public LgdlzcxxAdapter(Context contextd,Activity acy,ListView plist){
		//自定义类的构造函数（注意不是继承父类的BaseAdapter）
		try {
			this.context = contextd;
			this.list = plist;
			//查询进度条
			pBar = BS.pb.getPBar(context, false, "正在查询,请稍候。。。");
			//创建查询结果集合对象
			maplist = new ArrayList<List<EntityBean>>();
			//从上下文对象获得一个布局对象
			mLayout = LayoutInflater.from(context);
			//设置查询条件包装类
			par = getPar();
			// The inner task classes set this field on the ListView once their results arrive.
			adapter = this;
		} catch (Exception e) {
			Log.i("LgdlzcxxAdapter页面LgdlbanktransferAdapter构造函数出现异常:", e.toString());
		}
	}
	
	//进度条消失
	public void pBarCancle(){
		try {
			if(pBar!=null){
				pBar.cancel();
			}
		} catch (Exception e) {
			Log.i("LgdlzcxxAdapter页面pBarCancle()出现异常:", ""+e);
		}
	}
	
	//刷新
	public void reFresh(){
		try {
			
			//如果是尾页状态，那么初始化分页数目等基本参数
			if(isLast){
				isLast = false;
				pagesize = 10;
			}
			
			// Nothing is reset or fetched when the progress dialog could not be created in the
			// constructor.
			if(pBar!=null){
				pBar.show();
				pagenum = 1;				//注意每次刷新操作返回到第一页
				// Removing the adapter empties the visible rows while page 1 loads; if no rows
				// come back the list stays empty.
				list.setAdapter(null);
				listbean = null;			//清空查询返回结果（因为每次都是第一页刷新）
				maplist = new ArrayList<List<EntityBean>>();
				//启动后台线程查询
				new DownTask().execute("");
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlzcxxAdapter页面getPar()出现异常:", ""+e);
		}
	}
	
	//查询
	public void search(String searpar){
		try {
			if(pBar!=null){
				pBar.show();
				pagenum = 1;								//每次查询首先返回第一页数据
				isLast = false;								//查询结果按页缓存,不在尾页模式
				list.setAdapter(null);
				listbean = null;
				maplist = new ArrayList<List<EntityBean>>();
				//开启后台查询
				new SearchDownTask().execute(searpar);
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("BuildingAdapter页面getPar()出现异常:", ""+e);
		}
	}
	
	//下一页
	public void next(String searchpar){
		try {
			if(isLast){
				
				// last() lands on the final page, so forward moves in last-page mode only make
				// sense after pre() has stepped back.
				if(isRefresh){
					
					if(pagenum+1>totalPage){
						
						BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
						
					}else if(pagenum+1==totalPage){
						
						//如果到了最后一页，仍按每页10条请求，服务端只返回余下的条目
						pagenum++;
						
						new DownTask().execute("");
						
					}else{
					
						pagenum++;
						new DownTask().execute("");
						
					}
				}else{
					BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
				}
				
			}else{
				/**
				 * 如果maplist中已有下一页的数据，那么只需要从maplist中取出数据，并且刷新即可；
				 * 否则需要从网络中获取数据。
				 * */
				int size = maplist.size();
				// Page pagenum+1 is cached at index pagenum whenever size exceeds pagenum; for
				// example pagenum 2 with size 3 shows index 2, page 3, with no network call.
				if(size>pagenum){
					listbean = maplist.get(pagenum);
					pagenum++;
					// Setting the adapter again makes the ListView rebuild its rows from the new
					// listbean through getCount and getView.
					list.setAdapter(this);
				}
				else {
					pBar.show();
					
					if(size == 0){
						//如果size等于0，说明列表是空的，是从第一页开始的情况，这个时候应该
						//从第一页开始，因为界面显示的设计问题，当第一条数据加载过来后，界面
						//会显示第二页的按钮状态（即首页按钮禁用），所以要将第二页重置为第一页
						pagenum = 1;
					}else{
						pagenum++;
					}
					
					// A non-null keyword goes through SearchDownTask, so later pages keep the Kpbh
					// filter; otherwise DownTask rebuilds the parameters without it.
					if(searchpar!=null){
						//从网络加载数据
						new SearchDownTask().execute(searchpar);
					}else{
						//从网络加载数据
						new DownTask().execute("");
					}
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlzcxxAdapter页面next()出现异常:", ""+e);
		}
	}
	
	//前一页逻辑
	public void pre(){
		try {
			
			if(isLast){
				
				isRefresh = true;
				// Nothing is cached in last-page mode, so going back refetches; with totalPage 3
				// on page 3 this fetches page 2, and a later next() reaches page 3 again because
				// isRefresh is now true.
				pagenum--;
				
				// Stepping back from page 1 reaches 0, which leaves last-page mode and resets to
				// page 1 without fetching.
				if(pagenum<=0){
					pagenum = 1;
					pagesize = 10;
					BS.pb.showToast(context, "已在首页", Toast.LENGTH_SHORT);
					isLast = false;
				}else{
					
					//总结：在前一页下一页中不要进行PAR的处理
					//总结：在前一页中，应该修改翻页的状态量isRefresh为true，这在下一页加载中有必要
					
					new DownTask().execute("");
					
				}
				
			}else{
				int size = maplist.size();
				if(size>0){
					if(1 == pagenum ){
						BS.pb.showToast(context, "已在首页", Toast.LENGTH_SHORT);
					}else{
						// Page pagenum-1 lives at index pagenum-2; for example from page 3 this
						// shows index 1, page 2.
						listbean = maplist.get(pagenum-2);
						pagenum--;
						list.setAdapter(this);
					}
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlzcxxAdapter页面pre()出现异常:", ""+e);
		}
	}
	
	//首页逻辑
	public void first(){
		try {
			isLast = false;
			int size = maplist.size();
			// Returning to page 1 reuses the cached first page when there is one; otherwise the
			// first page is fetched again through reFresh().
			if(size>0){
				pagenum = 1;
				listbean = maplist.get(0);
				list.setAdapter(this);
			}else{
				reFresh();
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlzcxxAdapter页面first()出现异常:", ""+e);
		}
	}
	
	//尾页逻辑
	public void last(){
		
		try {
			// 如果已经是尾页那么没必要再进行操作
			if(isLast){
				
				BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
			
			}else{
				//利用请求方式VOLLEY开始请求尾页数据
				RequestQueue rq = Volley.newRequestQueue(context);
				String tablename = "lgdlzcxx";
				String url = BS.preURL+"APP/getTotalCount/query?tablename="+tablename;
				
				StringRequest request = new StringRequest(url, new Response.Listener<String>(){

					@Override
					public void onResponse(String str) {
						// 请求成功，获取尾页，以及获取数据
						rq.stop();
						if(pBar!=null){
							pBar.cancel();
						}
						
						// Set before parsing, so the DownTask started below already runs in
						// last-page mode and its page is not added to maplist.
						isLast = true;
						
						try {
							// 1、尾页算法
							
							JSONObject jo = new JSONObject(str);
							// The response must be a JSON object whose count field holds a number
							// as text.
							int count = Integer.parseInt(jo.getString("count"));
							totalCount = count;
							
							// Last-page maths. For count 23 and pagesize 10: page is 2, the
							// remainder is 3, so pagenum becomes 3. For count 20, pagenum is 2. A
							// count of 0 gives pagenum 0.
							int page = count/pagesize;
							if(count%pagesize==0){
								pagenum = page;
							}else{
								pagenum = page+1;
							}
							totalPage = pagenum;
							Log.i("zichan", pagenum+"===>"+pagesize);
							//2、开始查询数据
							new DownTask().execute("");
							
						} catch (JSONException e) {
							// 解析错误
							Log.i("jizhang", "JSONObject解析错误");
							e.printStackTrace();
						}
						
					}
					
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed count request leaves isLast and pagenum unchanged, so the
						// current page stays on screen.
						rq.stop();
						if(pBar!=null){
							pBar.cancel();
						}
						
						Log.i("jizhang", error.getMessage(), error);//请求出错
						
					}
					
				});
				rq.add(request);
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlzcxxAdapter页面last()出现异常:", ""+e);
		}
	}
	
	//查询条件包装类逻辑
	public SearchParameters getPar(){
		//功能：返回缺省查询条件包装类
		//创建缺省查询条件包装类
		SearchParameters par = null;
		// Each call builds new parameters for the table with only the current pagesize, so a
		// search filter or page number set on an earlier object is not carried over.
		try {
			//初始化缺省查询条件包装类对象
			par = new SearchParameters("lgdlzcxx");
			//设置缺省查询条件包装类的查询页数
			par.setPageSize(pagesize);
		} catch (Exception e) {
			Log.i("LgdlzcxxAdapter页面getPar()出现异常:", e.toString());
			par = null;
		}
		return par;
	}
	
	//getCount逻辑
	@Override
	public int getCount() {
		//功能：返回BaseAdapter内查询结果集的数量
		try {
			//返回查询结果集的数量
			return listbean.size();
		} catch (Exception e) {
			Log.i("LgdlzcxxAdapter页面getCount()出现异常:", e.toString());
		}
		// Before any page has loaded, listbean is null; the exception path then reports 0 rows.
		return 0;
	}

	@Override
	public EntityBean getItem(int position) {
		try {
			return listbean.get(position);
		} catch (Exception e) {
			Log.i("LgdlzcxxAdapter页面getItem()出现异常:", e.toString());
		}
		return null;
	}
	
	//得到列表中某项的某个字段的内容（打开那条记录的那个数据）logic
	public String getItemDataId(int index,String meldata){
		try {
			// Returns the field value as text, or null when the field is absent, the index is out
			// of range or no page is loaded.
			return listbean.get(index).get(meldata)==null?null:listbean.get(index).get(meldata).toString();
		} catch (Exception e) {
			Log.i("LgdlzcxxAdapter页面getItemDataId()出现异常:", e.toString());
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	//ViewHolder内部类body
	public class ViewHolder{
		//记录显示的TextView
		private TextView index = null;
		private TextView Zczz = null;
		private TextView Dzzz = null;
		private TextView Kpbh = null;
		private TextView Zcmc = null;
	}
	
	/**
	 * One shared reference, reassigned on each getView call; each row keeps its own holder as its
	 * view tag.
	 */
	public ViewHolder holder = null;
	
	//重置ViewHolder
	public void resetViewHolder(final ViewHolder holder){
		// Clearing a recycled row first keeps an earlier record's text from showing if filling the
		// row fails partway.
		holder.index.setText(null);
		holder.Zczz.setText(null);
		holder.Dzzz.setText(null);
		holder.Kpbh.setText(null);
		holder.Zcmc.setText(null);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		try {
			if(convertView==null){
				holder = new ViewHolder();
				
				convertView = mLayout.inflate(R.layout.lgdlzcxxitem, null); 
				
				holder.index = (TextView)convertView.findViewById(R.id.index);
				holder.Zczz = (TextView)convertView.findViewById(R.id.Zczz);
				holder.Dzzz = (TextView)convertView.findViewById(R.id.Dzzz);
				holder.Kpbh = (TextView)convertView.findViewById(R.id.Kpbh);
				holder.Zcmc = (TextView)convertView.findViewById(R.id.Zcmc);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
				resetViewHolder(holder);
			}
			
			// Row numbers count across pages: on page 3 with pagesize 10, position 4 shows
			// 10*2+1+4 = 25.
			holder.index.setText(""+(pagesize*(pagenum-1)+1+position));
			//注释：如果查询到的内容不为空那么显示数据，否则显示空内容
			/*Zczz,Dzzz,Kpbh,Zcmc*/
			holder.Zczz.setText(listbean.get(position).get("Zczz")==null?"":listbean.get(position).get("Zczz").toString());
			holder.Dzzz.setText(listbean.get(position).get("Dzzz")==null?"":listbean.get(position).get("Dzzz").toString());
			holder.Kpbh.setText(listbean.get(position).get("Kpbh")==null?"":listbean.get(position).get("Kpbh").toString());
			holder.Zcmc.setText(listbean.get(position).get("Zcmc")==null?"":listbean.get(position).get("Zcmc").toString());
			
		} catch (Exception e) {
			// Logs the failing position and returns a freshly inflated blank row, so the ListView
			// still gets a view for it.
			Log.i("LgdlzcxxAdapter页面getView()出现异常:",e.toString());
			Log.i("异常位置:", ""+position);
			/*position是异常的行号*/
			convertView = mLayout.inflate(R.layout.lgdlzcxxitem, null); 
		}
		return convertView;
		
	}

	
	//正常查询逻辑（查询结果不需要返回，具体操作在类中内部，包含对页面的操作）
	public class DownTask extends AsyncTask<String, Void, EntityBeanSet>{

		@SuppressWarnings("unchecked")
		@Override
		public EntityBeanSet doInBackground(String... parms) {
			//功能;真实的后台查询
			//参数：parms传入的参数
			//返回：构造后的查询结果集
			//构造查询结果集
			EntityBeanSet beenset = null;
			try {
				// Runs only if the constructor managed to build par. Rebuilding it drops any Kpbh
				// filter a search added, so refresh, last-page and keyword-less paging query the
				// whole table, newest createtime first.
				if(par!=null){
					
					//必须重新初始化，不然页数不变
					par = getPar();
					
					//设置页数
					par.setPageNum(pagenum);
					
					Log.i("zichan", pagenum+"--->"+pagesize);
					//指定查询排序
					par.setOrder("createtime desc");
					
					//查询结果集赋值
					beenset = (EntityBeanSet)BS.client.call("beanSearch", EntityBeanSet.class, par);
					
					//还原之前的页数
					pagesize = 10;
				}
				
			} catch (Exception e) {
				if(pBar!=null){
					pBar.cancel();
				}
				Log.i("LgdlzcxxAdapter页面doInBackground()出现异常:", e.toString());
				beenset = null;
			}
			return beenset;
		}
		
		//将信息条目队列放到主线程里执行
		@Override
		public void onPostExecute(EntityBeanSet beenset) {
			//功能：后台查询完毕后执行该方法
			try {
				// An empty or missing result leaves the previous listbean and adapter as they
				// were.
				if(beenset!=null&&beenset.getResult().length>0){
					
					//注意这个类中，上面的代码将显示多条条目信息
					int length = beenset.getResult().length;
					listbean = new ArrayList<EntityBean>();
					for(int i=0 ; i<length ; i++){
						try {
							listbean.add(beenset.getResult()[i]);
						} catch (Exception e) {
							Log.i("LgdlzcxxAdapter页面onPostExecute,listbean.add()出现异常:",""+e);
						}
					}
					
					//记录信息条目队列(注意是在BAseAdapter类内，此时的list应该是当前显示页面的list且不会在里面创建以前的信息条目队列)
					//尾页模式下载的页不记录,队列保持页码顺序
					if(!isLast){
						maplist.add(listbean);
					}
					if(list!=null){
						//设置适配器适配
						list.setAdapter(adapter);
					}
					
					pBar.cancel();
					
				}else{
					
					pBar.cancel();
					// Callers raise pagenum before fetching, so an empty page steps it back; a
					// next() from page 4 that finds nothing returns pagenum to 4. On page 1 the
					// toast means there is no data at all.
					if(pagenum>1){
						pagenum--;
					}
					//如果是pagmenum大于1则是正常情况（自动上翻），如果是等于1则是无数据
					BS.pb.showToast(context, "暂无更多数据", Toast.LENGTH_SHORT);
					
				}
				
			} catch (Exception e) {
				//捕捉异常则进度条消失
				if(pBar!=null){
					pBar.cancel();
				}
				Log.i("LgdlzcxxAdapter页面onPostExecute()出现异常:", ""+e);
			}
		}
	}

	//查询后台逻辑
	public class SearchDownTask extends AsyncTask<String, Void, EntityBeanSet>{

		@SuppressWarnings("unchecked")
		@Override
		public EntityBeanSet doInBackground(String... parms) {
			//功能;真实的后台查询
			//参数：parms传入的参数
			//返回：构造后的查询结果集
			//构造查询结果集
			EntityBeanSet beenset = null;
			try {
				// par is reused as the last rebuild or search left it, so a keyword set here stays
				// on it until a DownTask calls getPar() again. parms[0] is the search text, passed
				// in by search() and next(); it replaces or adds the Kpbh condition as a VARCHAR
				// value.
				if(par!=null){
					
					//注释：设置页数，这个很重要否则就只会出来第一页
					par.setPageNum(pagenum);
					
					//输入的查询条件的赋值
					//parms[0]:传递进来的查询条件
					if(parms[0]!=null){
						//如果查询输入框有数据,那么添加查询参数
						if(par.getParameter("Kpbh")!=null){
							//如果存在这个字段，那么添加一个值即可
							par.getParameter("Kpbh").setValue(parms[0]);
						}else{
							//如果这个字段不存在，那么查询时为了不影响其他查询，
							//那么将原有搜索条件矫正为自己把自己搜出来的情况
							par.addParameter("Kpbh",parms[0],Types.VARCHAR);
						}
					}
					
					//查询结果集赋值
					beenset = (EntityBeanSet)BS.client.call("beanSearch", EntityBeanSet.class, par);
				}
				
			} catch (Exception e) {
				if(pBar!=null){
					pBar.cancel();
				}
				Log.i("BuildingAdapter页面doInBackground()出现异常:", e.toString());
				beenset = null;
			}
			return beenset;
		}
		
		//将信息条目队列放到主线程里执行
		@Override
		public void onPostExecute(EntityBeanSet beenset) {
			//功能：后台查询完毕后执行该方法
			try {
				if(beenset!=null&&beenset.getResult().length>0){
					
					//注意这个类中，上面的代码将显示多条条目信息
					int length = beenset.getResult().length;
					// Search pages are cached whatever isLast is; search() clears isLast before
					// starting this task, and next() starts it only when isLast is false.
					listbean = new ArrayList<EntityBean>();
					for(int i=0 ; i<length ; i++){
						try {
							listbean.add(beenset.getResult()[i]);
						} catch (Exception e) {
							Log.i("LgdljzpziAdapter页面onPostExecute,listbean.add()出现异常:",""+e);
						}
					}
					
					//记录信息条目队列(注意是在BAseAdapter类内，此时的list应该是当前显示页面的list且不会在里面创建以前的信息条目队列)
					maplist.add(listbean);
					if(list!=null){
						//设置适配器适配
						list.setAdapter(adapter);
					}
					
					pBar.cancel();
					
				}else{
					
					pBar.cancel();
					if(pagenum>1){
						pagenum--;
					}
					//如果是pagmenum大于1则是正常情况（自动上翻），如果是等于1则是无数据
					BS.pb.showToast(context, "暂无更多数据", Toast.LENGTH_SHORT);
					
				}
				
			} catch (Exception e) {
				//捕捉异常则进度条消失
				if(pBar!=null){
					pBar.cancel();
				}
				Log.i("LgdljzpziAdapter页面onPostExecute()出现异常:", ""+e);
			}
		}
	}

	
}
