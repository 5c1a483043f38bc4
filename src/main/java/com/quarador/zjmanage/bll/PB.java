package com.quarador.zjmanage.bll;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.ResultSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.LEAP.Base.Service.LEAPServiceClient;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@SuppressLint({ "SimpleDateFormat", "SdCardPath", "NewApi", "HandlerLeak", "DefaultLocale", "WorldReadableFiles", "WorldWriteableFiles" })
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PB {
	
	public SimpleDateFormat dateSimple=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public SimpleDateFormat dateSimple2=new SimpleDateFormat("yyyy年MM月dd日  E");
	public SimpleDateFormat dateSimple3=new SimpleDateFormat("yyyy-MM-dd");
	Calendar dateAndTime = Calendar.getInstance();
	
	

	// 更新网格数据表view_area
	public void upAreaid(Context context) {
		try {
			String sql="select * from view_area where 网格id like '"+ BS.areaid.substring(0, 9)+"%' order by  网格id";
			BS.db.getBeanSetInsertTable(context,sql,"view_area", true);
		} catch (Exception e) {
			Log.i("PB方法类 upAreaid()方法出现异常:", "" + e);
		}
	}
	// 初始化保存文件的目录,依次尝试各个候选路径
	public void setDir() {
		try {
			if (!BS.dir.exists()) {
				BS.dir.mkdir();
				BS.wltlib.mkdir();
				new File(BS.dir + "/images").mkdir();
				if (!BS.dir.exists()) {
					BS.dir = new File("/pda");
					BS.wltlib = new File("/wltlib");
					BS.wltlib.mkdir();
					BS.dir.mkdir();
					new File(BS.dir + "/images").mkdir();
					if (!BS.dir.exists()) {
						BS.dir = new File("/data/media/DCIM/pda");
						BS.dir.mkdir();
						BS.wltlib = new File("/data/media/DCIM/wltlib");
						BS.wltlib.mkdir();
						new File(BS.dir + "/images").mkdir();
						if (!BS.dir.exists()) {
							BS.dir = new File("/udisk/pda");
							BS.dir.mkdir();
							BS.wltlib = new File("/udisk/wltlib");
							BS.wltlib.mkdir();
							new File(BS.dir + "/images").mkdir();
							if (!BS.dir.exists()) {
								BS.dir = new File("/udisk1/pda");
								BS.wltlib = new File("/udisk1/wltlib");
								BS.wltlib.mkdir();
								BS.dir.mkdir();
								new File(BS.dir + "/images").mkdir();
								if (!BS.dir.exists()) {
									BS.dir = new File("/sdcard/udisk/pda");
									BS.dir.mkdir();
									BS.wltlib = new File("/sdcard/udisk/wltlib");
									BS.wltlib.mkdir();
									new File(BS.dir + "/images").mkdir();
									if (!BS.dir.exists()) {
										BS.dir = new File("/sdcard/udisk1/pda");
										BS.wltlib = new File("/sdcard/udisk1/wltlib");
										BS.wltlib.mkdir();
										BS.dir.mkdir();
										new File(BS.dir + "/images").mkdir();
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Log.i("PB方法类 setDir()方法出现异常:", "" + e);
		}
	}

	// UUID
	public String getUUID() {
		String uid = null;
		try {
			uid = (UUID.randomUUID() + "").replaceAll("-", "");
		} catch (Exception e) {
			uid = "99999999";
			Log.i("PB方法类 getUUID()方法出现异常:", "" + e);
		}
		return uid;
	}

	// 设置leap服务地址
	public void setLeapClient(String leapAddress) {
		try {
			BS.client = new LEAPServiceClient(leapAddress, true);
		} catch (Exception e) {
			Log.i("初始化Leap服务地址出现异常", "" + e);
		}
	}
	
    //得到当前时间
    public String getNowTime(){
    	String time=null;
    	try{
    		time=dateSimple.format(new java.util.Date());
    		
    	}catch(Exception e){
    		Log.i("PB方法类 getNowTime()方法出现异常:", "" + e);
    	}
    	return time;
    }
    public String getNowTime2(){
    	String time=null;
    	try{
    		time=dateSimple3.format(new java.util.Date());
    		
    	}catch(Exception e){
    		Log.i("PB方法类 getNowTime()方法出现异常:", "" + e);
    	}
    	return time;
    }
    
  //得到当前日期和星期
    public String getNowTimeWeek(){
    	String time=null;
    	try{
    		time=dateSimple2.format(new java.util.Date());
    		
    	}catch(Exception e){
    		Log.i("PB方法类 getNowTimeWeek()方法出现异常:", "" + e);
    	}
    	return time;
    }
    
    //设置修改日期
	public void setTime(Context context,final TextView textView){
		try{
			DatePickerDialog dataPicker =new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {//点击确定被触发
			
					try{
						dateAndTime.set(Calendar.YEAR, year);
						dateAndTime.set(Calendar.MONTH, monthOfYear);
						dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						if(textView!=null){
							textView.setText(dateSimple.format(dateAndTime.getTime()).subSequence(0, 10));
				    	  }
					}catch(Exception e){
						Log.i("PB方法类onDateSet()出现异常:", "" + e);
					}
				}
			}, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
			dataPicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					textView.setText("");
				}
			});
			dataPicker.show();
		  }catch(Exception e){
			  Log.i("PB方法类setTime()出现异常:", "" + e);
		  }
	  }
    //设置修改日期
  	public void setTime(Context context,final EditText editText){
  		try{
  			DatePickerDialog dataPicker =new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {
  				public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {//点击确定被触发
  			
  					try{
  						dateAndTime.set(Calendar.YEAR, year);
  						dateAndTime.set(Calendar.MONTH, monthOfYear);
  						dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
  						if(editText!=null){
  							editText.setText(dateSimple.format(dateAndTime.getTime()).subSequence(0, 10));
  				    	  }
  					}catch(Exception e){
  						Log.i("PB方法类onDateSet()出现异常:", "" + e);
  					}
  				}
  			}, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
  			dataPicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					editText.setText("");
				}
			});
  			dataPicker.show();
  		  }catch(Exception e){
  			  Log.i("PB方法类setTime()出现异常:", "" + e);
  		  }
  	}
    //设置StrictMode检测策略
	public void setWebServer(){
		try {
			
			if (android.os.Build.VERSION.SDK_INT > 10) {
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
			}
			
		} catch (Exception e) {
			Log.i("PB类setWebServer()出现异常:",""+e);
		}
	}
	
	//跳转到其他界面
	public void toNext(Activity activity, Class<?> ToActClass,Bundle bundel){
		try{
			Intent intent = new Intent();
			intent.setClass(activity, ToActClass);
			if(bundel!=null){
				intent.putExtras(bundel);
			}
			activity.startActivityForResult(intent,12);
		}catch(Exception e){
			Log.i("PB类toNext()出现异常:",""+e);
		}
	}
	
	//跳转到其他界面并自动删除本身
	public void toNextDelete(Activity activity, Class<?> ToActClass,Bundle bundel){
		try{
			Intent intent = new Intent();
			intent.setClass(activity, ToActClass);
			if(bundel!=null){
				intent.putExtras(bundel);
			}
			activity.startActivityForResult(intent,12);
			activity.finish();
		}catch(Exception e){
			Log.i("PB类toNextDelete()出现异常:",""+e);
		}
	}
	
	//得到一个ProgressDialog进度条控件
	public ProgressDialog getPBar(Context context,boolean is,String text){
		ProgressDialog progressBar = null;
		try{
			progressBar=new ProgressDialog(context);
			progressBar.setMessage(text);
			progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressBar.setCancelable(is);
		}catch(Exception e){
			progressBar=null;
			Log.i("PB类的getPBar()方法出现异常:", "" + e);
		}
		return progressBar;
	}
	//简单的 对话框
    public void showDialog(Context context, String message){ 
    	try{
    		new AlertDialog.Builder(context)
			.setMessage(message)
			.setNegativeButton("确定",null)
			.create()
			.show();
    	}catch(Exception e){
			Log.i("PB类的getDialog()方法出现异常:", "" + e);
		}
    }
    
  //系统菜单的退出对话框
    public void exitSysDialog(final Activity activity){
    	try{
    		new AlertDialog.Builder(activity)
			.setMessage("确认退出系统?")
			.setCancelable(false)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					activity.finish();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
			})
			.show();
    	}catch(Exception e){
			Log.i("PB类的exitDialog()方法出现异常:", "" + e);
		}
    }
	 
	//简单的 退出对话框
    public void exitDialog(String message, final Activity activity){
    	try{
    		new AlertDialog.Builder(activity)
			.setMessage("确认退出系统?")
			.setCancelable(false)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					activity.finish();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
			})
			.show();
    	}catch(Exception e){
			Log.i("PB类的exitDialog()方法出现异常:", "" + e);
		}
    }
    
	 
	  //是否跳转到下一个界面
    public Dialog makeDialog(Context context,String message,final Activity activity,final Class<?> ToActClass) {
    	AlertDialog dialog = null;
 		try{
 			dialog=new AlertDialog.Builder(context)
					.setTitle("提示").setMessage(message)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							Intent intent = new Intent();
							intent.setClass(activity, ToActClass);
							activity.startActivityForResult(intent, 12);
							activity.finish();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					}).create();
 			
 		}catch(Exception e){
 			dialog=null;
 			Log.i("PB类的makeDialog()方法出现异常:", "" + e);
 		}
 		return dialog;
 	}
 //是否取消对话框 并跳转到下一个界面
   public void showCancle(Context context,String message,final Activity activity,final Class<?> toclass) {
     if(context!=null&&activity!=null){
 		try{
 			new AlertDialog.Builder(context)
 			.setTitle("提示").setMessage(message)
 			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
 				@Override
 				public void onClick(DialogInterface arg0, int arg1) {
 					try{
 						Intent intent = new Intent();
 						intent.setClass(activity, toclass);
 						activity.startActivityForResult(intent, 12);
 						activity.finish();
 					}catch(Exception e){
 			 			Log.i("PB类的setPositiveButton()  onClick方法出现异常:", "" + e);
 			 		}
 				}
 			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
 				@Override
 				public void onClick(DialogInterface arg0, int arg1) {
 					try{
 						arg0.cancel();
 					}catch(Exception e){
 			 			Log.i("PB类的setNegativeButton()  onClick方法出现异常:", "" + e);
 			 		}
 				}
 			}).create().show();
 		}catch(Exception e){
 			Log.i("PB类的showCancle()方法出现异常:", "" + e);
 		}
     }
    }
	
	/***
	 * 显示提示框 islong为Toast.LENGTH_LONG时长时间显示,否则短时间显示
	 */
    public void showToast(Context context, String message,int islong){ 
    	try{
       	    if(context!=null&&message!=null&&!"".equals(message)){
	    		if(Toast.LENGTH_LONG==islong){
	    			Toast.makeText(context, message,Toast.LENGTH_LONG).show();
	    		}else{
	    			Toast.makeText(context, message,Toast.LENGTH_SHORT).show();
	    		}
       	    }
       }catch(Exception e){
		Log.i("PB类的getDialog()方法出现异常:", "" + e);
       }
  }
	// 判断网络连接是否可用
	public boolean isConnect(Context context) {
		boolean is = false;
		try {
			// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
			ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				is = networkInfo.isAvailable();
			}
		} catch (Exception e) {
			Log.i("PB类的isConnect()方法出现异常:", "" + e);
		}
		return is;
	}
	
	//把实体的各字段值放入bundle
	public Bundle getBundle(EntityBean ItemData){	
			Bundle bundel=new Bundle();
			if(ItemData!=null){
				try{
					int size=ItemData.size();
					String[] value =ItemData.getBeanFieldNames();
					for(int index=0;index<size;index++){	
						try{
							String medata = value[index];
							if (ItemData.get(medata) != null && !"".equals(ItemData.get(medata))) {
								bundel.putString(value[index], ""+ItemData.get(medata));
							}else{
								bundel.putString(value[index], null);
							}
						}catch(Exception e){}
					}
				}catch(Exception e){
					bundel=null;
					Log.i("PB类的getBundle()方法出现异常:", "" + e);
				}
			}else{
				bundel=null;
			}
	     return bundel;
	}
	
	/**
	 * 添加“加载更多”的View [带背景]
	 * 
	 * @param tablist
	 * @param context
	 * @param drawable
	 * @return
	 */
	public Button addTabListBottomView(ListView tablist,Context context, Drawable drawable) {
		Button myButton=null;
		try {
			// 页脚（“加载更多”按钮）
			ViewGroup.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,80);
			ViewGroup.LayoutParams FFlayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout mbottomLayout = new LinearLayout(context);
			myButton = new Button(context);
			mbottomLayout.setOrientation(LinearLayout.HORIZONTAL);
			myButton.setText("加载更多...");
			myButton.setTextSize(15);
			myButton.setTextColor(Color.BLACK);
			myButton.setGravity(Gravity.CENTER);
			myButton.setBackgroundDrawable(drawable);
			mbottomLayout.addView(myButton, FFlayoutParams);
			mbottomLayout.setGravity(Gravity.CENTER);
			LinearLayout listviewfootview = new LinearLayout(context);
			listviewfootview.addView(mbottomLayout, mLayoutParams);
			listviewfootview.setGravity(Gravity.CENTER);
			tablist.addFooterView(listviewfootview);
		} catch (Exception e) {
			myButton=null;
			Log.i("PB类getTabListBottomView()出错:", "" + e);
		}
		return myButton;
	}
	
	//验证身份证号码
	public  boolean checkCardId(String CardId){
			boolean dataBoolean=false;
			try {
				int sigma = 0;
				Integer[] a = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
				String[] w = { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };
				for (int i = 0; i < 17; i++) {
					int ai = Integer.parseInt(CardId.substring(i, i + 1));
					int wi = a[i];
					sigma += ai * wi;
				}
				int number = sigma % 11;
				String check_number = w[number];
				if (CardId.substring(17).equalsIgnoreCase(check_number)) {
					dataBoolean=true;
				}
			} catch (Exception e) {
				Log.i("PB类的checkCardId()方法出现异常:", "" + e);
			}
			return dataBoolean;
	}
	
	//得到民族 的值
	public String getNationvalue(String value){
		try{
			if(value!=null){
				if("01".equals(value)){
					value="汉族";
				}else if("02".equals(value)){
					value="蒙古族";
				}else if("03".equals(value)){
					value="回族";
				}else if("04".equals(value)){
					value="藏族";
				}else if("05".equals(value)){
					value="维吾尔族";
				}else if("06".equals(value)){
					value="苗族";
				}else if("07".equals(value)){
					value="彝族";
				}else if("08".equals(value)){
					value="壮族";
				}else if("09".equals(value)){
					value="布依族";
				}else if("10".equals(value)){
					value="朝鲜族";
				}else if("11".equals(value)){
					value="满族";
				}else if("12".equals(value)){
					value="侗族";
				}else if("13".equals(value)){
					value="瑶族";
				}else if("14".equals(value)){
					value="白族";
				}else if("15".equals(value)){
					value="土家族";
				}else if("16".equals(value)){
					value="哈尼族";
				}else if("17".equals(value)){
					value="哈萨克族";
				}else if("18".equals(value)){
					value="傣族";
				}else if("19".equals(value)){
					value="黎族";
				}else if("20".equals(value)){
					value="傈僳族";
				}else if("21".equals(value)){
					value="佤族";
				}else if("22".equals(value)){
					value="畲族";
				}else if("23".equals(value)){
					value="高山族";
				}else if("24".equals(value)){
					value="拉祜族";
				}else if("25".equals(value)){
					value="水族";
				}else if("26".equals(value)){
					value="东乡族";
				}else if("27".equals(value)){
					value="纳西族";
				}else if("28".equals(value)){
					value="景颇族";
				}else if("29".equals(value)){
					value="柯尔克孜族";
				}else if ("30".equals(value)) {
					value="土族";
				}else if("31".equals(value)){
					value="达翰尔族";
				}else if("32".equals(value)){
					value="仫佬族";
				}else if("33".equals(value)){
					value="羌族";
				}else if("34".equals(value)){
					value="布朗族";
				}else if("35".equals(value)){
					value="撒拉族";
				}else if("36".equals(value)){
					value="毛南族";
				}else if("37".equals(value)){
					value="仡佬族";
				}else if("38".equals(value)){
					value="锡伯族";
				}else if("39".equals(value)){
					value="阿昌族";
				}else if("40".equals(value)){
					value="普米族";
				}else if("41".equals(value)){
					value="塔吉克族";
				}else if("42".equals(value)){
					value="怒族";
				}else if("43".equals(value)){
					value="乌孜别克族";
				}else if("44".equals(value)){
					value="俄罗斯族";
				}else if("45".equals(value)){
					value="鄂温克族";
				}else if("46".equals(value)){
					value="德昂族";
				}else if("47".equals(value)){
					value="保安族";
				}else if("48".equals(value)){
					value="裕固族";
				}else if("49".equals(value)){
					value="京族";
				}else if("50".equals(value)){
					value="塔塔尔族";
				}else if("51".equals(value)){
					value="独龙族";
				}else if("52".equals(value)){
					value="鄂伦春族";
				}else if("53".equals(value)){
					value="赫哲族";
				}else if("54".equals(value)){
					value="门巴族";
				}else if("55".equals(value)){
					value="珞巴族";
				}else if("56".equals(value)){
					value="基诺族";
				}else if("57".equals(value)){
					value="其它";
				}
				
			}
		}catch(Exception e){
			Log.i("PB类 getNationvalue()方法出现异常:", "" + e);
		}
		return value;
	}
	
	public ProgressDialog pBar = null;
	
	class Task extends AsyncTask<String, Void, String> {
		boolean istrue=false;
		@Override
		protected String doInBackground(String... been) {
			String login_str=null;
			try{
				if(context!=null){
					boolean istrue = BS.db.getBeanSetInsertTable(context,getcodevaluesql(BS.areaid.substring(0,9)),"leapcodevalue",true);
					if(istrue){
						BS.db.execSQL(context,"insert into uplog values('"+BS.apkname+"','"+BS.version+"') ","uplog",true);
						login_str = "1";
					}
				}
			}catch(Exception e){
				if(pBar!=null){
					pBar.cancel();
					pBar=null;
				}
				Log.i("PB页面----doInBackground()出现异常:", ""+e);
			}
			return login_str;
		}

		@Override
		protected void onPostExecute(String login) {
			try{
				if(pBar!=null){
					pBar.cancel();
					pBar=null;
				}
				if(login!=null){
				  Toast.makeText(context, "更新完毕", Toast.LENGTH_LONG).show();
				}else{
				  Toast.makeText(context,"更新代码表失败", Toast.LENGTH_LONG).show();
				}
			}catch(Exception e){
				if (pBar != null) {
					pBar.cancel();
					pBar = null;
				}
				Log.i("PB----onPostExecute()出现异常:", ""+ e);
			}
		}
	}
	
	public  void upLeapCode(Context con){
		try{
			if (BS.istrue != null) {
				if ("1".equals(BS.istrue)) {
					context=con;
					Cursor cursor=getCursor(con,"select apk from uplog where apk='"+BS.apkname+"' and vision='"+BS.version+"'");					
				    if(cursor!=null&&cursor.getCount()>0){
				    	cursor.close();
				    }else{
				    	pBar=BS.pb.getPBar(con, false, "正在更新代码表。。。");
				    	pBar.show();
						new Task().execute("");

				    }
				}
			}
			
		}catch(Exception e){
			if(pBar!=null){
				pBar.cancel();
				pBar=null;
			}
			Log.i("PB方法类 upLeapCode()方法出现异常:", "" + e);
		}
	}
	
	//得到房屋 sql
	public String getHouseSql(String buildingid){
		 String house_sql=null;
		  if(buildingid!=null){
			 try{
				 house_sql="select id,areaid,name,buildingname,doorplate,houseaddress,code,housestair,businessarea,officerarea,"+
							"livearea,factoryarea,storearea, otherarea,housearea,houseusage,housetypeid,housecertificationid,"+
							"ownername,papertype,cardno,ownertel,owneraddress,agentname, agentcardtype,agentcardno,agenttel,"+
							"agentaddress,housecertification,certificationaddress,controller,registrar,registertime from house"+
							" where (id in (select distinct houseid from viewuserhouse where buildingid='"+escapeSqlString(buildingid)+"') "+
							"and isvalid::text='1' and delmark::text='0') " +
							" or id in(select distinct houseid from pdauserhouse where userid='"+escapeSqlString(""+BS.userid)+"')"+
							" order by buildingid,name"; 
			 }catch(Exception e){
				 house_sql=null;
				 Log.i("PB页面getHouseSql()出现异常:",""+e);
			 }
		  }
		return house_sql;
	}
	
	/****
	 * 根据地址id显示一些选择的  可选网格
	 * @param con
	 * @param title
	 * @param textView
	 */
	public void showAreaidItems(Context con,String title,TextView textView){
	  try{
		  String sql="select 网格 from view_area where 网格id like '"+ BS.areaid.substring(0, 12)+"%' order by  网格id";
		  CharSequence[] items=getItems(con,sql,"网格");
		  if(items!=null){
			 showItems(con, items, title, -1, textView);
		  }
	  }catch(Exception e){
		  Log.i("PB页面showAreaidItems()出现异常:",""+e);
	  }
	}
	
	/****
	 * 根据地址id显示一些选择的  可选网格
	 * @param con
	 * @param title
	 * @param editText
	 */
	public void showAreaidItems(Context con,String title,EditText editText){
		  try{
			  String sql="select 网格 from view_area where 网格id like '"+ BS.areaid.substring(0, 12)+"%' order by  网格id";
			  CharSequence[] items=getItems(con,sql,"网格");
			  if(items!=null){
				 showItems(con, items, title, -1, editText);
			  }
		  }catch(Exception e){
			  Log.i("PB页面showAreaidItems()出现异常:",""+e);
		  }
		}
		
    /****
     * 根据sql 和 指定列  得到一个值的数组
     * @param con
     * @param sql
     * @param meledata
     * @return
     */
	 public CharSequence[] getItems(Context con,String sql,String meledata){
		 CharSequence[] items=null;
		 if(con!=null){
			try{
				SqlHelper db = new SqlHelper(con);
				SQLiteDatabase sdb = db.getReadableDatabase();
				Cursor cur = sdb.rawQuery(sql, null);
				if(cur.getCount()==0){
					items=null;
				}else{
					db.close();
					sdb.close();
					items = new CharSequence[cur.getCount()];
					int index = 0;
					cur.moveToFirst();  
					while (!cur.isAfterLast()) {  
						try{
						    items[index] = cur.getString(cur.getColumnIndex(meledata));
						    index++;
						}catch(Exception e){}
						cur.moveToNext();  
					}
					cur.close();
				}
			}catch(Exception e){
				items=null;
				Log.i("PB类 getItems()方法出现异常:",""+e);
			}
		 }
		 return items;
	 }
    /****
     * 根据sql 和 指定列  得到一个值的数组组集合
     * @param con
     * @param sql
     * @param meledata
     * @return
     */
	 public List<CharSequence[]> getItemsArray(Context con,String sql,String... meledata){
		 List<CharSequence[]> lists = null;
		 SqlHelper db =null;
		 SQLiteDatabase sdb=null;
		 Cursor cur=null;
		 if(con!=null){
			try{
				db = new SqlHelper(con);
				sdb = db.getReadableDatabase();
				cur = sdb.rawQuery(sql, null);
				if(cur.getCount()==0){
					db.close();
					sdb.close();
					cur.close();
					lists=null;
				}else{
					CharSequence[] items1 = new CharSequence[cur.getCount()];
					CharSequence[] items2 = new CharSequence[cur.getCount()];
					int index = 0;
					cur.moveToFirst();  
					while (!cur.isAfterLast()) {  
						try{
						    items1[index] = cur.getString(cur.getColumnIndex(meledata[0]));
						    items2[index] = cur.getString(cur.getColumnIndex(meledata[1]));
						    index++;
						}catch(Exception e){}
						cur.moveToNext();  
					}
					db.close();
					sdb.close();
					cur.close();
					if(items1==null||items2==null||items1.length<=0||items2.length<=0){
						lists=null;
					}else{
						lists = new ArrayList<CharSequence[]>();
						lists.add(0, items1);
						lists.add(1, items2);
					}
				}
			}catch(Exception e){
				if(db!=null){
					db.close();
				}
				if(sdb!=null){
					sdb.close();
				}
				if(cur!=null){
					cur.close();
				}
				lists=null;
				Log.i("PB类 getItems()方法出现异常:",""+e);
			}
		 }
		 return lists;
	 }
	 
	 /*****
	  * 显示信息
	  * @param con
	  * @param items
	  * @param title
	  * @param editText
	  */
	 public void showItems(final Context con,final CharSequence[] items,String title,int checkedItem,final EditText editText){
		  try{
			  if(con!=null&&items!=null&&items.length>0){
				AlertDialog.Builder a=new AlertDialog.Builder(con);
				a.setTitle(title);
				a.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try{
						  editText.setText(items[which]);
						  dialog.cancel();
						}catch(Exception e){
							Log.i("PB类的showItems() onClicks方法出现异常:", "" + e);
						}
					}
				});
				a.create().show();
			  }
		  }catch(Exception e){
			  Log.i("PB类的showItems() onClicks方法出现异常:", "" + e);
		  }
	 }
	 /*****
	  * 显示信息
	  * @param con
	  * @param items
	  * @param title
	  * @param textView
	  */
	 public void showItems(final Context con,final CharSequence[] items,String title,int checkedItem,final TextView textView){
		  try{
			  if(con!=null&&items!=null&&items.length>0){
				AlertDialog.Builder a=new AlertDialog.Builder(con);
				a.setTitle(title);
				a.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try{
						  textView.setText(items[which]);
						  dialog.cancel();
						}catch(Exception e){
							Log.i("PB类的showItems() onClicks方法出现异常:", "" + e);
						}
					}
				});
				a.create().show();
			  }
		  }catch(Exception e){
			  Log.i("PB类的showItems() onClicks方法出现异常:", "" + e);
		  }
	 }
	 
	 private Dialog Dialog=null;
	 
	 public void setLoading(){
		 try{
			 BS.checkCtring.setSpan(new ForegroundColorSpan(Color.RED), 0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 }catch(Exception e){
			 Log.i("PB类的setLoading()方法出现异常:", "" + e);
		 }
	 }
	 
	 public void showCheck(Context con){
		 try{
			 Dialog=new AlertDialog.Builder(con)
				.setTitle("提示")
				.setMessage(BS.checkCtring)
				.setNegativeButton("确定",null)
				.create();
				Dialog.show();
				Dialog=null;
			}catch(Exception e){
				Dialog=null;
				Log.i("PB类的showCheck()方法出现异常:", "" + e);
		}
	}
	 
	 //设置VPN网络
	 public void setVpn(Context context){
		 try{
			Intent intent=null;
			if (android.os.Build.VERSION.SDK_INT > 10) {
				intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			} else {
				intent = new Intent();
				ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
				intent.setComponent(comp);
				intent.setAction("android.intent.action.VIEW");
			}
			context.startActivity(intent);
		 }catch(Exception e){
			 Log.i("PB类的setVpn()方法出现异常:", "" + e);
		 }
	 }
	
	/**
	* 启动APP
	*/
	public void openApp(Context context,String pakgename,String classname){
		 try{
			 Intent intent=new Intent();
		     ComponentName component = new ComponentName(pakgename, classname);
		     intent.setComponent(component);
		     intent.setAction("android.intent.category.DEFAULT");
		     context.startActivity(intent);
		 }catch(Exception e){
			 Log.i("PB类的openApp()方法出现异常:", "" + e);
		 }
	 }
	
	/****
	 * 根据模块名和字段名得到字段的中文名称
	 * @param metaName 字段名
	 * @param HistoryStepsBeenDatamodule 模块名
	 * @return
	 */
	public String getBeanMetasChinese(String metaName,String HistoryStepsBeenDatamodule){
		   String datavalue=null;
		   String metaStr = "";
		   if(HistoryStepsBeenDatamodule!=null&&!"".equals(HistoryStepsBeenDatamodule)){
			try {
				if (HistoryStepsBeenDatamodule.equals("unitiveprocessup")){
					if (metaName.equals("concontent")) {
						metaStr = "办理详情";
					} else if (metaName.equals("transactor")) {
						metaStr = "处理人";
					} else if (metaName.equals("transacttime")) {
						metaStr = "处理时间";
					}
				} else if (HistoryStepsBeenDatamodule.equals("unitivefilter")) {
					if (metaName.equals("datetime")) {
						metaStr = "办理期限";
					}else if(metaName.equals("filtermind")) {
						metaStr = "调处/分流\n意见";
					}else if (metaName.equals("filtername")) {
						metaStr = "调处/分流\n人";
					} else if (metaName.equals("filtertime")) {
						metaStr = "调处/分流\n时间";
					} else if (metaName.equals("mainunit")) {
						metaStr = "主办单位";
					} else if (metaName.equals("aidanceunit")) {
						metaStr = "协办单位";
					} else if (metaName.equals("transacttimelimit")) {
						metaStr = "办理期限";
					}
				} else if (HistoryStepsBeenDatamodule.equals("eventslefprocess")) {
					if (metaName.equals("processcontent")) {
						metaStr = "办理详情";
					} else if (metaName.equals("upname")) {
						metaStr = "处理人";
					} else if (metaName.equals("uptime")) {
						metaStr = "处理时间";
					}else if (metaName.equals("dutyleader")) {
						metaStr = "责任领导";
					} else if (metaName.equals("dutytime")) {
						metaStr = "办理时间";
					} else if (metaName.equals("mainperson")) {
						metaStr = "主办人员";
					}
				} else if (HistoryStepsBeenDatamodule.equals("unitiverequesetdefer")) {// 延期申请
					if (metaName.equals("datetime")) {
						metaStr = "新结案\n期限";
					} else if (metaName.equals("concontent")) {
						metaStr = "申请延\n时原因";
					} else if (metaName.equals("transactor")) {
						metaStr = "申请人";
					} else if (metaName.equals("transacttime")) {
						metaStr = "申请时间";
					}
				}else if (HistoryStepsBeenDatamodule.equals("unitivefiles")) {// 留档
					if (metaName.equals("concontent")) {
						metaStr = "留档意见";
					} else if (metaName.equals("transactor")) {
						metaStr = "留档人";
					} else if (metaName.equals("transacttime")) {
						metaStr = "留档时间";
					}
				}else if (HistoryStepsBeenDatamodule.equals("unitiverecord")) {
					if (metaName.equals("concontent")) {
						metaStr = "内容";
					} else if (metaName.equals("transactor")) {
						metaStr = "记录人";
					} else if (metaName.equals("transacttime")) {
						metaStr = "记录时间";
					}
				} else if (HistoryStepsBeenDatamodule.equals("unitiveconfirmsolve")) {// 结案
					if (metaName.equals("concontent")) {
						metaStr = "结案意见";
					} else if (metaName.equals("replytime")) {
						metaStr = "答复时间";
					} else if (metaName.equals("manattitude")) {
						metaStr = "答复当\n事人";
					}
				}else if (HistoryStepsBeenDatamodule.equals("ewtleadership")) {// 拟办
					if (metaName.equals("transactidea")) {
						metaStr = "拟办意见";
					} else if (metaName.equals("remarks2")) {
						metaStr = "是否短信";
					} else if (metaName.equals("problemperson")) {
						metaStr = "拟办人";
					} else if (metaName.equals("problemtime")) {
						metaStr = "拟办时间";
					}
				}else if (HistoryStepsBeenDatamodule.equals("upfenliu")) {// 上报
					if (metaName.equals("upren")) {
						metaStr = "上报人";
					} else if (metaName.equals("uptime")) {
						metaStr = "上报时间";
					} else if (metaName.equals("beizhu")) {
						metaStr = "备注";
					}
				}else if (HistoryStepsBeenDatamodule.equals("unitiveleadmind")) {// 批示
					if (metaName.equals("concontent")) {
						metaStr = "批示内容";
					} else if (metaName.equals("transactor")) {
						metaStr = "批示人";
					} else if (metaName.equals("transacttime")) {
						metaStr = "批示时间";
					}
				}else if (HistoryStepsBeenDatamodule.equals("ewtleadother")) {// 送审
					if (metaName.equals("upren")) {
						metaStr = "送审人";
					}else if (metaName.equals("remarks2")) {
						metaStr = "是否短信";
					} else if (metaName.equals("uptime")) {
						metaStr = "送审时间";
					} else if (metaName.equals("beizhu")) {
						metaStr = "备注 ";
					}
				}else if (HistoryStepsBeenDatamodule.equals("InterViewOwnHelp".toLowerCase())) {
					if (metaName.equals("demand")) {
						metaStr = "服务说明";
					}else if (metaName.equals("applyperson")) {
						metaStr = "处理人";
					} else if (metaName.equals("applytime")) {
						metaStr = "处理时间";
					}
				}else if (HistoryStepsBeenDatamodule.equals("lcmsimterviewofficedispos".toLowerCase())) {// 处置
					if (metaName.equals("disposeresult")) {
						metaStr = "处理结果";
					} else if (metaName.equals("disposeperson")) {
						metaStr = "处理人";
					} else if (metaName.equals("disposetime")) {
						metaStr = "处理时间";
					}
				}else if(HistoryStepsBeenDatamodule.equals("InterViewCenter".toLowerCase())){// 分流
					if(metaName.equals("disposeunit")){
						metaStr="处理科室";
					}
					else if (metaName.equals("filtenotion")) {
						metaStr="分流意见";
					} else  if (metaName.equals("filter")) {
						metaStr="分流人";
					} else if (metaName.equals("filtetime")) {
						metaStr = "分流时间";
					}
				}else if(HistoryStepsBeenDatamodule.equals("InterViewDisposeConfirm".toLowerCase())){// 确认
					if(metaName.equals("approvestate")){
						metaStr="帮扶\n满意度";
					}else if(metaName.equals("isuphold")){
						metaStr="确认通过";
					}else if(metaName.equals("comfirmperson")){
						metaStr="确认人";
					}else if(metaName.equals("comfirmtime")){
						 metaStr="确认时间";
					}else if(metaName.equals("confirmmand")){
						 metaStr="确认说明";
					}
				}else if(HistoryStepsBeenDatamodule.equals("LCMSUnitiveReject".toLowerCase())){// 退回
					if(metaName.equals("transactor")){
					   metaStr="退回人";
					}else if(metaName.equals("rejectagent")){
					   metaStr="退回理由";
					}
				}else if(HistoryStepsBeenDatamodule.equals("DispoalRejectView".toLowerCase())){// 处置退回
					if(metaName.equals("rejectpeople")){
					   metaStr="退回人";
					}else if(metaName.equals("rejectagent")){
					   metaStr="退回理由";
					}
				}else{
				   metaStr="";
				}
			   datavalue=metaStr;
			}catch(Exception e){
				Log.i("PB页面 getBeanMetasChinese()方法出现异常:",""+e);
			}
		   }
	   return datavalue;	
	}
	
	
	/****
	 * 含有值名返回文字
	 * @param module 模块名
	 * @param medata 字段名
	 * @param value 字段值
	 * @return
	 */
	public  String getSting(String module,String medata,String value){
		try{
			if(module.equals("InterViewDisposeConfirm".toLowerCase())){
				String mdatavalue="";
				if(medata.equals("approvestate")){
					if("1".equals(value)){//1 非常满意
						mdatavalue="非常满意";
					}else if("2".equals(value)){//2 满意
						mdatavalue="满意";
					}else if("2".equals(value)){//2 满意
						mdatavalue="满意";
					}else if("3".equals(value)){//3 一般
						mdatavalue="一般";
					}else if("4".equals(value)){//4 不满意
						mdatavalue="不满意";
					}else if("5".equals(value)){//5非常不满意
						mdatavalue="非常不满意";
					}
				}else if(medata.equals("isuphold")){
					if("0".equals(value)){
						mdatavalue="不通过";
					}else if("1".equals(value)){
						mdatavalue="通过";
					}
				}
				medata=mdatavalue;
			}
		}catch(Exception e){
			Log.i("PB页面 getSting()方法出现异常:",""+e);
		}
		return medata;
	}
	
    /****
     * 根据sql 得到网格名称和网格id的数组集合, sql为空时查询当前区域的网格
     * @param con
     * @param sql
     * @return
     */
	 public List<CharSequence[]> settWangge(Context con,String sql){
		 List<CharSequence[]> lists = null;
		 SqlHelper db =null;
		 SQLiteDatabase sdb=null;
		 Cursor cur=null;
		 if(con!=null){
			try{
				db = new SqlHelper(con);
				sdb = db.getReadableDatabase();
				if(sql!=null){
					cur = sdb.rawQuery(sql, null);
				}else{
					cur = sdb.rawQuery("select 网格,网格id from view_area where 网格id like '"+ BS.areaid.substring(0, 12)+"%' order by  网格id", null);
				}
				if(cur.getCount()==0){
					cur.close();
					db.close();
					sdb.close();
					lists=null;
				}else{
					CharSequence[] items1 = new CharSequence[cur.getCount()];
					CharSequence[] items2 = new CharSequence[cur.getCount()];
					int index = 0;
					cur.moveToFirst();  
					while (!cur.isAfterLast()) {  
						try{
						    items1[index] = cur.getString(cur.getColumnIndex("网格"));
						    items2[index] = cur.getString(cur.getColumnIndex("网格id"));
						    index++;
						}catch(Exception e){}
						cur.moveToNext();  
					}
					cur.close();
					db.close();
					sdb.close();
					if(items1==null||items2==null||items1.length<=0||items2.length<=0){
						lists=null;
					}else{
						lists = new ArrayList<CharSequence[]>();
						lists.add(0, items1);
						lists.add(1, items2);
					}
				}
			}catch(Exception e){
				if(db!=null){
					db.close();
				}
				if(sdb!=null){
					sdb.close();
				}
				if(cur!=null){
					cur.close();
				}
				lists=null;
				Log.i("PB类 settWangge()方法出现异常:",""+e);
			}
		 }
		 return lists;
	 }
	 
	 //得到资源图片的宽度
	 public int getBitmapWidth(Context context,int id){
		 int width=0;
		 try{
			 width=BitmapFactory.decodeResource(context.getResources(), id).getWidth();
		 }catch(Exception e){
			 width=0;
			 Log.i("PB页面 getBitmapWidth()方法出现异常::",""+e);
		 }
		 return width;
	 }
	 
	 //按屏幕宽度和标签数计算游标图片的偏移量
	 public int getOffset(Activity activity,int indexnum,int bmpW){
		 int offset=0;
		 try{
			 DisplayMetrics dm = new DisplayMetrics();
			 activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			 int screenW = dm.widthPixels;
			 offset = (screenW / indexnum - bmpW) / 2;
		 }catch(Exception e){
			 offset=0;
			 Log.i("PB页面 getOffset()方法出现异常::",""+e);
		 }
		 return offset;
	 }
	 
	 //得到水平平移offset的Matrix
	 public Matrix getMatrix(int offset){
		 Matrix matrix=null;
		 try{
			 matrix = new Matrix();
			 matrix.postTranslate(offset, 0);
		 }catch(Exception e){
			 matrix=null;
			 Log.i("PB页面 getMatrix()方法出现异常::",""+e);
		 }
		 return matrix;
	 }
			
	/**
	 * 得到代码表sql
	 * @param codetypename 代码表名字
	 * @param codeparentid 代码表父的id
	 * @return
	 */
		public String getsqlcode(String codetypename,String codeparentid){
			String values=null;
			try{
				
				if(codetypename!=null&&codeparentid!=null){
					values="select codeid,codevalue,codeparentid from leapcodevalue where"+
							" codetypename='"+escapeSqlString(codetypename)+"' and codeparentid='"+escapeSqlString(codeparentid)+"' order by codeid";
				}
			}catch(Exception e){
				values=null;
				Log.i("PB方法类 getsqlcode()方法出现异常:",""+e);
			}
			return values;
		}

		// 将字符串中的单引号转义为两个单引号,用于sql字符串常量
		private String escapeSqlString(String value){
			return value == null ? null : value.replace("'", "''");
		}

		/***
		 * 更新通知阅读的Sql
		 * @param bulletinid 通知主键id
		 * @param userid 用户id
		 * @return
		 */
		public String getupgg(String bulletinid,String userid){
			String values=null;
			try{
				if(bulletinid!=null&&userid!=null){
					if(!"".equals(bulletinid)&&!"".equals(userid)){
						values="update ewtbulletinread set isread=1 where bulletinid='"+escapeSqlString(bulletinid)+"' and userid='"+escapeSqlString(userid)+"'";
					}
				}
			}catch(Exception e){
				values=null;
				Log.i("PB方法类 getupgg()方法出现异常:",""+e);
			}
			return values;
		}	
	
	/***
	 * 得到代码的sql
	 * @param areaid 网格id
	 * @return
	 */
		public String getcodevaluesql(String areaid){
			String values=null;
			try{
				
				if(areaid!=null){
					values="select id,codetypename,codeid,codevalue,codeparentid from leapcodevalue where codetypename in('EWT_InterViewType'," +
							"'EWT_mInterViewType','EWT_sInterViewType','NameOfNationalitiesOfChina','CredentialsType','HominineSex') or codetypename in " +
							"(select codetypename from leapcodetype where rootcodetypename= " +
							"(select eventcode from ewtheightmapping where systemsetid= (select id from EWTSystemSet " +
							" where heighttype = 1 and isused=1 and areaid::text like '%"+escapeSqlString(areaid)+"%'))) order by codetypename,codeid";  
				}
			}catch(Exception e){
				values=null;
				Log.i("PB方法类 getsqlcode()方法出现异常:",""+e);
			}
			return values;
		}
		
		 public class ViewHolder {
				public TextView lwfp_history_stepname = null;
				public TextView history_content_tile = null;
				public EditText history_content = null;
			}
		 
		public void setViewEditText(List<EditText> listEditText){
			if(listEditText!=null){
				try{
				    int size=listEditText.size();
					for(int i=0;i<size;i++){
						try{
							listEditText.get(i).setText(null);
							listEditText.get(i).setFocusable(false);
							listEditText.get(i).setOnClickListener(null);
						}catch(Exception e){}
					}
				}catch(Exception e){
					Log.i("PB页面setViewEditText()出现异常:",""+e);
				}
			}
		}
		  
		//设置输入框内容
		 public void setNewEditText(List<EditText> listEditText,View.OnClickListener clickListener,EditText... editText) {
			if(listEditText!=null){
				try{
				    int size=listEditText.size();
				    int leng=editText.length;
					for(int i=0;i<size;i++){
						try{
							listEditText.get(i).setText(null);
							listEditText.get(i).setFocusableInTouchMode(true);
							if(leng<=0){
							  continue;
							}
							for(int m=0;m<leng;m++){
								try{
								    if (editText[m]==listEditText.get(i)) {
								    	listEditText.get(i).setFocusable(false);
								    	listEditText.get(i).setOnClickListener(clickListener);
								    }
								}catch(Exception e){}
							}
						}catch(Exception e){}
					}
				}catch(Exception e){
					Log.i("PB页面setNewEditText()出现异常:",""+e);
				}
			}
		 }
		 //设置修改  输入框内容
		 public void setModifyEditText(List<EditText> listEditText,View.OnClickListener clickListener,EditText... editText) {
			if(listEditText!=null){
				try{
				    int size=listEditText.size();
				    int leng=editText.length;
					for(int i=0;i<size;i++){
						try{
							listEditText.get(i).setFocusableInTouchMode(true);
							if(leng<=0){
							  continue;
							}
							for(int m=0;m<leng;m++){
								try{
								    if (editText[m]==listEditText.get(i)) {
								    	listEditText.get(i).setFocusable(false);
								    	listEditText.get(i).setFocusableInTouchMode(false);
								    	listEditText.get(i).setOnClickListener(clickListener);
								    }
								}catch(Exception e){}
							}
						}catch(Exception e){}
					}
				}catch(Exception e){
					Log.i("PB页面setModifyEditText()出现异常:",""+e);
				}
			}
		 }
		 
	    /**
	     * 显示对话框的List 选中指定项时隐藏一个布局
	     * @param con
	     * @param items
	     * @param title
	     * @param editText
	     * @param lay
	     * @param notshow
	     * @param editText2
	     */
		 public void showItemsHiden(final Context con,final CharSequence[] items,String title,final EditText editText,final LinearLayout lay,final int notshow,final EditText ... editText2){
			  try{
				  if(con!=null&&items!=null&&items.length>0){
					AlertDialog.Builder a=new AlertDialog.Builder(con);
					a.setTitle(title);
					a.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try{
							  editText.setText(items[which]);
							  dialog.cancel();
							  if(notshow==which){
							     if(lay!=null){
							    	 lay.setVisibility(android.view.View.GONE);
							     }
							     if(editText2!=null){
							    	 int size=editText2.length;
							    	 for(int i=0;i<size;i++){
							    		 editText2[i].setText(null);
							    	 }
							     }
							  }else{
								  if(lay!=null){
								     lay.setVisibility(android.view.View.VISIBLE);
								  }
							  }
							}catch(Exception e){
								Log.i("PB类的showItems() onClicks方法出现异常:", "" + e);
							}
						}
					});
					a.create().show();
				  }
			  }catch(Exception e){
				  Log.i("PB类的showItems() onClicks方法出现异常:", "" + e);
			  }
		 }
		 
		 public void showItemsHidenZv(final Context con,final CharSequence[] items,String title,final EditText editText,final LinearLayout lay1,final LinearLayout lay2,final EditText ... editText2){
			  try{
				  if(con!=null&&items!=null&&items.length>0){
					AlertDialog.Builder a=new AlertDialog.Builder(con);
					a.setTitle(title);
					a.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try{
							  editText.setText(items[which]);
							  dialog.cancel();
							  if(which==0){
								  if(lay1!=null&&lay2!=null){
									  lay1.setVisibility(android.view.View.GONE);
									  lay2.setVisibility(android.view.View.GONE);
								  }
							  }else if(which==1){
								  if(lay1!=null){
									  lay1.setVisibility(android.view.View.VISIBLE);
								  }
								  if(lay2!=null){
									  lay2.setVisibility(android.view.View.GONE);
								  }
							  }else if(which==2){
								  if(lay2!=null){
									  lay2.setVisibility(android.view.View.VISIBLE);
								  }
								  if(lay1!=null){
									  lay1.setVisibility(android.view.View.VISIBLE);
								  }
							  }
							}catch(Exception e){
								Log.i("PB类的showItems() onClicks方法出现异常:", "" + e);
							}
						}
					});
					a.create().show();
				  }
			  }catch(Exception e){
				  Log.i("PB类的showItems() onClicks方法出现异常:", "" + e);
			  }
		 }
		 
	    //2. 对话框的隐藏
		public void showItemsHiden2(final Context con,final CharSequence[] items,String title,final EditText editText,
			    final LinearLayout lay,final int[] notshow,final EditText ... editText2){
		  try{
				  if(con!=null&&items!=null&&items.length>0){
					AlertDialog.Builder a=new AlertDialog.Builder(con);
					a.setTitle(title);
					a.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try{
							  editText.setText(items[which]);
							  dialog.cancel();
							  //禁止显示的
							 int size1= notshow.length;
							  lay.setVisibility(android.view.View.VISIBLE);
							  for(int i=0;i<size1;i++){
								  if(notshow[i]==which){
									  if(lay!=null){
										  lay.setVisibility(android.view.View.GONE);
									  }
								  }
							  }
							  if(editText2!=null){
							    	 int size=editText2.length;
							    	 for(int i=0;i<size;i++){
							    		 editText2[i].setText(null);
							    	 }
							 }
							  
							}catch(Exception e){
								Log.i("PB类的showItems() onClicks方法出现异常:", "" + e);
							}
						}
					});
					a.create().show();
				  }
			  }catch(Exception e){
				  Log.i("PB类的showItems() onClicks方法出现异常:", "" + e);
			  }
		}
		
		//是否有文字输入框 没填写
		 public Boolean checkEditText(EditText... list) {
			 try{
				 int le=list.length;
				 for(int i=0;i<le;i++){
					 if(list[i].getText().length()==0){
						 return false;
					 }
				 }
			 }catch(Exception e){
				 Log.i("PB类的checkEditText()方法出现异常:", "" + e);
				 return false;
			 }
			return true;
 	     }
		 
		 /****
		  * 将 yyyy-MM-dd 开头的日期变成 年月日 格式
		  * @param time2
		  * @return
		  */
		 public String getFormatTime(String time2){
			 String  time="";
			 if(time2!=null&&time2.length()>=10){
				 time=time+time2.substring(0, 4)+"年"+time2.substring(5, 7)+"月"+time2.substring(8, 10)+"日";
			 }
			 return time;
		 }
		 
		
		 
	/*************************************************************数据库的操作**********************************************************************/
		 
		//把实体列表插入到第一个实体对应的表中
		public int insertListBeanToTable(List<EntityBean> listBean,Context contex){
			int i = 0;
			try{
			   if(listBean!=null&&listBean.size()!=0&&listBean.get(0).getbeanname()!=null){
					ArrayList<ContentValues> arrxc = new ArrayList<ContentValues>();
				    String tablename=listBean.get(0).getbeanname();
				    int size=listBean.size();
					int count=listBean.get(0).size();
					String[] value=listBean.get(0).getBeanFieldNames();
					for (int n = 0; n < size; n++) {
						try{
							ContentValues cva = new ContentValues();
							for(int m=0;m<count;m++){
								String medata = value[m];
								cva.put(medata, listBean.get(n).get(medata) == null ? "" : ""+listBean.get(n).get(medata));
							}
							arrxc.add(cva);
						}catch(Exception e){}
					}
					i = insert(arrxc, tablename, contex);
			   }
			}catch(Exception e){
				i = 0;
				Log.i("异常insertListBeanToTable", ""+ e);
			}
			return i;
		}
		public int insert(ArrayList<ContentValues> liscva, String tablename, Context contex) {
				int i = 0;
				// 创建或打开一个空的sqlitedatabase（）
				SqlHelper db = new SqlHelper(contex);
				SQLiteDatabase sdb = db.getWritableDatabase();
				try {
					for (ContentValues lis : liscva) {
						long isture = sdb.insert(tablename, null, lis);
						if (isture != -1) {
							i++;
						}
					}
				} catch (java.lang.IllegalStateException ex) {
					i = 0;
					Log.i("异常insert", "" + ex);
				} finally {
					sdb.close();
					db.close();
				}
				return i;
		}	
		/**
		 * 在事务中执行一条sql语句
		 * 
		 * @param  
		 * @return
		 */
		public boolean execSQL(Context context, String sql) {
			boolean dataBoolean = false;
			if (context != null) {
				SqlHelper db = null;
				SQLiteDatabase sdb = null;
				try {
					if (!"".equals(sql)) {
						db = new SqlHelper(context);
						sdb = db.getWritableDatabase();
						sdb.beginTransaction();
						sdb.execSQL(sql);
						Log.i("正在执行sql语句",":"+sql);
						sdb.setTransactionSuccessful();
						dataBoolean = true;
					}
				} catch (Exception e) {
					dataBoolean = false;
					Log.i("PB类 execSQL()方法出现异常:", "" + e);
				} finally {
					if (sdb != null) {
						sdb.endTransaction();
					}
					if (db != null) {
						db.close();
					}
					if (sdb != null) {
						sdb.close();
					}
				}
			}	
			return dataBoolean;
	    }

	   /** 
	    *　每次登陆都获取老用户的登陆信息
		 */
		public String[] getOldUser(Context context) {
			String[] values = null;
			if (context == null) {
				values = null;
			} else {
				try {
					values = new String[2];
					SqlHelper db = new SqlHelper(context);
					SQLiteDatabase sdb = db.getReadableDatabase();
					
					String sql = "select name,password from logname LIMIT 1";
					Cursor cur = sdb.rawQuery(sql, null);
					if (cur.getCount() == 0) {
						values = null;
					} else {
						cur.moveToFirst();
						while (!cur.isAfterLast()) {
							try {
								 values[0] = cur.getString(cur.getColumnIndex("name"));							 
								 values[1] = cur.getString(cur.getColumnIndex("password"));
							} catch (Exception e) {}
							cur.moveToNext();
						}
						cur.close();
						db.close();
					    sdb.close();
					}
				} catch (Exception e) {
					values = null;
					Log.i("PB类 getOldUser()方法出现异常:", "" + e);
				}
			}
			return values;
		}
		
		/**
		 * 保存登陆信息
		 * 
		 * @return
		 */
		public boolean saveLogname(Context context,String name,String password) {
			boolean dataBoolean = false;
			try {
				SqlHelper db = new SqlHelper(context);
				SQLiteDatabase sdb = db.getWritableDatabase();
				String strsql = "delete from logname";
				String strsql2 = "INSERT INTO logname (name,password)" + " VALUES (?, ?)";
				sdb.beginTransaction();
				sdb.execSQL(strsql);
				sdb.execSQL(strsql2, new Object[] { name, password });
				sdb.setTransactionSuccessful();
				sdb.endTransaction();
				db.close();
				sdb.close();
				dataBoolean = true;
			} catch (Exception e) {
				dataBoolean = false;
				Log.i("PB类 saveLogname()方法出现异常:", "" + e);
			}
			return dataBoolean;
		}
		
		//得到最大值
		public int getMaxData(ResultSet Result,int type){
			int myMaxlistitem=0;
			int VwaListcount=Result.getCount();//得到数据的行数
			int VwaListcolumn=Result.getMetaData().length;//得到数据的列数
			for (int i = 0; i < VwaListcount; i++) {
				if (1 == type) {
					for (int m = 1; m < VwaListcolumn; m++) {
						try {
							int max = myMaxlistitem;
							if (max < Integer.parseInt(Result.GetCell(i, m))) {
								myMaxlistitem = Integer.parseInt(Result.GetCell(i, m));
							}
						} catch (Exception e) {
							break;
						}
					}
				} else if (2 == type) {
					try{
					for (int m = 0; m < VwaListcolumn; m++) {
						int max = myMaxlistitem;
						if (max < Integer.parseInt(Result.GetCell(i, m))) {
							myMaxlistitem = Integer.parseInt(Result.GetCell(i, m));
						}
					}
					}catch(Exception e){
						
					}
				}
			}
			if (myMaxlistitem > 10000) {
				myMaxlistitem = myMaxlistitem + 5000;
			} else if (myMaxlistitem > 1000) {
				myMaxlistitem = myMaxlistitem + 500;
			} else if (myMaxlistitem > 100) {
				myMaxlistitem = myMaxlistitem + 20;
			} else if (myMaxlistitem > 50) {
				myMaxlistitem = myMaxlistitem + 10;
			} else if (myMaxlistitem > 20) {
				myMaxlistitem = myMaxlistitem + 5;
			} else {
				myMaxlistitem = myMaxlistitem + 10;
			}
			return  myMaxlistitem;
		}
		
	//	bitmap byte相互转化		
		public byte[] Bitmap_To_Bytes(String filename){
			byte[] b=null;
			try{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Bitmap bm = BitmapFactory.decodeFile(BS.dir + "/"+filename);
				bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
				b = baos.toByteArray();
	        } catch (Exception e){ 
	        	b=null;
	        	Log.i("PB类Bitmap_To_Bytes()出错:", "" + e);
	        };  
	        return b;  
		}
		
		public byte[] Bitmap_To_Bytes(Bitmap bm){
			byte[] b=null;
			try{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
				b = baos.toByteArray();
	        } catch (Exception e){ 
	        	b=null;
	        	Log.i("PB类Bitmap_To_Bytes()出错:", "" + e);
	        };  
	        return b;  
		}
		public Bitmap Bytes_To_Bimap(byte[] b) {
			 Bitmap bitmap=null;
		     try{
		    	 if (b.length != 0) {
		    		 bitmap=BitmapFactory.decodeByteArray(b, 0, b.length);
		    	  }
		     }catch(Exception e){
		    	  Log.i("PB类Bytes_To_Bimap()出错:", "" + e);
		      }
		    return bitmap;
		}
	
	 /******************************网络照片的本地保存******************************/
		public void deletePhoto(String filename){
			try {
				   String deletePath = BS.dir + "/images/";
			        String saveFileNameSd = deletePath +filename+ ".bmp";
			        
		        	File localFile = new File(saveFileNameSd);
		        	 if (localFile.exists()){
		        		 localFile.delete();
		        	 }
		    } catch (Exception e) {
		    	Log.i("PB类getBitmap_save()出错:", "" + e);
		    }
		}

	public Bitmap getBitmap_save(EntityBean been,Context context){
		Bitmap bitmap=null;	
		try {
			        String  savePath = BS.dir + "/images/";
			        String id=""+been.get("id");
			        String saveFileNameSd = savePath +id+ ".bmp";
		        	File localFile = new File(savePath);// 1 如果文件夹不存在，就创建一个文件夹
		            if(!localFile.exists() ){
		            	localFile.mkdir(); 
		            }
		        	File file = new File(saveFileNameSd);// 2 查询文件夹是否有该文件，如果有表示已经下载过
		        	if(file.exists()){
		        		 bitmap = BitmapFactory.decodeFile(saveFileNameSd);
		        	 }else{
		        		if(!BS.pb.isConnect(context)){
			            	 bitmap=null;
			             }else{
				        	String path=(String) BS.client.call("getPdaFilePath", String.class, been, BS.port);
				        	byte[] mBuffer = getStream(path);
				            if(mBuffer==null){
				            	bitmap=null;
				            }else{
				            	bitmap = BitmapFactory.decodeByteArray(mBuffer, 0, mBuffer.length);
				            	if(bitmap!=null){
					            	try{
					            		File myCaptureFile = new File(saveFileNameSd);
					                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
					                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					                    bos.close();
					            	}catch(Exception eb){
					            		Log.i("PB类getBitmap_save()出错:", "" + eb);
					            	}
				            	}
				            }
			             }
		        	 }
		        	 return bitmap;
		    } catch (Exception e) {
		    	 Log.i("PB类getBitmap_save()出错:", "" + e);
		    }
			return null;
		}
		
		
		//getPSPersonPhoto
		public Bitmap getPSPersonPhoto(EntityBean been, Context context) {
			Bitmap bitmap = null;
			try {
				String savePath = BS.dir + "/";
				String id = "" + been.get("id");
				String saveFileNameSd = savePath + id + ".bmp";

				File localFile = new File(savePath);
				if (!localFile.exists()) {
					localFile.mkdir();
				}
				File file = new File(saveFileNameSd);
				if (file.exists()) {
					bitmap = BitmapFactory.decodeFile(saveFileNameSd);
				} else {
					if (!BS.pb.isConnect(context)) {
						bitmap = null;
					} else {
						String path = (String) BS.client.call("getPdaFilePath", String.class, been, BS.port);
						byte[] mBuffer = getStream(path);
						if (mBuffer == null) {
							bitmap = null;
						} else {
							bitmap = BitmapFactory.decodeByteArray(mBuffer, 0, mBuffer.length);
							if (bitmap != null) {
								try {
									File myCaptureFile = new File(saveFileNameSd);
									BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
									bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
									bos.close();
								} catch (Exception eb) {
									Log.i("PB类getBitmap_save()出错:", "" + eb);
								}
							}
						}
					}
				}
				return bitmap;
			} catch (Exception e) {
				Log.i("PB类getPSPersonPhoto()出错:", "" + e);
			}
			return null;
		}

		public Bitmap getBitmap_save(String url,String filename,Context context){
			Bitmap bitmap=null;	
			try {
				        String  savePath = BS.dir + "/images/";
				        String saveFileNameSd = savePath +filename;
			        	File localFile = new File(savePath);// 1 如果文件夹不存在，就创建一个文件夹
			            if(!localFile.exists() ){
			            	localFile.mkdir(); 
			            }
			        	File file = new File(saveFileNameSd);// 2 查询文件夹是否有该文件，如果有表示已经下载过
			        	if(file.exists()){
			        		 bitmap = BitmapFactory.decodeFile(saveFileNameSd);
			        	 }else{
			        		if(!BS.pb.isConnect(context)){
				            	 bitmap=null;
				             }else{
					        	byte[] mBuffer = getStream(url);
					            if(mBuffer==null){
					            	bitmap=null;
					            }else{
					            	bitmap = BitmapFactory.decodeByteArray(mBuffer, 0, mBuffer.length);
					            	if(bitmap!=null){
						            	try{
						            		File myCaptureFile = new File(saveFileNameSd);
						                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
						                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
							                bos.close();
						            	}catch(Exception eb){
						            		Log.i("PB类getBitmap_save()出错:", "" + eb);
						            	}
					            	}
					            }
				             }
			        	 }
			        	 return bitmap;
			    } catch (Exception e) {
			    	 Log.i("PB类getBitmap_save()出错:", "" + e);
			    }
				return null;
		}	
		
		private  byte[] getStream(String urlpath){
			byte[] b=null;
			try {
				URL url = new URL(urlpath);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setAllowUserInteraction(true);
				conn.setDoInput(true);
				if(conn.getInputStream()!=null){
					InputStream inputstream = conn.getInputStream();
					ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = inputstream.read(buffer)) != -1) {
						outputstream.write(buffer, 0, len);
					}
					inputstream.close();
					outputstream.close();
					b= outputstream.toByteArray();
				}
			} catch (Exception e) {
			}
			return b;
		}

		/***
		 * 根据接口获得从网络接口bitmap图片  
		 * @param been
		 * @param context
		 */
		public Bitmap getBitmap(EntityBean been,Context context) {
			Bitmap bitmap=null;
            try{
            	String path=(String) BS.client.call("mobile_getMobilephote", String.class, been);
            	if(path!=null){
            		byte[] mBuffer = getStream(path);
    				bitmap = BitmapFactory.decodeByteArray(mBuffer, 0, mBuffer.length);
            	}
            }catch(Exception e){
            	Log.i("PB类getBitmap()出错:", "" + e);
    		    }
			return bitmap;

		}
		
		/***
		 * 根据房屋id查询关联的企业列表
		 * @param context
		 * @param houseid
		 * @return
		 */
		public List<EntityBean> getListEntityBean(Context context,String houseid){
			List<EntityBean> ListEntityBean=null;
			SqlHelper db = null;
			SQLiteDatabase sdb = null;
			Cursor cur = null;
			if (houseid != null) {
				try {
			      if("".equals(houseid)){
			    	  ListEntityBean=null; 
				  }else{
						ListEntityBean = new ArrayList<EntityBean>();
						String sql = "select * from companys where id in(select companyid from companymap where houseid=?) order by createtime desc";
						db = new SqlHelper(context);
						sdb = db.getReadableDatabase();
						Log.i("===", ">>>>>>>>>>>>>>getContentValuesList:" + sql);
						cur = sdb.rawQuery(sql, new String[] { houseid });
						Log.i("===", ">>>>>>>>>>>>>>getContentValuesList:" + cur.getCount());
						if (cur != null) {
							EntityBean bean = null;
							int size = cur.getCount();
							String[] value = cur.getColumnNames();// 表格的列项
							int valuelength = value.length;
							for (int i = 0; i < size; i++) {
								try{
									cur.moveToPosition(i);
									bean = new EntityBean();
									for (int m = 0; m < valuelength; m++) {
										try{
										 bean.set(value[m], cur.getString(m));
										}catch(Exception e){}
									}
									ListEntityBean.add(bean);
								}catch(Exception e){}
							}
						}
			  }
				}catch(Exception e){
					ListEntityBean = null;
					Log.i("异常getListEntityBean", ""+ e);
				} finally {
					if (cur != null) {
						cur.close();
					}
					if (db != null) {
						db.close();
					}
					if (sdb != null) {
						sdb.close();
					}
				}
			}
			return ListEntityBean;
		}
		
		
		/***
		 * 根据企业id查询企业与房屋的关联记录
		 * @param context
		 * @param companyid
		 * @return
		 */
		public List<EntityBean> getListEntityBeanCompanyMap(Context context,String companyid){
			List<EntityBean> ListEntityBean=null;
			SqlHelper db = null;
			SQLiteDatabase sdb = null;
			Cursor cur = null;
			if (companyid != null) {
				try {
			      if("".equals(companyid)){
			    	  ListEntityBean=null; 
				  }else{
						ListEntityBean = new ArrayList<EntityBean>();
						String sql = "select * from companymap where companyid =?";
						db = new SqlHelper(context);
						sdb = db.getReadableDatabase();
						Log.i("===", ">>>>>>>>>>>>>>getContentValuesList:" + sql);
						cur = sdb.rawQuery(sql, new String[] { companyid });
						Log.i("===", ">>>>>>>>>>>>>>getContentValuesList:" + cur.getCount());
						if (cur != null) {
							EntityBean bean = null;
							int size = cur.getCount();
							String[] value = cur.getColumnNames();// 表格的列项
							int valuelength = value.length;
							for (int i = 0; i < size; i++) {
								try{
									cur.moveToPosition(i);
									bean = new EntityBean();
									for (int m = 0; m < valuelength; m++) {
										try{
										 bean.set(value[m], cur.getString(m));
										}catch(Exception e){}
									}
									ListEntityBean.add(bean);
								}catch(Exception e){}
							}
						}
			  }
				}catch(Exception e){
					ListEntityBean = null;
					Log.i("异常getListEntityBeanCompanyMap", ""+ e);
				} finally {
					if (cur != null) {
						cur.close();
					}
					if (db != null) {
						db.close();
					}
					if (sdb != null) {
						sdb.close();
					}
				}
			}
			return ListEntityBean;
		}
		/***
		 * 更新表中的数据
		 * @param tablename
		 * @param contex
		 * @param values
		 * @param where
		 * @param Num
		 * @return
		 */
		public boolean UpdateLoad(String tablename, Context contex, ContentValues values, String where, String[] Num) {
			int a = -1;
			boolean istrue = false;
			// 创建或打开一个空的sqlitedatabase（）
			SqlHelper db = null;
			SQLiteDatabase sdb = null;
			try {
				db = new SqlHelper(contex);
				sdb = db.getWritableDatabase();
				a = sdb.update(tablename, values, where, Num);
				if (a >= 0) {
					istrue = true;
				} else {
					istrue = false;
				}
			} catch (Exception ex) {
				istrue = false;
				Log.i("异常UpdateLoad", "" + ex);
			} finally {
				db.close();
				sdb.close();
			}
			return istrue;
	    }

	 
	 /****************************************得到请求的sql数据*********************************************************************/
	    /**
	     * 得到楼栋的搜索参数  SearchParameters
	     * @param PageNum 第几页
	     * @param pagesize  每页大小
	     * @return
	     */
	    public SearchParameters getBuildingPar(int PageNum,int pagesize){
	    	SearchParameters parameters=null;
	    	try{
	    			parameters =new SearchParameters("ViewCodeBuilding");
	    			parameters.addFields("id,code,areaid,address,doorplate,buildingaddrsstype,name,buildtype,"+
	    					"certificationaddress,otheraddress,manager,contactman,contacttel,usetype,usestate,housestructrue,"+
	    					"buildingusage,buildingkind,buildingarea,uplevel,buildingdasf,medias,buildingtype,carplace,buildingelevator,"+
	    					"outstyle,creatorgroup,registertime,registrar,state");
		    		parameters.addParameter("delmark", "0", 11);
	    			parameters.addParameter("isvalid", "1", 11);
	    			parameters.setPageNum(PageNum);
	    			parameters.setPageSize(pagesize);
	    	}catch(Exception e){
	    		parameters=null;
	    		Log.i("Building_Adapte方法类getSearchParameters()出错:", "" + e);
	    	}
	    	return parameters;
	    }
		
	    /**
	     * 得到房屋的搜索参数  SearchParameters
	     * @param buildingid
	     * @param PageNum 第几页
	     * @param pagesize  每页大小
	     * @return
	     */
	    public SearchParameters getHousePar(String buildingid,int PageNum,int pagesize){
	    	SearchParameters parameters=null;
	    	try{
	    		if(buildingid!=null){
	    			parameters =new SearchParameters("ViewCodeHouse");
	    			parameters.addFields("id,areaid,name,buildingname,doorplate,houseaddress,code,housestair,businessarea,"+
							"officerarea,livearea,factoryarea,storearea,otherarea,housearea,houseusage,housetypeid,"+
							"housecertificationid,ownername,papertype,cardno,ownertel,owneraddress,agentname,"+
							"agentcardtype,agentcardno,agenttel,agentaddress,housecertification,certificationaddress,controller,registrar,registertime");
	    			parameters.addParameter("buildingid", buildingid, 11);
	    			parameters.setPageNum(PageNum);
	    			parameters.setPageSize(pagesize);
	    			parameters.setOrder(" buildingid,name");
	    		}
	    	}catch(Exception e){
	    		parameters=null;
	    		Log.i("Building_Adapte方法类getSearchParameters()出错:", "" + e);
	    	}
	    	return parameters;
	    }
	    /**
	     * 得到人口的搜索参数  SearchParameters
	     * @param houseid
	     * @param PageNum 第几页
	     * @param pagesize  每页大小
	     * @return
	     */
	    public SearchParameters getPersonPar(String houseid,int PageNum,int pagesize){
	    	SearchParameters parameters=null;
	    	try{
	    		if(houseid!=null){
		    			parameters =new SearchParameters("Resident");
		    			parameters.addFields("id,updatetime,areaid,houseid,housecode2,homeaddressnew2,registrar,addtime,"+
									"creator,createtime,name,height,birthday,nationid,cardtypeid,sex,cardno,edulevelid,registeraddress,leaserelationid,politicsid,"+
									"marryid,photo,registertype,registeraddtypeid,leasereasonid,tradeid,jobid,dutyname,techtitleid,domiciletype,bidefashion,tel,mtel,remarks,"+
									"effectivedate,checkindate,leavedate");
		    			parameters.addParameter("houseid", houseid, 11);
		    			parameters.addParameter("islogout", 0, 11);
		    			parameters.setPageNum(PageNum);
		    			parameters.setPageSize(pagesize);
		    			parameters.setOrder(" createtime desc");
	    		}
	    	}catch(Exception e){
	    		parameters=null;
	    		Log.i("PB类 getPersonPar()方法出现异常:", "" + e);
	    	}
	    	return parameters;
	    }
	    
/**************************************************文件下载并打开****************************************************************************/	
	  private Dialog downloadDialog;
	  private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try{
				switch (msg.what) {
					case 1:
						mProgress.setProgress(progress);
						break;
					case 2:
						downloadDialog.dismiss();
						interceptFlag = false;
						BS.pb.showToast(context, "文件保存在:" + BS.dir + "目录下", Toast.LENGTH_LONG);
						openfile();
						break;
					case 3:
						downloadDialog.dismiss();
						downloadDialog = null;
						BS.pb.showToast(context, "该文件不存在,无法下载", Toast.LENGTH_LONG);
						break;
					default:
					break;
				}
			}catch(Exception e){
				Log.i("PB方法类handleMessage()方法出现异常:", ""+e);
			}
		};
	};
	

	private ProgressBar mProgress;
	private Context context;
	private int progress;
	// 是否取消下载
	private boolean interceptFlag = false;
	private String link = null;
	private String filename = "";
	
	public void download(Context context,ProgressBar mProgress,View view,String url,String filename) {
			try{
				this.context=context;
				this.link=url;
				this.filename=filename;
				this.mProgress=mProgress;
				show(context,view);
			}catch(Exception e){
				Log.i("PB类 download()方法出现异常:",""+e);
			}
	}

	private void show(Context context,View view) {
		try{
				// 文件已存在则直接打开,否则显示进度对话框并下载
				if(filename!=null&&!"".equals(filename)){
					String filepath =  BS.dir + "/" + filename;
					File file = new File(filepath);
					if (file.exists()) {
					    openfile();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("正在下载:" + filename);
						builder.setView(view);
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								interceptFlag = true;
							}
						});
	
						downloadDialog = builder.create();
						downloadDialog.show();
	
						// 下载文件
						interceptFlag = false;
						new Thread(downloadRunnable).start();
					}
				}
		}catch(Exception e){
			Log.i("PB方法类show()方法出现异常:",""+e);
		}
	} 

	private Runnable downloadRunnable = new Runnable() {
		public void run() {
			try {
				if (link != null) {
					URL url = new URL(link);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// 返回文件大小
					int length = conn.getContentLength();
					// 载入流
					InputStream is = conn.getInputStream();
					FileOutputStream fos = null;
					// 判断文件目录是否存在
					if (!BS.dir.exists()) {
						BS.dir.mkdir();
					}
					// 目录存在则保存到该目录
					if (BS.dir.exists()) {
						fos = new FileOutputStream(new File(BS.dir, filename));
					} else {
						// 目录不可用时保存到应用私有目录
						fos = context.openFileOutput(filename, android.content.Context.MODE_PRIVATE);
					}
					byte[] buf = new byte[1024];
					int numread;
					int count = 0;
					do {
						numread = is.read(buf);
						count += numread;
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(1);
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(2);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!interceptFlag);// 点击取消就停止下载.

					fos.close();
					is.close();
					// 取消时删除未下完的文件,以免下次当作完整文件打开
					if (interceptFlag) {
						new File(BS.dir, filename).delete();
					}
				}else{
					BS.pb.showToast(context, "获取不到下载地址", Toast.LENGTH_LONG);
				}
			} catch (Exception e) {
				Log.i("PB方法类Runnable d ()方法出现异常:", "" + e);
				mHandler.sendEmptyMessage(3);
			}
		}
	};

	// 打开文件
	public void openfile() {
		Intent intent = null;
		try {
			if(filename!=null&&!"".equals(filename)){
				int local = filename.lastIndexOf(".");
				String  f = filename.substring(local);
				if(f!=null&&!"".equals(f)){
					f = f.toLowerCase();
					if (f.equals(".doc") || f.equals(".docx")) {
						String filepath = BS.dir + "/" + filename;
						intent = getWordFileIntent(filepath);
					} else if (f.equals(".xlsx") || f.equals(".xls")) {
						String filepath = BS.dir + "/" + filename;
						intent = getExcelFileIntent(filepath);
					} else if (f.equals(".pptx") || f.equals(".ppt")) {
						String filepath = BS.dir + "/" + filename;
						intent = getPptFileIntent(filepath);
					} else if (f.equals(".chm")) {
						String filepath = BS.dir + "/" + filename;
						intent = getChmFileIntent(filepath);
					} else if (f.equals(".txt") || f.equals(".text")) {
						String filepath = BS.dir + "/" + filename;
						intent = getTextFileIntent(filepath);
					}else if (f.equals(".bmp")||f.equals(".jpg") ||f.equals(".gif")||f.equals(".png")||f.equals(".jpeg")) {//图片
						String filepath = BS.dir + "/" + filename;
						intent = getImageFileIntent(filepath);
					} else if (f.equals(".PDF") || f.equals(".pdf")) {
						String filepath = BS.dir + "/" + filename;
						intent = getPdfFileIntent(filepath);
					}
	
					if (intent != null) {
						context.startActivity(intent);
					} else {
						BS.pb.showToast(context, "文件已下载,但不支持直接打开\n请在--"+ BS.dir + "目录下手动打开", Toast.LENGTH_LONG);
					}
				}
			}
		} catch (Exception e) {
			if (intent != null) {
				BS.pb.showToast(context, "没有相应的应用程序打开该文件\n推荐您下载wps办公软件", Toast.LENGTH_LONG);
			} else {
				Log.i("PB方法类openfile()方法出现异常:", "" + e);
			}
		}
	}

	
	/****
	 * 打开文件
	 */
	public void openfile(Context context,String name) {
			Intent intent = null;
			try {
				filename=name;
				if(filename!=null&&!"".equals(filename)){
					int local = filename.lastIndexOf(".");
					String  f = filename.substring(local);
					if(f!=null&&!"".equals(f)){
						f = f.toLowerCase();
						if (f.equals(".doc") || f.equals(".docx")) {
							String filepath = BS.dir + "/" + filename;
							intent = getWordFileIntent(filepath);
						} else if (f.equals(".xlsx") || f.equals(".xls")) {
							String filepath = BS.dir + "/" + filename;
							intent = getExcelFileIntent(filepath);
						} else if (f.equals(".pptx") || f.equals(".ppt")) {
							String filepath = BS.dir + "/" + filename;
							intent = getPptFileIntent(filepath);
						} else if (f.equals(".chm")) {
							String filepath = BS.dir + "/" + filename;
							intent = getChmFileIntent(filepath);
						} else if (f.equals(".txt") || f.equals(".text")) {
							String filepath = BS.dir + "/" + filename;
							intent = getTextFileIntent(filepath);
						}else if (f.equals(".bmp")||f.equals(".jpg") ||f.equals(".gif")||f.equals(".png")||f.equals(".jpeg")) {//图片
							String filepath = BS.dir + "/" + filename;
							intent = getImageFileIntent(filepath);
						} else if (f.equals(".PDF") || f.equals(".pdf")) {
							String filepath = BS.dir + "/" + filename;
							intent = getPdfFileIntent(filepath);
						}
			
						if (intent != null) {
							context.startActivity(intent);
						} else {
							BS.pb.showToast(context, "文件已下载,但不支持直接打开\n请在--"+ BS.dir + "目录下手动打开", Toast.LENGTH_LONG);
						}
					}
				}
			} catch (Exception e) {
				if (intent != null) {
					BS.pb.showToast(context, "没有相应的应用程序打开该文件\n推荐您下载wps办公软件", Toast.LENGTH_LONG);
				} else {
					Log.i("PB方法类openfile()方法出现异常:", "" + e);
				}
			}
	}
	
	/****
	 * 打开指定目录下images中的文件
	 */
	public void openfile(Context context, File file, String name) {
		Intent intent = null;
		try {
			filename=name;
			if(filename!=null&&!"".equals(filename)){
				int local = filename.lastIndexOf(".");
				String  f = filename.substring(local);
				if(f!=null&&!"".equals(f)){
					f = f.toLowerCase();
					if (f.equals(".doc") || f.equals(".docx")) {
						String filepath = file + "/images/" + filename;
						intent = getWordFileIntent(filepath);
					} else if (f.equals(".xlsx") || f.equals(".xls")) {
						String filepath = file + "/images/" + filename;
						intent = getExcelFileIntent(filepath);
					} else if (f.equals(".pptx") || f.equals(".ppt")) {
						String filepath = file + "/images/" + filename;
						intent = getPptFileIntent(filepath);
					} else if (f.equals(".chm")) {
						String filepath = file + "/images/" + filename;
						intent = getChmFileIntent(filepath);
					} else if (f.equals(".txt") || f.equals(".text")) {
						String filepath = file + "/images/" + filename;
						intent = getTextFileIntent(filepath);
					}else if (f.equals(".bmp")||f.equals(".jpg") ||f.equals(".gif")||f.equals(".png")||f.equals(".jpeg")) {//图片
						String filepath = file + "/images/" + filename;
						intent = getImageFileIntent(filepath);
					} else if (f.equals(".PDF") || f.equals(".pdf")) {
						String filepath = file + "/images/" + filename;
						intent = getPdfFileIntent(filepath);
					}
		
					if (intent != null) {
						context.startActivity(intent);
					} else {
						BS.pb.showToast(context, "文件已下载,但不支持直接打开\n请在--"+ BS.dir + "目录下手动打开", Toast.LENGTH_LONG);
					}
				}
			}
		} catch (Exception e) {
			if (intent != null) {
				BS.pb.showToast(context, "没有相应的应用程序打开该文件\n推荐您下载wps办公软件", Toast.LENGTH_LONG);
			} else {
				Log.i("PB方法类openfile()方法出现异常:", "" + e);
			}
		}
	}
	
	public Intent getFileIntent(String filepath){
		Intent intent=null;
		try {
			intent = new Intent("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.DEFAULT");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			File file = new File(filepath);
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				intent.setData(uri);
			} else {
				intent=null;
			}
		} catch (Exception e) {
			intent=null;
			Log.i("PB方法类getTextFileIntent()方法出现异常:", "" + e);
		}
		return intent;
	}

	public Intent getImageFileIntent(String filepath) {
		Intent intent=null;
		try{
			intent = new Intent("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.DEFAULT");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			File file = new File(filepath);
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				intent.setDataAndType(uri, "image/*");
			} else {
				intent=null;
			}
		}catch (Exception e){
		   intent=null;
		   Log.i("PB方法类getTextFileIntent()方法出现异常:", "" + e);
		}
		return intent;
	}

	public Intent getPdfFileIntent(String filepath) {
		Intent intent=null;
		try{
		intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		File file = new File(filepath);
		if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				intent.setDataAndType(uri, "application/pdf");
		} else {
			intent=null;
		}
		}catch(Exception e){
			 intent=null;
			 Log.i("PB方法类getPdfFileIntent()方法出现异常:", ""+e);
		}
		return intent;
	}

	public Intent getTextFileIntent(String filepath) {
		Intent intent=null;
		try{
		intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		File file = new File(filepath);
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, "text/plain");
		} else {
			intent=null;
		}
		}catch(Exception e){
			intent=null;
			Log.i("PB方法类getTextFileIntent()方法出现异常:", ""+e);
		}
		return intent;
	}

	public Intent getPptFileIntent(String filepath) {
		Intent intent=null;
		try{
		intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		File file = new File(filepath);
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
		} else {
			intent=null;
		}
		}catch(Exception e){
			intent=null;
			Log.i("PB方法类getPptFileIntent()方法出现异常:", ""+e);
		}
		return intent;
	}

	public Intent getExcelFileIntent(String filepath) {
		Intent intent=null;
		try{
		intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		File file = new File(filepath);
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, "application/vnd.ms-excel");
		} else {
			intent=null;
		}
		}catch(Exception e){
			intent=null;
			Log.i("PB方法类getExcelFileIntent()方法出现异常:", ""+e);
		}
		return intent;
	}

	public Intent getWordFileIntent(String filepath) {
		Intent intent=null;
		try{
		intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		File file = new File(filepath);
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, "application/msword");
		} else {
			intent=null;
		}
		}catch(Exception e){
			intent=null;
			Log.i("PB方法类getWordFileIntent()方法出现异常:", ""+e);
		}
		return intent;
	}

	public Intent getChmFileIntent(String filepath) {
		Intent intent=null;
		try{
			intent = new Intent("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.DEFAULT");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			File file = new File(filepath);
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				intent.setDataAndType(uri, "application/x-chm");
			} else {
				intent=null;
			}
		}catch(Exception e){
			  intent=null;
			  Log.i("PB方法类getChmFileIntent()方法出现异常:", ""+e);
		}
		return intent;
	}
	
	
	/**
	 * 执行查询得到Cursor, 没有数据时返回null
	 * 
	 * @param  
	 * @return
	 */
	public Cursor getCursor(Context context, String sql) {
			Cursor cur = null;
			if (context == null) {
				cur = null;
			} else {
				try {
					SqlHelper db = new SqlHelper(context);
					SQLiteDatabase sdb = db.getReadableDatabase();
					cur = sdb.rawQuery(sql, null);
					if (cur.getCount() == 0) {
						cur = null;
					} else {
						db.close();
						sdb.close();
					}
				} catch (Exception e) {
					cur = null;
					Log.i("PB类 getOldUser()方法出现异常:", "" + e);
				}
			}
			return cur;
	}
	
	 /* 上传本地images目录下的图片,得到服务器返回的保存地址*/
	 public String getLeapSavePath(String name){
		 String documentUuid=null;
		    try {        
		          File localfile = new File(BS.dir + "/images/" +name);
		          if(localfile.exists()){
		        	  String path = BS.client.uploadFile(localfile, "super",true);
		        	  if(path!=null){
		        		  documentUuid= path.replace("<script>try{var o = ", "").replace(";parent.LEAP.upload.Complete(o,null);}catch(err){}</script>", "");
		        	  }
		          }
		        } catch (Exception e) {
		        	Log.i("PB页面getSavePath()出现异常:",""+e);
		        }
		    return documentUuid;
	    }
	 /* 上传指定路径的图片,得到服务器返回的保存地址*/
	 public String getLeapSavePath2(String path){
		 String documentUuid=null;
		    try {        
		          File localfile = new File(path);
		          if(localfile.exists()){
		        	  String img_url  = BS.client.uploadFile(localfile, "super",true);
		        	  if(img_url !=null){
		        		  documentUuid= img_url.replace("<script>try{var o = ", "").replace(";parent.LEAP.upload.Complete(o,null);}catch(err){}</script>", "");
		        	  }
		          }
		        } catch (Exception e) {
		        	Log.i("PB页面getSavePath()出现异常:",""+e);
		        }
		    return documentUuid;
	    }
	    
	    
	    /***
		 * 判断Gps是否打开
		 * @param context
		 */
		public boolean isOpenGps(Context context){
			boolean isopen=false;
			try{
					String provider = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);  
                    if(provider!=null){
                    	isopen=provider.contains("gps");
                    }
			}catch(Exception e){
				Log.i("PB页面isOpenGps()出现异常:",""+e);
			}
			return  isopen;
		}
		
		
		/**
		 * 通过系统设置小部件的广播切换GPS
		 */
		public void openGps(Context context){
			try{
				   Intent gpsIntent = new Intent();  
		           gpsIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");  
		           gpsIntent.addCategory("android.intent.category.ALTERNATIVE");  
		           gpsIntent.setData(Uri.parse("custom:3"));  
		           PendingIntent.getBroadcast(context, 0, gpsIntent, 0).send();
	         }catch(Exception e){
				Log.i("PB页面openGps()出现异常:",""+e);
	         }
	    }
	    
	
		public void cancelSaveData(final Dialog myDialog,Context context){
			if(myDialog!=null){
				try{
					new AlertDialog.Builder(context)
					.setMessage("确认不保存数据?")
					.setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try{
							  myDialog.cancel();
							}catch(Exception e){
								Log.i("PB页面cancelSaveData setPositiveButton onClick()出现异常:",""+e);
							}
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								try{
								   dialog.cancel();
								}catch(Exception e){
									Log.i("PB页面cancelSaveData setNegativeButton onClick()出现异常:",""+e);
								}
							}
					})
					.show();
				}catch(Exception e){
					Log.i("EventNew页面exitDialog()出现异常:",""+e);
				}
			}
		}
	
	 /****
	  * 根据数据库的数据 动态加载spinner
	  */
	 public List<String> getSpinner_CursorStringList(Cursor cursor,String ItemName){
		 List<String> mystringvalues=null;
		 try{
             mystringvalues = new ArrayList<String>();	
			 if(cursor!=null){ 
				int size=cursor.getCount(); 
				String value=null;
				for(int i=0;i<size;i++){
					cursor.moveToPosition(i); 
					value=cursor.getString(cursor.getColumnIndex(ItemName));
					mystringvalues.add(value); 
				 }
			 }else{
				 mystringvalues=null; 
			 }
		 }catch(Exception e){
			 mystringvalues=null;
			 Log.i("PB页面 getSpinner_CursorStringList()方法出现异常::",""+e);
		 }
		 return mystringvalues;
	 }
	 
	 //得到给定日期(yyyy-MM-dd)的下一天
	 public String getTomorrow(String nowday){
		 String tomDay=null;
		 try {
			Calendar c = Calendar.getInstance();    
			Date date=new SimpleDateFormat("yyyy-MM-dd").parse(nowday);    
			c.setTime(date);    
			int day=c.get(Calendar.DATE);    
			c.set(Calendar.DATE,day+1);  //设置成明天的日期
		    tomDay =  new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		} catch (Exception e) {
		  Log.i("PB页面getTomorrow构造函数出现异常:",e.toString());
		}
		return tomDay;
	}
}
