/*
 * Shows the lgdljzpz table in a ListView one page at a time, fetching pages from the server
 * through BS.client's beanSearch call and showing each record's pzz, pzh and rq columns with a
 * running row number. The navigation methods (reFresh, search, next, pre, first, last) set pagenum
 * and then either reuse a page cached in maplist or start a DownTask or SearchDownTask. Each
 * task's onPostExecute stores the page in listbean and re-binds the adapter, so getView redraws.
 * Outside tail mode, maplist holds downloaded pages in order, so index i is page i+1. last() asks
 * the server for a row count, computes the page count and turns on tail mode (isLast), in which
 * pages are downloaded again instead of read from maplist.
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
 * The visible rows come from listbean, the current page; after each page change the ListView gets
 * setAdapter again instead of a data-changed notice.
 */
public class LgdljzpzAdapter extends BaseAdapter
{
	private Context context=null;
	/**
	 * The tasks' onPostExecute passes this field to setAdapter, because inside an inner task
	 * "this" would be the task, not the adapter.
	 */
	private LgdljzpzAdapter adapter=null;
	/**
	 * Null until the first download finishes; getCount then reports 0 through its catch.
	 */
	public List<EntityBean> listbean=null;
	/**
	 * Page cache in download order, used by next, pre and first while not in tail mode.
	 */
	public List<List<EntityBean>> maplist=null;
	private LayoutInflater mLayout=null;
	/**
	 * 1-based page number, also used by getView to number rows.
	 */
	public int pagenum=1;
	public int pagesize=10;
	private ProgressDialog pBar=null;
	private ListView list=null;
	/**
	 * DownTask rebuilds this object on every run, while SearchDownTask keeps it so its pzz
	 * condition carries over to later pages.
	 */
	public SearchParameters par=null;
	public boolean isLast=false;
	public boolean isRefresh=false;//isLast和isRefresh 是“最后一页”，“刷新”按钮的判断属性
	/**
	 * Set only by last() from the server's count, together with totalPage.
	 */
	public int totalCount=0;
	public int totalPage=0;

	//	构造函数，对全局变量成员变量进行初始化工作
	public LgdljzpzAdapter(Context context,Activity activity,ListView list)
	{
		// Exceptions are only logged, so the fields after the failing step stay null.
		try {
			//传递的上下文赋给该类的局部变量
			this.context=context;
			this.list=list;
			pBar = BS.pb.getPBar(context, false, "正在查询,请稍候。。。");
			//初始化成员变量
			maplist=new ArrayList<List<EntityBean>>();
			mLayout=LayoutInflater.from(context);
			// Built while pagesize is still 10, so the first request asks for 10 rows.
			par=getPar();
			adapter=this;
		} catch (Exception e) {
			Log.i("LgdljzpziAdapter页面LgdljzpziAdapter构造函数出现异常:", e.toString());
		}
	}
/*
 * 由于本adpter需要连网访问,另外使用一个线程,防止主线程的阻塞,同时提供方法对该线程进行管理
 * 该方法为取消该进度条的方法
 */
	public void pBarCancle(){
		try {
			if (pBar!=null) {//比较进度条是否为空
				pBar.cancel();//取消进度条
			}
		} catch (Exception e) {
			Log.i("LgdljzpziAdapter页面pBarCancle()出现异常:", ""+e);
		}
	}
	
//	该方法为刷新时所调用的方法,是还原了最开始的状态
	public void reFresh(){
		// Unlike search, the DownTask started here builds a fresh par, which drops any pzz
		// condition.
		try{
			//如果当前在最后一页,重置全局变量,回到第一页,和不淡化尾页
			if (isLast) {
				isLast=false;
				pagesize=10;
			}
			//判断pBar是否创建了,创建了才能进行更新
			if (pBar!=null) {
				pBar.show();//显示进度条
				pagenum=1;//设置页码为1
				// Detaches the adapter so the old rows disappear while the new page loads.
				list.setAdapter(null);//ListView 设空,
				//初始化一些成员变量
				listbean=null;
				maplist=new ArrayList<List<EntityBean>>();
				//开启异步任务,访问网络
				DownTask task = new DownTask();
				task.execute("");
			}
		}catch(Exception e){
			pBarCancle();
			Log.i("LgdljzpziAdapter页面getPar()出现异常:", ""+e);
		}
	}
	/*
	 * 执行查询该方法的adapter页面
	 * ****************************警告**********************************
	 * 拥有多个查询条件的adapter页面的查询方法使用该函数,需要注意了,	
	 * 需要根据查询页面中的名字来对要查询的控件的名字进行修改			
	 * 为了便于查询,若查询的条件为房屋编号,可修改为pzz;				
	 * 附:列表数据所在的控件命名为list									
	 * ************************************************************
	 */
	public void search(String searpar){
		// Restarts paging at page 1 with an empty cache; the condition in searpar is applied to
		// column pzz by SearchDownTask.
		try {
			//判断pBar是否创建了,创建了才能进行更新
			if (pBar!=null) {
				pBar.show();//显示进度条
				pagenum=1;//设置页码为1
				isLast=false;//查询结果从第一页按页缓存
				list.setAdapter(null);//ListView 设空,
				//初始化一些成员变量
				listbean=null;
				maplist=new ArrayList<List<EntityBean>>();
				//开启异步任务,访问网络
				SearchDownTask search =new SearchDownTask();
				search.execute(searpar);
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("BuildingAdapter页面getPar()出现异常:", ""+e);
		}
	}
//	该方法为下一页的方法,在已加载的页面之间跳转,没有缓存时再去下载
	public void next(final String searchpar){
		try {
			if (isLast) {							//处在尾页模式
				if (isRefresh) {					//在尾页模式下向前翻过页
					// totalPage comes from last(), so this check relies on last() having run,
					// which is the only way into tail mode.
					if (pagenum+1>totalPage) {
						BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
					}else if (pagenum+1==totalPage) {	//下一页为最后一页时，按10条一页请求，服务端只返回余下的记录
						pagenum++;
						DownTask task=new DownTask();
						task.execute("");
					}else {							//否则直接加载下一页
						pagenum++;
						DownTask task=new DownTask();
						task.execute("");
					}
				}else {								//未向前翻过页，仍在尾页
					BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
				}
			}else {
				//已缓存的页数
				int mapsize=maplist.size();
				//判断大小
				if (mapsize>pagenum) {
					//从maplist里面获得应该返回的的页面
					listbean=maplist.get(pagenum);
					pagenum++;//下一个返回的页面
					list.setAdapter(this);
				}else {
					pBar.show();
					//还没有缓存任何页面时从第一页开始下载
					if (mapsize==0) {
						pagenum=1;
					}else {
						pagenum++;
					}
					// A non-null searchpar sends the next page through SearchDownTask, which keeps
					// the pzz condition in par.
					if (searchpar!=null) {
						SearchDownTask search =new SearchDownTask();
						search.execute(searchpar);
					}else {
						DownTask task=new DownTask();
						task.execute("");
					}
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdljzpziAdapter页面next()出现异常:", ""+e);
		}
	}
//	该方法是前一页的方法,同样与next()函数,进行页面的跳转
	public void pre(){
		
		try {
			// In tail mode, stepping back downloads the earlier page again instead of reading the
			// cache, and isRefresh lets next() move forward again.
			if (isLast) {
				isRefresh=true;
				pagenum--;
				// Stepping back from page 1 leaves tail mode, so later navigation uses the cache
				// again.
				if (pagenum<=0) {
					pagenum=1;
					pagesize=10;
					BS.pb.showToast(context, "已在首页", Toast.LENGTH_SHORT);
					isLast = false;
				}else {
					DownTask task=new DownTask();
					task.execute("");
				}
			}else {
				int listsize=maplist.size();
				if (listsize>0) {
					if (1==pagenum) {
						BS.pb.showToast(context, "已在首页", Toast.LENGTH_SHORT);
					}else {
						// Index pagenum-2 is the previous page, e.g. pagenum 3 gives index 1, page
						// 2; with an empty cache nothing happens.
						listbean=maplist.get(pagenum-2);
						pagenum--;
						list.setAdapter(this);
					}
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdljzpziAdapter页面pre()出现异常:", ""+e);
		}
	}
//	该方法返回第一页,同样也是从maplist里面返回的
	public void first(){
		try {
			isLast=false;//回到首页即离开尾页模式
			//已缓存的页数
			int first=maplist.size();
			//应该判断大小,为了防止其为空的情况,空指针异常(防止没有一点初始查询而进行“首页”按钮的操作)
			if (first>0) {
				//回到第一页
				pagenum=1;
				//取出这个list集合
				listbean=maplist.get(0);
				list.setAdapter(this);
			}else {
				// With nothing cached yet, page 1 is downloaded instead.
				reFresh();
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdljzpziAdapter页面first()出现异常:", ""+e);
		}
	}
	/*
	 * 区别于所有adapter的最后一页。
	 * 对于有查询功能的adapter，使用本函数需要修改：
	 * 1.TABLENAME改为当前查询表名
	 * 2.查询条件改为当前查询语句
	 */
	public void last(){
		try {
			if (isLast) {
				BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
			}else {
				//表名,不同的adapter需要修改一下
				RequestQueue rq = Volley.newRequestQueue(context);
				String TABLENAME="lgdljzpz";
				String url = BS.preURL+"APP/getTotalCount/query?tablename=" + TABLENAME;
				StringRequest request = new StringRequest(url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						rq.stop();
						//取消进度条
						if (pBar != null) {
							pBar.cancel();
						}
						// Set before the download starts, so the DownTask result is not appended
						// to maplist.
						isLast=true;
						try {
							//返回的字符串解析
							JSONObject js = new JSONObject(response);
							int count=Integer.parseInt(js.getString("count"));
							totalCount = count;//获取总数量
							// Worked example: count 23 with pagesize 10 gives totalNum 2 and
							// remainder 3, so pagenum becomes 3; page 3 of 10 rows holds the last 3.
							int totalNum = count / pagesize;
							// A count of 0 gives totalNum 0 and remainder 0, so pagenum becomes 0.
							if (count % pagesize==0) {					//如果pagesize刚好都能被分完
								pagenum = totalNum;						//pagenum等于页数
							}else {									//如果不能被分完，则pagenum等于页数 + 1
								pagenum = totalNum + 1;
							}
							totalPage=pagenum;//获得总页数
							// Fetches the computed last page; with the fixed size of 10 the server
							// returns only the remaining rows.
							DownTask task = new DownTask();
							task.execute("");
						} catch (JSONException e) {
							Log.i("jizhang", "JSONObject解析错误");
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
						Log.i("jizhang", error.getMessage(), error);
					}
				});
				rq.add(request);
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdljzpziAdapter页面last()出现异常:", ""+e);
		}
	}
//	该方法与adapter的构造函数相同作用,初始化查询的对象
	public SearchParameters getPar(){
		try {
			// The table name here must match the one last() sends to getTotalCount, or the page
			// count and the data would come from different tables.
			SearchParameters psr=new SearchParameters("lgdljzpz");
			psr.setPageSize(pagesize);
			return psr;
		} catch (Exception e) {
			Log.i("LgdljzpziAdapter页面getPar()出现异常:", e.toString());
			// A null par makes both tasks skip the request and return null, which ends in the "no
			// data" toast.
			return null;
		}
	}
	@Override
	public int getCount() {
		try {
			return listbean.size();
		} catch (Exception e) {
			Log.i("LgdljzpziAdapter页面getCount()出现异常:", e.toString());
			return 0;
		}
	}

	@Override
	public EntityBean getItem(int position) {
		try {
			// A position outside the current page is caught and gives null.
			return listbean.get(position);
		} catch (Exception e) {
			Log.i("LgdljzpziAdapter页面getItem()出现异常:", e.toString());
			return null;
		}
	}
	//获取所选项中的任意一个列名,列的名称,ID相关,如果有查询需求的话就必须添加了
	public String getItemDataId(int position,String meldata){
		try {
			// Returns the named column of the row as a string, or null when that column has no
			// value.
			return listbean.get(position).get(meldata)==null?null:listbean.get(position).get(meldata).toString();
		} catch (Exception e) {
			Log.i("LgdljzpziAdapter页面getItemDataId()出现异常:", e.toString());
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is the position inside the current page, not a record key.
		return position;
	}
	/**
	 * Shared field overwritten on each getView call, so it refers to the row bound last.
	 */
	public ViewHolder holder=null;
//用于缓存每项,但如果页面有其他控件需要设置或者是有滑动事件时,需要对这些控件进行重置
	public class ViewHolder
	{
		private TextView index=null;
		private TextView pzz=null;
		private TextView pzh=null;
		private TextView rq=null;
	}
	
	/**
	 * Clears the texts of a recycled row before it is filled again, so no values from the earlier
	 * row remain visible.
	 */
	public void resetViewHolder(ViewHolder holder){
		holder.index.setText(null);
		holder.pzz.setText(null);
		holder.pzh.setText(null);
		holder.rq.setText(null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			//添加视图
			if (convertView==null) {
				holder=new ViewHolder();
				// Inflated with a null parent, so the row layout gets default layout parameters
				// from the ListView.
				convertView=mLayout.inflate(R.layout.lgdljzpzitem, null);
				holder.index=(TextView) convertView.findViewById(R.id.index);
				holder.pzz=(TextView) convertView.findViewById(R.id.pzz);
				holder.pzh=(TextView) convertView.findViewById(R.id.pzh);
				holder.rq=(TextView) convertView.findViewById(R.id.rq);
				//设置holder
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
				resetViewHolder(holder);
			}
			//加载界面的数据的那些步骤了
			//可以选定其中的某一行作为跳转到它做它想干的事情,
			//一般情况下,考虑通用性的话,将它做成一个序号
			holder.index.setText(""+(pagesize*(pagenum-1)+1+position));
			holder.pzz.setText(listbean.get(position).get("pzz")==null?"":listbean.get(position).get("pzz").toString());
			holder.pzh.setText(listbean.get(position).get("pzh")==null?"":listbean.get(position).get("pzh").toString());
			// The rq value is converted to text and formatted by BS.pb.getFormatTime before it is
			// shown.
			holder.rq.setText(listbean.get(position).get("rq")==null?"":BS.pb.getFormatTime(""+listbean.get(position).get("rq")));
		} catch (Exception e) {
			Log.i("LgdljzpziAdapter页面getView()出现异常:", e.toString());
			Log.i("异常位置:", ""+position);
			// On any failure a fresh blank row is returned, so the ListView still gets a view for
			// this position.
			convertView=mLayout.inflate(R.layout.lgdljzpzitem, null);
		}
		return convertView;
	}
//******************************************************************************************
	
/*
 * 异步线程任务模块
 * ************************注意******************************
 * 		简化版本,有待以后完善
 * 注意原构造函数的定义:
 * private class DownTask extends AsyncTask<要传递给doInBackground()的参数类型,在执行过程中更新UI,执行结束后返回的某个数值>
 * */
	
	//其中固定必要的方法:
	//构造函数:		该异步线程的构建参数
	//doInBackground():执行复杂操作的线程
	//onPostExecute():在完成doInBackground()函数后执行的事情,因为它设置了onPostExecute(返回值);即就是:	return 返回值
	public class DownTask extends AsyncTask<String, Void, EntityBeanSet>
	{

		/**
		 * Runs off the main thread, so the blocking beanSearch call does not freeze the UI.
		 */
		@Override
		//下载数据
		public EntityBeanSet doInBackground(String... params) {
			try {
				if (par!=null) {
					// Rebuilt with the current pagesize, so no search condition from an earlier
					// search() applies here.
					par=getPar();
					par.setPageNum(pagenum);
					// Rows are sorted by cjsj, newest first, so a page number always means the
					// same slice of rows.
					par.setOrder("cjsj desc");
					EntityBeanSet  beenset=(EntityBeanSet) BS.client.call("beanSearch",EntityBeanSet.class, par);
					// Row numbers in getView are based on 10.
					pagesize=10;
					return beenset;
				}
			} catch (Exception e) {
				if (pBar!=null) {
					pBar.cancel();
				}
				Log.i("BuildingAdapter页面doInBackground()出现异常:", e.toString());
			}
			// Null is also returned when par is null, which onPostExecute treats as "no more
			// data".
			return null;
		}
		//异步线程任务的完成函数
		@Override
		public void onPostExecute(EntityBeanSet beenset) {
			try {
				//可以判断该函数的参数是否至少有一个参数具有返回值
				//是为了防止数据出现返回异常的问题
				if (beenset!=null&&beenset.getResult().length>0) {
					//获得当前应该显示的页面的长度
					int rows=beenset.getResult().length;//一般：每页显示的数量的大小
					//创建对象再添加,而不是直接引用
					listbean=new ArrayList<EntityBean>();//为当前页面的成员变量集合,以供显示数据使用
					for (int i = 0; i < rows; i++) {
						try {
							//每次添加一页,而不是直接引用beenset
							listbean.add(beenset.getResult()[i]);
						} catch (Exception e) {
							Log.i("LgdljzpziAdapter页面onPostExecute,listbean.add()出现异常:", ""+e);
						}
					}
					// Pages are appended in page order; tail-mode downloads are not cached.
					if (!isLast) {
						maplist.add(listbean);//每一次下载的页面都会被放入最后一个列表中
					}
					if (list!=null) {//当ListView被初始化了,我们才能执行后面的内容
						// Re-binding the adapter makes the ListView call getView again for the new
						// listbean.
						list.setAdapter(adapter);
					}
					pBar.cancel();
				}else {
					pBar.cancel();
					// Undoes the page step made before the download, e.g. next() from page 3 set
					// pagenum 4, and an empty result brings it back to 3 to match the page still
					// shown.
					if (pagenum>1) {
						pagenum = pagenum-1;
					}
					BS.pb.showToast(context, "暂无更多数据", Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
				if (pBar!=null) {
					pBar.cancel();
				}
				Log.i("LgdljzpziAdapter页面onPostExecute()出现异常:", ""+e);
			}
		}
	}

	/**
	 * Same flow as DownTask, but keeps the existing par and sets its pzz condition from the first
	 * argument.
	 */
	public class SearchDownTask extends AsyncTask<String, Void, EntityBeanSet>
	{
		@Override
		public EntityBeanSet doInBackground(String... params) {
			try {
				if (par!=null) {
					//这里不重新初始化par,保留已有的查询条件
					par.setPageNum(pagenum);
					par.setOrder("cjsj desc");
					//根据不同的list内部的columnname设置不同的crud语句为字符型查询做注意
					if (params[0]!=null) {
						//判断crud语句参数中是否已有pzz,注意要添加其他的查询条件的列时,需要修改
						if (par.getParameter("pzz")!=null) {
							par.getParameter("pzz").setValue(params[0]);
						}else {
							// The value is sent as a VARCHAR parameter.
							par.addParameter("pzz", params[0], Types.VARCHAR);
						}
					}
					EntityBeanSet  beenset=(EntityBeanSet) BS.client.call("beanSearch",EntityBeanSet.class, par);
					return beenset;
				}
			} catch (Exception e) {
				if (pBar!=null) {
					pBar.cancel();
				}
				Log.i("BuildingAdapter页面doInBackground()出现异常:", e.toString());
			}
			return null;
		}
		@Override
		public void onPostExecute(EntityBeanSet beenset) {
			try {
				//可以判断该函数的参数是否至少有一个参数具有返回值
				//是为了防止数据出现返回异常的问题
				if (beenset!=null&&beenset.getResult().length>0) {
					//获得当前应该显示的页面的长度
					int rows=beenset.getResult().length;//一般：每页显示的数量的大小
					//创建对象再添加,而不是直接引用
					listbean=new ArrayList<EntityBean>();//为当前页面的成员变量集合,以供显示数据使用
					for (int i = 0; i < rows; i++) {
						try {
							//每次添加一页,而不是直接引用beenset
							listbean.add(beenset.getResult()[i]);
						} catch (Exception e) {
							Log.i("LgdljzpziAdapter页面onPostExecute,listbean.add()出现异常:", ""+e);
						}
					}
					// Appended even in tail mode, unlike DownTask, so the cache index only matches
					// the page number while pages arrive in order.
					maplist.add(listbean);//每一次下载的页面都会被放入最后一个列表中
					if (list!=null) {//当ListView被初始化了,我们才能执行后面的内容
						list.setAdapter(adapter);
					}
					pBar.cancel();
				}else {
					pBar.cancel();
					if (pagenum>1) {
						pagenum = pagenum-1;
					}
					BS.pb.showToast(context, "暂无数据", Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
				if (pBar!=null) {
					pBar.cancel();
				}
				Log.i("LgdljzpziAdapter页面onPostExecute()出现异常:", ""+e);
			}
		}
	}
}
