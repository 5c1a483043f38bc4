/*
 * Declares an Activity subclass with no layout, fields or behaviour.
 */
package com.quarador.zjmanage.activity;

import android.app.Activity;

public class ZhaoShangMain extends Activity {
}
