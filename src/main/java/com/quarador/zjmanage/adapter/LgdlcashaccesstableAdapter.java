/*
 * Pages through "lgdlcashaccesstable" records fetched from the server and shows them ten per page
 * in a ListView, with a cell for row number, receipt type, receipt number and settlement unit.
 * Each page fetched is appended to maplist, and navigation methods swap listbean to a cached page
 * and reattach the adapter so the list redraws. When next() runs out of cached pages it raises
 * pagenum and starts DownTask, or SearchDownTask if a search string is given; the task's
 * onPostExecute caches the new page or undoes the page bump when nothing came back. The progress
 * dialog is shown before each fetch and cancelled on every exit path of the tasks.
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

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.zjmanage.activity.R;
import com.quarador.zjmanage.bll.BS;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class LgdlcashaccesstableAdapter extends BaseAdapter {

	private Context context=null;
	private LgdlcashaccesstableAdapter adapter=null;
	public  List<EntityBean> listbean=null;
	/**
	 * Cache of fetched pages in arrival order, where index i holds what was shown as page i+1. It
	 * is replaced by an empty list on refresh or search.
	 */
	public  List<List<EntityBean>> maplist=null;
	private LayoutInflater mLayout=null;
	/**
	 * One-based number of the page currently in listbean. It is also used to compute row numbers
	 * and to choose which page the tasks request.
	 */
	public int pagenum=1;
	/**
	 * Used only for row numbering in getView. getPar sets the server page size with its own
	 * literal 10, so both must change together.
	 */
	private final int pagesize=10;
	private ProgressDialog pBar=null;
	private ListView list=null;
	/**
	 * Query sent by both tasks. DownTask rebuilds it on each run, while SearchDownTask reuses it,
	 * so a receipt-number filter stays only until the next plain fetch.
	 */
	public SearchParameters par=null;
	/*****************************************************************************************/
	//关闭pBar
	public void pBarCancle(){
		// Swallows any exception so it can be called from other catch blocks without throwing
		// again.
		try {
			if(pBar!=null){
				pBar.cancel();
			}
		} catch (Exception e) {
			Log.i("LgdlcashaccesstableAdapter页面pBarCancle()出现异常:", ""+e);
		}
	}
	/*****************************************************************************************/
	//刷新
	public void reFresh(){
		// Does nothing if the dialog could not be built in the constructor. Detaching the adapter
		// first clears the list while page 1 is fetched again.
		try {
			if(pBar!=null){
				pBar.show();
				pagenum=1;
				list.setAdapter(null);
				listbean=null;
				maplist=new ArrayList<List<EntityBean>>();
				new DownTask().execute("");
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcashaccesstableAdapter页面getPar()出现异常:", ""+e);
		}
	}
	/*****************************************************************************************/
	//检索
	public void search(String searpar){
		// Same reset as reFresh, but page 1 is fetched through SearchDownTask with searpar as the
		// receipt-number filter.
		try {
			if(pBar!=null){
				pBar.show();
				pagenum=1;
				list.setAdapter(null);
				listbean=null;
				maplist=new ArrayList<List<EntityBean>>();
				new SearchDownTask().execute(searpar);
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("BuildingAdapter页面getPar()出现异常:", ""+e);
		}
	}

	/*****************************************************************************************/
	//下一页
	public void next(String searchpar){
		try {
			// Serves the page from the cache when it exists; otherwise a fetch is needed. Example:
			// pagenum 2 with 3 cached pages shows maplist.get(2), which is page 3, and sets
			// pagenum to 3.
			int size=maplist.size();
			if(size>pagenum){
				listbean=maplist.get(pagenum);
				pagenum++;
				list.setAdapter(this);
			}else{
				//联网查询到数据加载出来
				pBar.show();
				// With an empty cache the first page is requested. Otherwise pagenum moves ahead
				// before the fetch, and onPostExecute moves it back if the server returns no rows.
				if(size==0){
					pagenum=1;
				}else{
					pagenum++;
				}
				if(searchpar!=null){
					new SearchDownTask().execute(searchpar);
				}else{
					new DownTask().execute("");
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcashaccesstableAdapter页面next()出现异常:", ""+e);
		}
	}
	/*****************************************************************************************/
	//上一页
	public void pre(){
		try {
			// Does nothing until at least one page is cached.
			int size=maplist.size();
			if(size>0){
				if(1==pagenum){
					BS.pb.showToast(context, "已在首页", Toast.LENGTH_SHORT);
				}else{
					// pagenum is one-based and the cache is zero-based, so the previous page sits
					// at pagenum-2. Example: pagenum 3 shows maplist.get(1) and becomes 2.
					listbean=maplist.get(pagenum-2);
					pagenum--;
					list.setAdapter(this);
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcashaccesstableAdapter页面pre()出现异常:", ""+e);
		}
	}
	/*****************************************************************************************/
	//首页
	public void first(){
		try {
			// Uses the cached first page when one exists; otherwise fetches it through reFresh.
			int size=maplist.size();
			if(size>0){
				pagenum=1;
				listbean=maplist.get(0);
				list.setAdapter(this);
			}else{
				reFresh();
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcashaccesstableAdapter页面first()出现异常:", ""+e);
		}
	}
	/*****************************************************************************************/
	//尾页
	public void last(){
		try {
			// Goes only to the last page fetched so far, not to the last page on the server,
			// because size counts cached pages.
			int size=maplist.size();
			if(size>0){
				pagenum=size;
				listbean=maplist.get(size-1);
				list.setAdapter(this);
			}else{
				BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlcashaccesstableAdapter页面last()出现异常:", ""+e);
		}
	}
	/*****************************************************************************************/
	//联网查询SearchParameters
	public SearchParameters getPar(){
		// Returns null if construction fails. Both tasks then skip the network call and report
		// that no data was found.
		SearchParameters par= null;
		try {
			par = new SearchParameters("lgdlcashaccesstable");//设置查询的bll
			par.setPageSize(10);		//传分页大小
		} catch (Exception e) {
			Log.i("LgdlcashaccesstableAdapter页面getPar()出现异常:", e.toString());
			par=null;
		}
		return par;
	}
	/*****************************************************************************************/
	public LgdlcashaccesstableAdapter(Context cot,Activity act,ListView lv){
		// act is not stored. adapter keeps a reference to this instance for the inner tasks to
		// reattach. The constructor fetches nothing, so a caller must start with reFresh, search
		// or next.
		try {
			this.context=cot;
			this.list=lv;
			pBar=BS.pb.getPBar(cot, false, "正在查询,请稍候。。。");
			maplist=new ArrayList<List<EntityBean>>();
			mLayout=LayoutInflater.from(cot);
			par=getPar();
			adapter=this;
		} catch (Exception e) {
			Log.i("LgdlcashaccesstableAdapter页面LgdlcashaccesstableAdapter构造函数出现异常:", e.toString());
		}
	}
	/***************************************************************************************/
	//BaseAdapter
	@Override
	public int getCount() {
		int count = 0;
		try {
			// When listbean is null, for example right after a reset, the exception is caught and
			// the list shows zero rows.
			count=listbean.size();
		} catch (Exception e) {
			Log.i("LgdlcashaccesstableAdapter页面getCount()出现异常:", e.toString());
		}
		return count;
	}
	/***************************************************************************************/
	@Override
	public EntityBean getItem(int position) {
		EntityBean bean = null;
		try {
			bean=listbean.get(position);
		} catch (Exception e) {
			Log.i("LgdlcashaccesstableAdapter页面getItem()出现异常:", e.toString());
		}
		return bean;
	}
	/***************************************************************************************/
	//获取指定位置数据项的字段值
	public String getItemDataId(int position,String meldata){
		String str=null;
		try {
			// Gives the named field of the row as text, or null when the field is missing, the row
			// index is out of range or listbean is null.
			str=listbean.get(position).get(meldata)==null?null:listbean.get(position).get(meldata).toString();
		} catch (Exception e) {
			Log.i("LgdlcashaccesstableAdapter页面getItemDataId()出现异常:", e.toString());
		}
		return str;
	}
	/***************************************************************************************/
	@Override
	public long getItemId(int position) {
		return position;
	}
	/***************************************************************************************/
	public class ViewHolder{
		private TextView index;
		private TextView ReceiptType;
		private TextView ReceiptNum;
		private TextView SettlementUnit;
		public ViewHolder(){
			this.index=null;
			this.ReceiptType=null;
			this.ReceiptNum=null;
			this.SettlementUnit=null;
		}
	}
	/***************************************************************************************/
	//重置ViewHolder内容
	public void resetViewHolder(ViewHolder vh) {
		// Blanks a recycled row so a field that fails to load cannot keep the previous row's text.
		vh.index.setText(null);
		vh.ReceiptType.setText(null);
		vh.ReceiptNum.setText(null);
		vh.SettlementUnit.setText(null);
	}
	/***************************************************************************************/
	public  ViewHolder holder=null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// A new row view gets its cells looked up once and stored as its tag. A recycled view
			// gets them back from that tag.
			if(convertView==null){
				holder= new ViewHolder();
				convertView=mLayout.inflate(R.layout.zijinmanageritem, null);
				holder.index=(TextView)convertView.findViewById(R.id.index);
				holder.ReceiptType=(TextView) convertView.findViewById(R.id.ReceiptType);
				holder.ReceiptNum=(TextView) convertView.findViewById(R.id.ReceiptNum);
				holder.SettlementUnit=(TextView) convertView.findViewById(R.id.SettlementUnit);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
				resetViewHolder(holder);
			}
			
			// Row number across pages. Example: pagenum 3, position 4 gives (3-1)*10+1+4 = 25.
			holder.index.setText((((pagenum-1)*pagesize)+1+position)+"");
			holder.ReceiptType.setText((listbean.get(position).get("ReceiptType")==null)?"":listbean.get(position).get("ReceiptType").toString());
			holder.ReceiptNum.setText((listbean.get(position).get("ReceiptNum")==null)?"":listbean.get(position).get("ReceiptNum").toString());
			holder.SettlementUnit.setText((listbean.get(position).get("SettlementUnit")==null)?"":listbean.get(position).get("SettlementUnit").toString());
			
		} catch (Exception e) {
			Log.i("LgdlcashaccesstableAdapter页面getView()出现异常:", e.toString());
			Log.i("异常位置:", position+"");
			// When a row fails, a fresh blank row is returned instead of a half-filled one.
			convertView=mLayout.inflate(R.layout.zijinmanageritem, null);
		}
		
		
		return convertView;
	}
	/**************************************inner class****************************************************/
	//联网请求下一页
	public class DownTask extends AsyncTask<String, Void, EntityBeanSet>{
		@Override
		public EntityBeanSet doInBackground(String... params) {
			EntityBeanSet result = null;
			try {
				// With a null query the task returns null, and onPostExecute treats that as "no
				// more data".
				if(par!=null){
					// The query is rebuilt here, which drops any ReceiptNum filter a search added.
					par=getPar();
					par.setPageNum(pagenum);//传入需要加载的页数,从1开始
					result=(EntityBeanSet)BS.client.call("beanSearch",EntityBeanSet.class,par);
				}
			}catch (Exception e) {
				if(pBar!=null)pBar.cancel();
				Log.i("LgdlcashaccesstableAdapter页面doInBackground()出现异常:", e.toString());
			}
			return result;
		}
		@Override
		public void onPostExecute(EntityBeanSet result) {
			try {
				// A null or empty result rolls pagenum back by one, but never below 1. This undoes
				// the increment next() made before starting the fetch.
				if(result==null||result.getResult().length<=0){
					pBar.cancel();
					if(pagenum>1)pagenum--;
					BS.pb.showToast(context, "暂无更多数据", Toast.LENGTH_SHORT);
				}else{
					int len=result.getResult().length;
					listbean=new ArrayList<EntityBean>();
					for (int i = 0; i < len; i++) {
						try {
							listbean.add(result.getResult()[i]);
						} catch (Exception e) {
							Log.i("LgdlcashaccesstableAdapter页面onPostExecute,listbean.add()出现异常:", ""+e);
							continue;
						}
					}
					// The page is appended, so its cache index matches pagenum-1 only when pages
					// arrive in order from page 1.
					maplist.add(listbean);
					if(list!=null)list.setAdapter(adapter);
					pBar.cancel();
				}
			} catch (Exception e) {
				if(pBar!=null)pBar.cancel();
				Log.i("LgdlcashaccesstableAdapter页面onPostExecute()出现异常:", ""+e);
			}
		}
	}
	//联网请求检索
	public class SearchDownTask extends AsyncTask<String, Void, EntityBeanSet>{
		@Override
		public EntityBeanSet doInBackground(String... params) {
			EntityBeanSet result = null;
			try {
				if(par!=null){
					par.setPageNum(pagenum);//传入需要加载的页数,从1开始
					// A non-null search string sets ReceiptNum, updating the parameter if it
					// exists and adding it as VARCHAR if not. A null string leaves any earlier
					// filter in place.
					if(params[0]!=null)
						if(par.getParameter("ReceiptNum")!=null)
							par.getParameter("ReceiptNum").setValue(params[0]);
						else
							par.addParameter("ReceiptNum", params[0], Types.VARCHAR);
					result=(EntityBeanSet)BS.client.call("beanSearch",EntityBeanSet.class,par);
				}
			}catch (Exception e) {
				if(pBar!=null)pBar.cancel();
				Log.i("BuildingAdapter页面doInBackground()出现异常:", e.toString());
			}
			return result;
		}
		@Override
		public void onPostExecute(EntityBeanSet result) {
			try {
				// Handled the same way as in DownTask, but with a different toast message.
				if(result==null||result.getResult().length<=0){
					pBar.cancel();
					if(pagenum>1)pagenum--;
					BS.pb.showToast(context, "暂无数据", Toast.LENGTH_SHORT);
				}else{
					int len=result.getResult().length;
					listbean=new ArrayList<EntityBean>();
					for (int i = 0; i < len; i++) {
						try {
							listbean.add(result.getResult()[i]);
						} catch (Exception e) {
							Log.i("LgdljzpziAdapter页面onPostExecute,listbean.add()出现异常:", ""+e);
							continue;
						}
					}
					maplist.add(listbean);
					if(list!=null)list.setAdapter(adapter);
					pBar.cancel();
				}
			} catch (Exception e) {
				if(pBar!=null)pBar.cancel();
				Log.i("LgdljzpziAdapter页面onPostExecute()出现异常:", ""+e);
			}
		}
	}

}
