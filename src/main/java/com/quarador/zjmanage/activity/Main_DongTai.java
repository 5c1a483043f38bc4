/*
 * Shows the main_dongtai layout as a static screen, with no views wired up.
 */
package com.quarador.zjmanage.activity;

import android.app.Activity;
import android.os.Bundle;

public class Main_DongTai extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_dongtai);
	}
}
