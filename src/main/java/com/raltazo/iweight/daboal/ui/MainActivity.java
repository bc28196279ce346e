package com.raltazo.iweight.daboal.ui;

import android.app.Activity;

/**
 * 主页面：访客已绑定设备时由 YouKeNewEditActivity 打开
 */
public class MainActivity extends Activity {
}
