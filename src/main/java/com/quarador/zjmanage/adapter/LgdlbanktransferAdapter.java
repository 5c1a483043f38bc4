/*
 * Shows lgdlbanktransfer records in a ListView ten at a time, fetching each page through a remote
 * beanSearch call and caching every fetched page so that moving back and forth does not query
 * again. reFresh and search clear the cache and start a background task, while next either shows a
 * cached page or fetches the following one. The tasks' onPostExecute add the new page to maplist,
 * make it the current listbean and reattach the adapter, after which getView binds the rows.
 * pagenum is shared by the navigation methods, the tasks and the row numbering, and a task reads
 * it on its background thread, so it is set before execute is called.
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

public class LgdlbanktransferAdapter extends BaseAdapter {
	private Context context=null;
	private LgdlbanktransferAdapter adapter=null;
	public List<EntityBean> listbean=null;
	/**
	 * Cache of fetched pages in fetch order; while pages arrive in order, index i holds page i+1,
	 * so the shown page sits at pagenum-1.
	 */
	public List<List<EntityBean>> maplist=null;
	private LayoutInflater mLayout = null;
	/**
	 * One-based number of the page shown or being fetched.
	 */
	public int pagenum = 1;
	private final int pagesize=10;
	private ProgressDialog pBar = null;
	private ListView list = null;
	/**
	 * Shared query parameters: DownTask replaces them on every run, while SearchDownTask reuses
	 * and updates them.
	 */
	public SearchParameters par=null;
	public ViewHolder holder=null;
	/**
	 * Exceptions are only logged, so a failure here leaves later fields null.
	 */
	public LgdlbanktransferAdapter(Context context, Activity act, ListView lv) {
		try {
			this.context = context;  
		    list = lv;
		    pBar=BS.pb.getPBar(context, false, "正在查询,请稍候。。。");
		    maplist=new ArrayList<List<EntityBean>>();
		    mLayout = LayoutInflater.from(context);
		    par=getPar();
		    // Kept so the inner tasks can reattach this outer instance.
		    adapter=this;
		} catch (Exception e) {  
		    Log.i("LgdlbanktransferAdapter页面LgdlbanktransferAdapter构造函数出现异常:" ,e.toString());  
		}
	}
	public void pBarCancle() {
		try {
			if (pBar != null)
				pBar.cancel();
		} catch (Exception e) {
			Log.i("LgdlbanktransferAdapter页面pBarCancle()出现异常:", e + "");
		}
	}
	
	/**
	 * Does nothing when pBar is null; detaching the adapter empties the list while the first page
	 * loads.
	 */
	public void reFresh(){
		try {
			if (pBar != null) {
				pBar.show();
				pagenum = 1;
				list.setAdapter(null);
				listbean = null;
				maplist = new ArrayList<List<EntityBean>>();
				new DownTask().execute("");
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlbanktransferAdapter页面getPar()出现异常:", "" + e);
		}
	}
	
	/**
	 * Same reset as reFresh, but the fetch is filtered by ReceiptNum.
	 */
	public void search(String searpar) {
		try {
			if (pBar != null) {
				pBar.show();
				pagenum = 1;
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
	 * Example: with 3 cached pages and pagenum 2, size exceeds pagenum, so maplist.get(2) (page 3)
	 * is shown and pagenum becomes 3. Called again, size no longer exceeds pagenum, so pagenum
	 * becomes 4 and a fetch runs; an empty result rolls it back to 3.
	 */
	public void next(String searchpar) {
		try {
			int size = maplist.size();
			if (size > pagenum) {
				listbean = maplist.get(pagenum);
				pagenum++;
				list.setAdapter(this);
			} else {
				pBar.show();
				// An empty cache restarts numbering at page 1 instead of skipping ahead.
				if (size == 0) {
					pagenum = 1;
				}else{
				    pagenum++;
				}
				// A null search string selects the unfiltered task.
				if(searchpar!=null){
					new SearchDownTask().execute(searchpar);
				}else{
				    new DownTask().execute("");
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlbanktransferAdapter页面next()出现异常:", "" + e);
		}
	}
	
	/**
	 * The previous page is at index pagenum-2, e.g. pagenum 3 shows maplist.get(1), page 2. With
	 * an empty cache nothing happens.
	 */
	public void pre() {
		try {
			int size=maplist.size();
			if(size>0){
				if (1 == pagenum) {
					BS.pb.showToast(context, "已在首页", Toast.LENGTH_SHORT);
				} else {
					listbean = maplist.get(pagenum - 2);
					pagenum--;
					list.setAdapter(this);
				}
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlbanktransferAdapter页面pre()出现异常:", "" + e);
		}
	}
	
	/**
	 * With nothing cached it falls back to a full reload.
	 */
	public void first() {
		try {
			int size = maplist.size();
			if (size > 0) {
				pagenum=1;
				listbean = maplist.get(0);
				list.setAdapter(this);
			} else {
				reFresh();
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlbanktransferAdapter页面first()出现异常:", "" + e);
		}
	}
	
	/**
	 * Moves to the last cached page, not the last page the server holds.
	 */
	public void last() {
		try {
			int size = maplist.size();
			if (size > 0) {
				pagenum=size;
				listbean = maplist.get(size-1);
				list.setAdapter(this);
			} else {
				BS.pb.showToast(context, "已在尾页", Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			pBarCancle();
			Log.i("LgdlbanktransferAdapter页面last()出现异常:", "" + e);
		}
	}
	/**
	 * Returns null on failure; with par null both tasks return null and end in the no-data toast.
	 */
	public SearchParameters getPar(){
		SearchParameters par=null;
		 try { 
			    par = new SearchParameters("lgdlbanktransfer");
			    par.setPageSize(pagesize);  
		} catch (Exception e) {  
		    Log.i("LgdlbanktransferAdapter页面getPar()出现异常:" ,e.toString());  
		    par = null;
		}
		return par;
	}
	/**
	 * Filtered fetch: the ReceiptNum value is updated in place when present, so repeated searches
	 * never add a duplicate parameter.
	 */
	public class SearchDownTask extends AsyncTask<String, Void, EntityBeanSet> {
		@Override
		public EntityBeanSet doInBackground(String... params) {
			EntityBeanSet beenset = null;
			try {
				if(par!=null){
					par.setPageNum(pagenum);
					// A null search string leaves any earlier ReceiptNum value in force.
					if(params[0]!=null){
						if(par.getParameter("ReceiptNum")!= null){
							par.getParameter("ReceiptNum").setValue(params[0]);
						}else{
							par.addParameter("ReceiptNum", params[0], Types.VARCHAR);
						}
					}
					beenset = (EntityBeanSet) BS.client.call("beanSearch",EntityBeanSet.class, par);
				}
			} catch (Exception e) {
				// Cancels the dialog so it does not stay up after a failed call.
				if (pBar != null)
					pBar.cancel();
				Log.i("BuildingAdapter页面doInBackground()出现异常:", e.toString());
			}
			return beenset;
		}
	
		@Override
		public void onPostExecute(EntityBeanSet beenset) {
			try {
				if (beenset!=null&&beenset.getResult().length>0) {
						int size = beenset.getResult().length;
						listbean = new ArrayList<EntityBean>();
						for (int i = 0; i < size; i++) {
							try {
								listbean.add(beenset.getResult()[i]);
							} catch (Exception e) {
								Log.i("LgdljzpziAdapter页面onPostExecute,listbean.add()出现异常:",""+e);
							}
						}
						// Pages are appended, never inserted, which is what keeps each index equal
						// to pagenum-1.
						maplist.add(listbean);
						if(list!=null){
							list.setAdapter(adapter);
						}
						pBar.cancel();
				}else{
					pBar.cancel();
					// Undoes the increment made by next, so pagenum stays on the last page that
					// was shown.
					if(pagenum>1){
						pagenum--;
					}
					BS.pb.showToast(context, "暂无数据", Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
				if (pBar != null)
					pBar.cancel();
				Log.i("LgdljzpziAdapter页面onPostExecute()出现异常:", "" + e);
			}
		}
	}
	/**
	 * Unfiltered fetch of the page named by pagenum.
	 */
	public class DownTask extends AsyncTask<String, Void, EntityBeanSet> {
		@Override
		public EntityBeanSet doInBackground(String... params) {
			EntityBeanSet beenset = null;
			try {
				if(par!=null){
					// Fresh parameters drop any ReceiptNum filter left over from a search.
					par=getPar();
					par.setPageNum(pagenum);
					beenset = (EntityBeanSet) BS.client.call("beanSearch",EntityBeanSet.class, par);
				}
			} catch (Exception e) {
				if (pBar != null)
					pBar.cancel();
				Log.i("LgdlbanktransferAdapter页面doInBackground()出现异常:", e.toString());
			}
			return beenset;
		}
	
		@Override
		public void onPostExecute(EntityBeanSet beenset) {
			try {
				if (beenset!=null&&beenset.getResult().length>0) {
						int size = beenset.getResult().length;
						listbean = new ArrayList<EntityBean>();
						for (int i = 0; i < size; i++) {
							try {
								listbean.add(beenset.getResult()[i]);
							} catch (Exception e) {
								Log.i("LgdlbanktransferAdapter页面onPostExecute,listbean.add()出现异常:",""+e);
							}
						}
						maplist.add(listbean);
						if(list!=null){
							list.setAdapter(adapter);
						}
						pBar.cancel();
				}else{
					pBar.cancel();
					if(pagenum>1){
						pagenum--;
					}
					BS.pb.showToast(context, "暂无更多数据", Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
				if (pBar != null)
					pBar.cancel();
				Log.i("LgdlbanktransferAdapter页面onPostExecute()出现异常:", "" + e);
			}
		}
	}
	@Override
	public int getCount() {
		int size=0;
		try {
			size = listbean.size();
		} catch (Exception p) {
			Log.i("LgdlbanktransferAdapter页面getCount()出现异常:", p.toString());
		}
		return size;
	}

	@Override
	public EntityBean getItem(int position) {
		EntityBean item = null;
		try {
			item = listbean.get(position);
		} catch (Exception p) {
			Log.i("LgdlbanktransferAdapter页面getItem()出现异常:", p.toString());
		}
		return item;
	}
	/**
	 * Returns the field's text, or null when the field is absent or the lookup fails.
	 */
	public String getItemDataId(int position, String meldata) {
		String data = null;
		try {
			data = listbean.get(position).get(meldata) == null ? null : listbean
					.get(position).get(meldata).toString();
		} catch (Exception p) {
			Log.i("LgdlbanktransferAdapter页面getItemDataId()出现异常:", p.toString());
		}
		return data;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}
	/**
	 * Caches a row's text views so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView index = null;
		private TextView ReceiptType = null;
		private TextView ReceiptNum = null;
		private TextView SettlementUnit = null;
	}
	/**
	 * Clears a recycled row so values from its earlier record do not carry over.
	 */
	public void resetViewHolder(ViewHolder holder) {
		holder.index.setText(null);
		holder.ReceiptType.setText(null);
		holder.ReceiptNum.setText(null);
		holder.SettlementUnit.setText(null);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayout.inflate(R.layout.zijinmanageritem, null);
				holder.index = (TextView) convertView
						.findViewById(R.id.index);
                holder.ReceiptType = (TextView) convertView
						.findViewById(R.id.ReceiptType);
                holder.ReceiptNum = (TextView) convertView
						.findViewById(R.id.ReceiptNum);
                holder.SettlementUnit = (TextView) convertView
						.findViewById(R.id.SettlementUnit);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				resetViewHolder(holder);
			}
			// Number across pages: pagenum 3, pagesize 10, position 0 gives 21.
			holder.index.setText(""+((pagenum-1)*pagesize+1+position));
			holder.ReceiptType.setText(listbean.get(position).get(
					"ReceiptType") == null ? "" : listbean.get(position)
					.get("ReceiptType").toString());
			holder.ReceiptNum.setText(listbean.get(position).get(
					"ReceiptNum") == null ? "" : listbean.get(position)
					.get("ReceiptNum").toString());
			holder.SettlementUnit.setText(listbean.get(position).get(
					"SettlementUnit") == null ? "" : listbean.get(position)
					.get("SettlementUnit").toString());
		} catch (Exception e) {
			Log.i("LgdlcashaccesstableAdapter页面getView()出现异常:", e.toString());
			Log.i("异常位置:", "" + position);
			// On failure a blank row is inflated so the list still gets a view.
			convertView = mLayout.inflate(R.layout.zijinmanageritem, null);
		}
		return convertView;
	}

	

}
