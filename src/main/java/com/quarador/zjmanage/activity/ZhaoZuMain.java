/*
 * An empty Activity subclass that adds no layout or logic.
 */
package com.quarador.zjmanage.activity;

import android.app.Activity;

public class ZhaoZuMain extends Activity {
}
