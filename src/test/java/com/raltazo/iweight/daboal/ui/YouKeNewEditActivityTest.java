/*
 * Robolectric tests of the guest profile editor. They cover launching it and filling its sex,
 * birthday and height views from Intent extras or defaults. They drive the birthday and height
 * popups, check that input is validated in a fixed order, and check which screen confirming opens
 * and what it carries. Helpers build Intents, read view text and background resource ids, and pick
 * a value by opening a popup, setting its picker and pressing OK. Tests that depend on preferences
 * write them before starting the screen, because the screen reads them when confirming.
 */
package com.raltazo.iweight.daboal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltazo.iweight.daboal.R;
import com.raltazo.iweight.daboal.dao.UserDao;
import com.raltazo.iweight.daboal.entity.StringConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YouKeNewEditActivityTest {

	/**
	 * The Robolectric application, used here to build Intents and to read strings, preferences and
	 * the database.
	 */
	private Context app = RuntimeEnvironment.getApplication();

	/**
	 * setup drives the activity through create, start and resume, so its views are ready to be
	 * clicked.
	 */
	private YouKeNewEditActivity start(Intent intent) {
		return Robolectric.buildActivity(YouKeNewEditActivity.class, intent).setup().get();
	}

	private Intent editor() {
		return new Intent(app, YouKeNewEditActivity.class);
	}

	/**
	 * Adds the visitor-mode type extra. editor() alone starts the screen with no type extra.
	 */
	private Intent visitor() {
		return editor().putExtra(StringConstant.IT_ACTSkip_Type, StringConstant.IT_Type_fangke);
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int background(Activity activity, int id) {
		// Reads which drawable resource the view's background was built from, so tests can tell a
		// pressed sex button from a plain one.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private SharedPreferences sp() {
		return app.getSharedPreferences(StringConstant.SPFILE_NAME, Context.MODE_PRIVATE);
	}

	private void pickBirthday(Activity activity, int year, int month, int day) {
		activity.findViewById(R.id.ll_yk_edituser_item_age).performClick();
		// The popup this click opened is the most recent one the shadow application recorded.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((DatePicker) pop.getContentView().findViewById(R.id.dp_pop_birth)).updateDate(year, month - 1, day);
		pop.getContentView().findViewById(R.id.bt_pop_birth_ok).performClick();
		// OK must close the popup as well as report the date.
		assertFalse(pop.isShowing());
	}

	private void pickHeight(Activity activity, int height) {
		activity.findViewById(R.id.rl_yk_edituser_item_hei).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((NumberPicker) pop.getContentView().findViewById(R.id.np_pop_height)).setValue(height);
		pop.getContentView().findViewById(R.id.bt_pop_height_ok).performClick();
	}

	@Test
	public void launcherOpensGuestModeWithDefaultsAndBackCloses() {
		// The launcher Intent must resolve to this editor, which makes it the app's entry screen.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(YouKeNewEditActivity.class.getName(), launch.getComponent().getClassName());
		YouKeNewEditActivity activity = start(launch);

		assertEquals(app.getString(R.string.youke), text(activity, R.id.actionbar_title));
		// With no extras, the screen shows the default birthday 1990-6-15 and a height of 165 cm,
		// with male selected.
		assertEquals("1990-6-15", text(activity, R.id.tv_yk_edituser_age));
		assertEquals("165cm", text(activity, R.id.tv_yk_edituser_hei));
		// The default English locale gives the _eng drawable variants.
		assertEquals(R.drawable.tv_male_press_eng, background(activity, R.id.tv_yk_male));

		activity.findViewById(R.id.ll_actionbar_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "zh")
	public void callersValuesFillTheGuestViewsInChinese() {
		// Sex 2 selects female. Under the zh qualifier the drawables carry no _eng suffix.
		YouKeNewEditActivity activity = start(editor().putExtra("sex", 2)
				.putExtra("birthday", "2001-3-4").putExtra("height", 172));

		assertEquals("2001-3-4", text(activity, R.id.tv_yk_edituser_age));
		assertEquals("172cm", text(activity, R.id.tv_yk_edituser_hei));
		assertEquals(R.drawable.tv_female_press, background(activity, R.id.tv_yk_female));
		assertEquals(R.drawable.tv_male, background(activity, R.id.tv_yk_male));
	}

	@Test
	public void sexChoiceSwapsTheBackgrounds() {
		YouKeNewEditActivity activity = start(editor());

		// Clicking one sex button presses it and resets the other, and this is checked in both
		// directions.
		activity.findViewById(R.id.tv_yk_female).performClick();
		assertEquals(R.drawable.tv_female_press_eng, background(activity, R.id.tv_yk_female));
		assertEquals(R.drawable.tv_male_eng, background(activity, R.id.tv_yk_male));
		activity.findViewById(R.id.tv_yk_male).performClick();
		assertEquals(R.drawable.tv_male_press_eng, background(activity, R.id.tv_yk_male));
		assertEquals(R.drawable.tv_female_eng, background(activity, R.id.tv_yk_female));
	}

	@Test
	public void checksShowTheFirstFailure() {
		// Sex -1 means unset, and it is the first thing checked, so its message shows and the
		// screen stays open.
		YouKeNewEditActivity unset = start(editor().putExtra("sex", -1));
		unset.findViewById(R.id.bt_yk_edituser_ok).performClick();
		assertEquals(app.getString(R.string.shuruxingbie), ShadowToast.getTextOfLatestToast());
		assertFalse(unset.isFinishing());

		// Height 0 passes the sex check, since male is the default, and fails at the height check
		// instead.
		YouKeNewEditActivity noHeight = start(editor().putExtra("height", 0));
		noHeight.findViewById(R.id.bt_yk_edituser_ok).performClick();
		assertEquals(app.getString(R.string.zhengqueshengao), ShadowToast.getTextOfLatestToast());

		// A visitor born 1990-5-1 counts as an adult, so a height of 90 cm is refused with its own
		// message.
		YouKeNewEditActivity adult = start(visitor());
		pickBirthday(adult, 1990, 5, 1);
		pickHeight(adult, 90);
		adult.findViewById(R.id.bt_yk_edituser_ok).performClick();
		assertEquals(app.getString(R.string.shengaobuzhunque), ShadowToast.getTextOfLatestToast());
		assertFalse(adult.isFinishing());

		// Clears the recorded toasts so the null check below sees only what this last case shows.
		ShadowToast.reset();
		YouKeNewEditActivity child = start(visitor());
		// A child born in 2020 may be 90 cm tall, so no toast appears and the screen finishes.
		pickBirthday(child, 2020, 1, 1);
		pickHeight(child, 90);
		child.findViewById(R.id.bt_yk_edituser_ok).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(child.isFinishing());
	}

	@Test
	public void pickersShowTheirValuesAndTheHandOffCarriesThem() {
		YouKeNewEditActivity activity = start(visitor());
		// Visitor mode changes the title and starts from 1990-5-1 instead of the default
		// 1990-6-15.
		assertEquals(app.getString(R.string.fangke), text(activity, R.id.actionbar_title));
		assertEquals("1990-5-1", text(activity, R.id.tv_yk_edituser_age));

		activity.findViewById(R.id.ll_yk_edituser_item_age).performClick();
		DatePicker date = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.dp_pop_birth);
		assertEquals(1990, date.getYear());
		// The picker holds May as month index 4.
		assertEquals(4, date.getMonth());
		assertEquals(1, date.getDayOfMonth());
		pickBirthday(activity, 1985, 12, 24);
		assertEquals("1985-12-24", text(activity, R.id.tv_yk_edituser_age));

		activity.findViewById(R.id.rl_yk_edituser_item_hei).performClick();
		NumberPicker height = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.np_pop_height);
		// The height picker opens at the default of 165.
		assertEquals(165, height.getValue());
		pickHeight(activity, 181);
		assertEquals("181cm", text(activity, R.id.tv_yk_edituser_hei));

		// With no bound device stored, confirming opens BindDeviceActivity and passes along the
		// entered values.
		activity.findViewById(R.id.bt_yk_edituser_ok).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BindDeviceActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("EditNewUserActivity", next.getStringExtra(StringConstant.IT_ACTSkip_FaQiZhe));
		assertEquals(StringConstant.IT_Type_yonghumode, next.getStringExtra(StringConstant.IT_ACTSkip_Type));
		assertTrue(next.getBooleanExtra("hasinfo", false));
		assertEquals(181, next.getIntExtra("height", 0));
		// Sex 1 is male, which was left at its default.
		assertEquals(1, next.getIntExtra("sex", 0));
		assertEquals("1985-12-24", next.getStringExtra("birthday"));
		// Age is computed from 1985-12-24 at run time, so only a lower bound is asserted.
		assertTrue(next.getFloatExtra("age", 0) >= 40);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void visitorWithABoundDeviceGoesToMain() {
		// A stored bound-device address sends a visitor to MainActivity instead of the binding
		// screen.
		sp().edit().putString(StringConstant.SP_BindDevice_Address, "AA:BB:CC:DD:EE:FF").commit();
		YouKeNewEditActivity activity = start(visitor());
		activity.findViewById(R.id.tv_yk_female).performClick();
		activity.findViewById(R.id.bt_yk_edituser_ok).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(StringConstant.IT_Type_fangke, next.getStringExtra(StringConstant.IT_ACTSkip_Type));
		// Pressing female gives sex 2, while the untouched height and birthday keep the visitor
		// defaults.
		assertEquals(2, next.getIntExtra("sex", 0));
		assertEquals(165, next.getIntExtra("height", 0));
		assertEquals("1990-5-1", next.getStringExtra("birthday"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eachGuestSavedGetsItsOwnTable() {
		// The guest table name comes from the login address, and saving twice with the same
		// address must still produce two different tables.
		sp().edit().putString(StringConstant.SP_Login_ADDRESS, "AA:BB:CC:DD:EE:FF").commit();
		String[] names = new String[2];
		for (int i = 0; i < 2; i++) {
			YouKeNewEditActivity activity = start(editor().putExtra("sex", 2)
					.putExtra("birthday", "2001-3-4").putExtra("height", 172));
			activity.findViewById(R.id.bt_yk_edituser_ok).performClick();
			assertTrue(activity.isFinishing());
			// Each save records the new current user name along with the guest's birthday, height
			// and sex.
			names[i] = sp().getString(StringConstant.SP_CurrentUserName, null);
			assertEquals("2001-3-4", sp().getString(StringConstant.youke_birthday, null));
			// Height is stored as a float and compared with zero tolerance.
			assertEquals(172f, sp().getFloat(StringConstant.youke_height, 0), 0);
			assertEquals(2, sp().getInt(StringConstant.youke_sex, 0));
		}
		assertNotEquals(names[0], names[1]);

		// Opens the same database file the DAOs use and checks that a table exists under each
		// stored name.
		SQLiteDatabase db = app.openOrCreateDatabase(UserDao.DB_NAME, Context.MODE_PRIVATE, null);
		for (String name : names) {
			Cursor cursor = db.rawQuery("select name from sqlite_master where type = 'table' and name = ?",
					new String[] { name });
			assertTrue(name, cursor.moveToFirst());
			cursor.close();
		}
	}
}
