/*
 * Reuses every field, the dialog and the back handling of the parent, passing only its own layout,
 * which is expected to hold the same view ids.
 */
package com.quarador.zjmanage.zijinmanager;

import android.content.Context;

import com.quarador.zjmanage.activity.R;

/***
 * 银行转账单--查看,字段与现金存取单相同
 * **/
public class Lgdlbanktransfer extends Lgdlcashaccesstable {

	public Lgdlbanktransfer(Context mcontext) {
		super(mcontext, R.layout.lgdlbanktransfer);
	}
}
