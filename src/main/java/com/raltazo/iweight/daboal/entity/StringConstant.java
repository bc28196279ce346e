/*
 * Key names shared by the screens: the SharedPreferences file name and its keys for the login
 * address, the bound device, the current user name and the guest's birthday, height and sex. It
 * also holds the names and values of Intent extras that say which screen started another and which
 * mode that screen runs in.
 */
package com.raltazo.iweight.daboal.entity;

/**
 * 常量：SharedPreferences 的文件名和键，以及页面跳转的 Intent 参数
 */
public class StringConstant {

	public static final String SPFILE_NAME = "iweight_config";
	public static final String SP_Login_ADDRESS = "sp_login_address";
	public static final String SP_BindDevice_Address = "sp_binddevice_address";
	public static final String SP_CurrentUserName = "sp_current_username";
	public static final String youke_birthday = "youke_birthday";
	public static final String youke_height = "youke_height";
	public static final String youke_sex = "youke_sex";

	public static final String IT_ACTSkip_FaQiZhe = "it_actskip_faqizhe";
	public static final String IT_ACTSkip_Type = "it_actskip_type";
	public static final String IT_Type_yonghumode = "it_type_yonghumode";
	public static final String IT_Type_fangke = "it_type_fangke";
}
