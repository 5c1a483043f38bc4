/*
 * Process-wide static state shared across screens. It holds the session identity filled in after
 * login, version and package information, storage directories, the service client and single
 * shared instances of the helper classes. AfterLogin writes several of these fields from its
 * background task, and other code reads them directly.
 */
package com.quarador.zjmanage.bll;

import android.os.Environment;
import android.text.SpannableString;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Service.LEAPServiceClient;

import java.io.File;

public class BS {
	public static final String basename = "LEAPV5";
	public static final String bluetoothname = "CVR-100B";
	// ”区域ID“参数
	public static String areaids = null;
	// 用户区域id
	public static String areaid = null;
	public static String userflag = null;
	// 用户id
	public static String userid = null;
	public static String orgid = null;
	public static String organizationCNName = null;
	public static String positionCNName = null;
	public static String positionID = null;
	/**
	 * First row of result set 1 from the getPdaSys call, stored by AfterLogin.
	 */
	public static EntityBean mobileValue = null;
	public static String isuse = null;

	// GPS间隔时间
	public static int gpstime = 30;

	/**
	 * Both directories are resolved once, at class load, under the external storage root.
	 */
	public static File dir = new File(Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "pda");

	public static File wltlib = new File(Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "wltlib");

	/**
	 * Null until assigned elsewhere. AfterLogin calls it without a null check, so it has to be set
	 * before login setup runs.
	 */
	public static LEAPServiceClient client = null;

	public static PB pb = new PB();

	public static MR mr = new MR();

	public static DB db = new DB();

	public static Code code = new Code();

	public static SpannableString checkCtring = new SpannableString("* 字段为必填项");
	public static String[] myCount = null;

	// 是否强制GPS定位
	public static String isgps = null;

	public static String istrue = null;

	// package名称
	public static String apkname = null;

	// 版本号改变
	public static boolean isup = false;
	/**
	 * Filled by AfterLogin from the package's versionCode; stays 0 if that lookup fails.
	 */
	public static int localVersion = 0;
	public static String version = null;
	public static String description = null;
	public static int iscancle = 1;
	public static String port = null;
	/**
	 * Read once at class load from the system property "zjmanage.preURL", falling back to the
	 * built-in default when the property is not set.
	 */
	public static String preURL = System.getProperty("zjmanage.preURL", "http://203.0.113.10/LGDL/restservices/");

}
