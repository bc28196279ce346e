package com.raltazo.iweight.daboal.ui;

import android.app.Activity;

/**
 * 绑定设备页面：访客没有绑定设备时由 YouKeNewEditActivity 打开
 */
public class BindDeviceActivity extends Activity {
}
