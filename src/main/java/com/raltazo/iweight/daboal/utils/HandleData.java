/*
 * Helpers for user data: turning a birthday string into full years of age, and building a guest
 * table name that no table in the database already uses.
 */
package com.raltazo.iweight.daboal.utils;

import com.raltazo.iweight.daboal.dao.UserDao;

import java.util.Calendar;

/**
 * 用户数据的处理
 */
public class HandleData {

	/**
	 * 生日（年-月-日，月日补零与否均可）到今天的周岁；今年生日还没到的少算一岁
	 */
	public static float returnUserAge(String birthday) {
		String[] d = birthday.split("-");
		int month = Integer.valueOf(d[1]);
		int day = Integer.valueOf(d[2]);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - Integer.valueOf(d[0]);
		int nowMonth = now.get(Calendar.MONTH) + 1;
		// Example: born 2000-12-24 and checked on 2030-12-23, 2030 minus 2000 gives 30. The month
		// is the same but day 23 comes before 24, so the result is 29.
		if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
			age--;
		}
		return age;
	}

	/**
	 * 生成游客模式的表名字：由登录地址得出，只留字母和数字，与已有的用户表都不同
	 */
	public static String returnYoukeName(String loginAddress, UserDao userDao) {
		// Keeps only ASCII letters and digits, so 'AA:BB:CC:DD:EE:FF' becomes
		// 'youke_AABBCCDDEEFF'.
		String base = "youke_" + loginAddress.replaceAll("[^A-Za-z0-9]", "");
		String name = base;
		// Tries the suffixes _1, _2 and so on until hasUserTable reports no clash, and that check
		// ignores case.
		for (int i = 1; userDao.hasUserTable(name); i++) {
			name = base + "_" + i;
		}
		return name;
	}
}
