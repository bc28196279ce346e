/*
 * Collects sex, birthday and height for a guest profile and then either stores it or passes it on,
 * depending on how the screen was opened. When the intent's skip-type extra equals the visitor
 * value, confirming opens the device-binding screen if no bound device address is saved, or the
 * main screen if one is, with the values passed as extras. Otherwise the starting values come from
 * intent extras, and confirming builds a table name from the login address, saves it with the
 * values in shared preferences and creates that table. Birthday and height change through popup
 * windows that call back into this activity, and checkInfo controls whether confirmation goes
 * ahead.
 */
package com.raltazo.iweight.daboal.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltazo.iweight.daboal.R;
import com.raltazo.iweight.daboal.dao.UserDao;
import com.raltazo.iweight.daboal.dao.UserInfosSQLiteDAO;
import com.raltazo.iweight.daboal.entity.StringConstant;
import com.raltazo.iweight.daboal.ui.customview.HeightPopWindowTwo;
import com.raltazo.iweight.daboal.ui.customview.SetBirthPopupWindow;
import com.raltazo.iweight.daboal.ui.customview.SetBirthPopupWindow.OnBirthChangeListener;
import com.raltazo.iweight.daboal.ui.customview.SetHeightPopupWindow;
import com.raltazo.iweight.daboal.ui.customview.SetHeightPopupWindow.OnHeightChangedListener;
import com.raltazo.iweight.daboal.utils.HandleData;
import com.raltazo.iweight.daboal.utils.T;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 游客用户信息编辑
 *
 */
public class YouKeNewEditActivity extends Activity implements OnClickListener,
		HeightPopWindowTwo.HeightPopCallBackTwo,
		OnBirthChangeListener, OnHeightChangedListener{
	public static String TAG="YouKeEditActivity";

	/**
	 * Shadowed by the isZh() method that fills it in initConfigs; it chooses between the Chinese
	 * and the English drawable sets for the sex buttons.
	 */
	private boolean isZh=true;
	private TextView tv_male;
	private TextView tv_female;
	private TextView tv_yk_edituser_age;//用户年龄
	private TextView tv_yk_edituser_hei;//用户身高
	/**
	 * onClick sets 1 for male and 2 for female; checkInfo treats -1 as unset, and the highlight
	 * code draws -1 as male.
	 */
	private int sex = 1;
	private String birthday = "1990-5-1";
	private int height = 165;
	private LinearLayout ll_yk_edituser_item_age;
	private LinearLayout rl_yk_edituser_item_hei;
	private LinearLayout rl_yk_rootview;
	private Button bt_yk_edituser_ok;
	SharedPreferences sp ;
	UserDao userDao;
	UserInfosSQLiteDAO userInfosSQLiteDAO;
	/**
	 * Stays 0 until a birthday comes through a popup or the empty-height default path, so a
	 * birthday prefilled from extras leaves the age>12 height check in checkInfo inactive.
	 */
	private float age = 0 ;
	private String TABLENAME="";
	private Intent intent = null;
	private boolean isFangke = false;
	private String login_Address = "";
	//actionbar相关
	private RelativeLayout il_youke_actionbar;
	private LinearLayout ll_actionbar_back;
	private TextView actionbar_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must run before the drawables are chosen at the isZh branch, and it sets sp, which the
		// confirm path reads.
		initConfigs();
		setContentView(R.layout.activity_youke_new);
		// The intent is stored first because isInByFangKe reads this field.
		intent= getIntent();
		isFangke = isInByFangKe();
		rl_yk_rootview = (LinearLayout) findViewById(R.id.rl_yk_rootview);

		//初始化actionbar相关
		il_youke_actionbar = (RelativeLayout) findViewById(R.id.il_youke_actionbar);
		ll_actionbar_back = (LinearLayout) il_youke_actionbar.findViewById(R.id.ll_actionbar_back);
		actionbar_title = (TextView) il_youke_actionbar.findViewById(R.id.actionbar_title);
		if (isFangke){
			actionbar_title.setText(R.string.fangke);
		}else {
			actionbar_title.setText(R.string.youke);
		}
		ll_actionbar_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ll_yk_edituser_item_age = (LinearLayout) findViewById(R.id.ll_yk_edituser_item_age);
		rl_yk_edituser_item_hei = (LinearLayout) findViewById(R.id.rl_yk_edituser_item_hei);
		ll_yk_edituser_item_age.setOnClickListener(this);
		rl_yk_edituser_item_hei.setOnClickListener(this);
		tv_male = (TextView) findViewById(R.id.tv_yk_male);
		tv_male.setOnClickListener(this);
		tv_female = (TextView) findViewById(R.id.tv_yk_female);
		tv_female.setOnClickListener(this);
		tv_yk_edituser_age = (TextView) findViewById(R.id.tv_yk_edituser_age);
		if (isZh){
			tv_male.setBackground(getResources().getDrawable(R.drawable.tv_male_press));
			tv_female.setBackground(getResources().getDrawable(R.drawable.tv_female));
		}else{
			tv_male.setBackground(getResources().getDrawable(R.drawable.tv_male_press_eng));
			tv_female.setBackground(getResources().getDrawable(R.drawable.tv_female_eng));
		}

		tv_yk_edituser_hei = (TextView) findViewById(R.id.tv_yk_edituser_hei);
		birthday=tv_yk_edituser_age.getText().toString().trim();
		// Parses the layout's preset text, for example "165cm" split on "cm" gives "165" and then
		// 165; text without a leading number throws NumberFormatException.
		height=Integer.valueOf(tv_yk_edituser_hei.getText().toString().trim().split("cm")[0]);
		bt_yk_edituser_ok = (Button) findViewById(R.id.bt_yk_edituser_ok);
		bt_yk_edituser_ok.setOnClickListener(this);
		// Outside visitor mode, extras override the layout values, with "1990-6-15" used for a
		// missing birthday and 165 for a missing height.
		if (!isFangke) {
			sex = intent.getIntExtra("sex", 1);
			birthday = intent.getStringExtra("birthday");
			if (birthday == null) {
				birthday = "1990-6-15";
			}
			height = intent.getIntExtra("height", 165);
			// The buttons and texts are refreshed only for a positive height; with 0 or less the
			// fields still take the extras but the screen keeps the layout text.
			if (height > 0) {
				if (sex == -1 || sex == 1) {
					if (isZh) {
						tv_male.setBackground(getResources().getDrawable(R.drawable.tv_male_press));
						tv_female.setBackground(getResources().getDrawable(R.drawable.tv_female));
					} else {
						tv_male.setBackground(getResources().getDrawable(R.drawable.tv_male_press_eng));
						tv_female.setBackground(getResources().getDrawable(R.drawable.tv_female_eng));
					}
				} else {
					if (isZh) {
						tv_female.setBackground(getResources().getDrawable(R.drawable.tv_female_press));
						tv_male.setBackground(getResources().getDrawable(R.drawable.tv_male));
					} else {
						tv_female.setBackground(getResources().getDrawable(R.drawable.tv_female_press_eng));
						tv_male.setBackground(getResources().getDrawable(R.drawable.tv_male_eng));
					}
				}
				tv_yk_edituser_age.setText(birthday);
				tv_yk_edituser_hei.setText(height + "cm");
			}
		}
	}
	private boolean isZh(){
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		// Compares the language code with endsWith, so "zh" gives true and "en" gives false.
		if (language.endsWith("zh"))
			return true;
		else
			return false;
	}
	@Override
	public void onClick(View v) {
		// Dispatches on view identity, so each registered view maps to exactly one branch.
		if(v.equals(tv_male)){
			sex = 1;
			if (isZh){
				tv_male.setBackground(getResources().getDrawable(R.drawable.tv_male_press));
				tv_female.setBackground(getResources().getDrawable(R.drawable.tv_female));
			}else{
				tv_male.setBackground(getResources().getDrawable(R.drawable.tv_male_press_eng));
				tv_female.setBackground(getResources().getDrawable(R.drawable.tv_female_eng));
			}
		}else if(v.equals(tv_female)){
			sex = 2;
			if (isZh){
				tv_female.setBackground(getResources().getDrawable(R.drawable.tv_female_press));
				tv_male.setBackground(getResources().getDrawable(R.drawable.tv_male));
			}else{
				tv_female.setBackground(getResources().getDrawable(R.drawable.tv_female_press_eng));
				tv_male.setBackground(getResources().getDrawable(R.drawable.tv_male_eng));
			}
		}else
		if(v.equals(ll_yk_edituser_item_age)){
			showBirthPop();
		}else
			if(v.equals(rl_yk_edituser_item_hei)){
				// Defaults are filled in only when the height text is empty: with no birthday, 160
				// for female or unset and 170 otherwise; with a birthday, an age under 15 gives
				// 80, for example an age of 10 opens the picker at 80.
				if(TextUtils.isEmpty(tv_yk_edituser_hei.getText().toString().trim())){
					if(birthday == null){
						if(sex == -1||sex== 2){
							height = 160;
						}else{
							height  = 170;
						}
					}else{
						age =  HandleData.returnUserAge(birthday);
						if(age < 15){
							height = 80;
						}else{
							if(sex == -1||sex== 2){
								height = 160;
							}else{
								height  = 170;
							}
						}
					}
				}
				showHeiPop();
			}else if(v.equals(bt_yk_edituser_ok)){
				if (checkInfo()){
					if (isFangke){
						// An empty saved device address means no device is bound, so the values go
						// to the binding screen along with a "hasinfo" flag.
						if(TextUtils.isEmpty(sp.getString(StringConstant.SP_BindDevice_Address, ""))){
							//绑定设备地址为空时跳转到绑定页面
							Intent intent=new Intent(this, BindDeviceActivity.class);
							intent.putExtra(StringConstant.IT_ACTSkip_FaQiZhe, "EditNewUserActivity");
							intent.putExtra(StringConstant.IT_ACTSkip_Type, StringConstant.IT_Type_yonghumode);
							intent.putExtra("hasinfo", true);
							intent.putExtra("height", height);
							intent.putExtra("sex", sex);
							intent.putExtra("age", age);
							intent.putExtra("birthday", birthday);
							// finish only schedules teardown, so the startActivity call after it
							// still launches from this context.
							finish();
							startActivity(intent);
						}else{
							Intent intent=new Intent(this, MainActivity.class);
							intent.putExtra(StringConstant.IT_ACTSkip_FaQiZhe, "EditNewUserActivity");
							intent.putExtra(StringConstant.IT_ACTSkip_Type, StringConstant.IT_Type_fangke);
							intent.putExtra("height", height);
							intent.putExtra("sex", sex);
							intent.putExtra("age", age);
							intent.putExtra("birthday", birthday);
							finish();
							startActivity(intent);
						}
					}else{
						//生成游客模式的表名字
						String TableName=HandleData.returnYoukeName(login_Address,userDao);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString(StringConstant.SP_CurrentUserName, TableName);
						editor.putString(StringConstant.youke_birthday, birthday);
						editor.putFloat(StringConstant.youke_height, height);
						editor.putInt(StringConstant.youke_sex, sex);
						// commit writes synchronously, so the preferences are saved before the
						// table is created and the screen closes.
						editor.commit();
						userInfosSQLiteDAO.creatNewTable(TableName);
						finish();
					}
				}
			}
	}

	private void initConfigs() {
		isZh = isZh();
		sp = getSharedPreferences(StringConstant.SPFILE_NAME, MODE_PRIVATE);
		userInfosSQLiteDAO = new UserInfosSQLiteDAO();
		login_Address = sp.getString(StringConstant.SP_Login_ADDRESS, "");
		userDao = new UserDao(this);
	}

	//判断是否是以访客模式进来
	private Boolean isInByFangKe(){
		String data = intent.getStringExtra(StringConstant.IT_ACTSkip_Type);
		// Calling equals on the constant makes a missing extra (null) give false instead of
		// throwing.
		if(StringConstant.IT_Type_fangke.equals(data)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 检查信息是否完善
	 * @return
	 */
	private boolean checkInfo() {
		// Rules are checked in order, and the first one that fails shows its toast and returns
		// false; for example, an age of 20 with a height of 90 fails the fourth rule.
		boolean flag=false;
		if(sex==-1){
			T.showShort(this, R.string.shuruxingbie);
		}else if(birthday==null){
			T.showShort(this, R.string.agecuowu);
		}else if(height==0){
			T.showShort(this, R.string.zhengqueshengao);
		}else if(age>12&&height<=100){
			T.showShort(this, R.string.shengaobuzhunque);
		}else{
			flag=true;
		}
		return flag;
	}

	private void showHeiPop() {
		// The popup starts at the current height and reports the chosen value back through this
		// activity as its listener.
		SetHeightPopupWindow pw = new SetHeightPopupWindow(YouKeNewEditActivity.this, height, this);
		pw.showAtLocation(rl_yk_rootview, Gravity.BOTTOM, 0, 0);
	}

	private void showBirthPop() {
		String birth = tv_yk_edituser_age.getText().toString().trim();
		if (TextUtils.isEmpty(birth)){
			// An empty birthday text falls back to "1990-05-01" as the popup's start date.
			birth = "1990-05-01";
		}
		SetBirthPopupWindow birthPopup = new SetBirthPopupWindow(YouKeNewEditActivity.this, birth, this);
		birthPopup.showAtLocation((View) findViewById(R.id.ll_youke_new), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
	}

	private void showDateDialog() {
		// Parses a "year-month-day" string by splitting on "-" and makes the month 0-based for
		// DatePickerDialog; for example, "1990-5-1" gives 1990, 4 and 1.
		final Calendar c = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months are 0-based, hence +1; no zero padding is added, so the result
				// reads "1990-5-1".
				birthday = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
				tv_yk_edituser_age.setText(birthday);
				age =  HandleData.returnUserAge(birthday);
			}
		};
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		if(!TextUtils.isEmpty(tv_yk_edituser_age.getText().toString().trim())){
			birthday = tv_yk_edituser_age.getText().toString().trim();
			String []d = birthday.split("-");
			year = Integer.valueOf(d[0]);
			month = Integer.valueOf(d[1])-1;
			day = Integer.valueOf(d[2]);
		}else{
			String []d = "1990-5-1".split("-");
			year = Integer.valueOf(d[0]);
			month = Integer.valueOf(d[1])-1;
			day = Integer.valueOf(d[2]);
		}
		DatePickerDialog dialog = new DatePickerDialog(this,
				listener, year, month, day);
		dialog.setCanceledOnTouchOutside(false);
		DatePicker datePicker = dialog.getDatePicker();
		//不能选择今天之后的日期
		datePicker.setMaxDate(new Date().getTime());
		// 弹出对话框
		dialog.show();
	}

	@Override
	public void setHeight(int oldValue, int newValue) {
		// Uses the "cm" suffix, which matches the split used when onCreate parses the height text.
		height = newValue;
		tv_yk_edituser_hei.setText(newValue + "cm");
	}

	@Override
	public void onBirthChanged(String birth) {
		birthday = birth;
		tv_yk_edituser_age.setText(birth);
		age =  HandleData.returnUserAge(birth);
	}

	@Override
	public void onHeightChanged(int index) {
		height = index;
		// This label uses the limi string resource as its unit suffix rather than a literal "cm".
		tv_yk_edituser_hei.setText(index + getResources().getString(R.string.limi));
	}

}
