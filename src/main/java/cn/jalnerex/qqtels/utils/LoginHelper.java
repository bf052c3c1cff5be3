/*
 * Stores login-related values through PreferenceHelper under fixed string keys and reads them back
 * with static calls. It keeps a remember-password flag, a User object, an ElsUserLoginBean, a
 * cookie id, the account/sub-account/password triple, an H5 address and a boolean flag per jid.
 * Object getters cast whatever is stored under their key, so a value of another type under the
 * same key fails with ClassCastException.
 */
package cn.jalnerex.qqtels.utils;

import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.ElsUserLoginBean;
import cn.jalnerex.qqtels.bean.User;
import cn.calvafen.util.PreferenceHelper;

public class LoginHelper {
	private static final String ELS_ACCOUNT = "pre_key_account";
	private static final String ELS_SUB_ACCOUNT = "pre_key_subaccount";
	private static final String PASSWORD = "pre_key_password";
	private static final String KEY_REMEMBER_PASSWORD = "pre_key_remember_password";
	private static final String KEY_USER               = "pre_key_user";
	private static final String KEY_ELSUSER               = "pre_key_elsuser";
	private static final String KEY_COOKIE               = "pre_key_cookie";
	
	/**
	 * Defaults to true, so the flag reads as on until rememberPassword(false) has been stored.
	 */
	public static boolean isRememberPassword() {
		return PreferenceHelper.getBoolean(KEY_REMEMBER_PASSWORD, true);
	}
	
	public static void rememberPassword(boolean isRemember) {
		PreferenceHelper.putBoolean(KEY_REMEMBER_PASSWORD, isRemember);
	}
	
	/**
	 * Never returns null: with nothing stored it builds a User from two empty strings, and that
	 * fallback is not written back.
	 */
	public static User getUser() {
		User user = (User) PreferenceHelper.get(KEY_USER);
		if(user == null){
			user = new User("" , "");
		}
		return user;
	}
	
	/**
	 * Besides storing the user, this copies its password into the static App.USER_PASSWORD, so
	 * that field holds a password only after this call.
	 */
	public static void saveUser(User user) {
		PreferenceHelper.put(KEY_USER, user);
		App.USER_PASSWORD = user.getPassword();
	}
	
	/**
	 * Like getUser, this falls back to a fresh, unsaved bean instead of null.
	 */
	public static ElsUserLoginBean getElsUser() {
		ElsUserLoginBean elsuser = (ElsUserLoginBean) PreferenceHelper.get(KEY_ELSUSER);
		if(elsuser == null){
			elsuser = new ElsUserLoginBean();
		}
		return elsuser;
	}
	
	public static void saveElsUser(ElsUserLoginBean elsuser) {
		PreferenceHelper.put(KEY_ELSUSER, elsuser);
	}
	
	public static void saveCookieId(String cookie) {
		PreferenceHelper.put(KEY_COOKIE, cookie);
	}
	
	
	public static String getCookieId() {
		return (String) PreferenceHelper.get(KEY_COOKIE);
	}
	
	
	
	/**
	 * Writes the three values under separate keys, which getAccount, getSubAccount and getPassword
	 * read back one by one.
	 */
	public static void saveUserLogin(String account,String subaccount,String password) {
		PreferenceHelper.put(ELS_ACCOUNT, account);
		PreferenceHelper.put(ELS_SUB_ACCOUNT, subaccount);	
		PreferenceHelper.put(PASSWORD, password);
	}
	
	public static String getAccount() {
		return (String) PreferenceHelper.get(ELS_ACCOUNT);
	}
	
	public static String getSubAccount() {
		return (String) PreferenceHelper.get(ELS_SUB_ACCOUNT);
	}
	
	public static String getPassword() {
		return (String) PreferenceHelper.get(PASSWORD);
	}
	private static final String H5_IP = "h5_ip";
	public static  void saveH5Ip(String Ip) {
		PreferenceHelper.put(H5_IP,Ip);	
	}
	
	public static  String getH5Ip() {
		return (String) PreferenceHelper.get(H5_IP);
	}

	private static final String red = "red";
	/**
	 * The jid string itself is the preference key, so each jid gets its own flag.
	 */
	public static  void saveRed(String RedJid,Boolean isRed) {
		PreferenceHelper.put(RedJid,isRed);
	}

	public static  Boolean getRed(String RedJid) {
		return (Boolean) PreferenceHelper.get(RedJid);
	}
}
