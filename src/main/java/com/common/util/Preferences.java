/*
 * Reads and writes named string values in the app's default shared preferences through one
 * process-wide instance. getInstance creates that instance on its first call and keeps the context
 * given then; later calls return the same instance and ignore their argument. Each getter returns
 * an empty string when its key has never been written, and each setter opens a fresh editor,
 * stores one key and commits it, returning whether the write succeeded.
 */
package com.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class Preferences {

	/**
	 * Private so instances come only from getInstance; it sets the static context that every
	 * lookup uses.
	 */
	private Preferences(Context context) {
		Preferences.context = context;
		
	}

	/**
	 * Static, so the context from the first getInstance call serves all later reads and writes.
	 */
	private static Context context;

	private static Preferences instance;

	/**
	 * Synchronized so threads racing on the first call still create just one instance.
	 */
	public static synchronized Preferences getInstance(Context paramContext) {
		if (instance == null) {
			instance = new Preferences(paramContext);
		}
		return instance;
	}

	/**
	 * A new editor per call, so setting several keys means several separate commits rather than
	 * one batch.
	 */
	private Editor getEditor() {
		return getSharedPreferences().edit();
	}

	/**
	 * Resolved on every call; getInstance must have run first, because context stays null until
	 * then.
	 */
	private static SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String getUuid() {
		// An empty string, not null, marks an absent value, so callers cannot tell an unset key
		// from one stored as empty.
		return getSharedPreferences().getString("uuid", "");
	}

	public boolean setUuid(String uuid) {
		Editor editor = getEditor();
		editor.putString("uuid", uuid);
		// commit blocks until the value is written and returns false if writing fails.
		return editor.commit();
		
	}
	
	public String getUserid() {
		return getSharedPreferences().getString("userid", "");
	}

	public boolean setUserid(String userid) {
		Editor editor = getEditor();
		editor.putString("userid", userid);
		return editor.commit();
		
	}
	
	public String getAddressid() {
		return getSharedPreferences().getString("addressid", "");
	}

	public boolean setAddressid(String addressid) {
		Editor editor = getEditor();
		editor.putString("addressid", addressid);
		return editor.commit();
		
	}
	
	public String getCareer() {
		return getSharedPreferences().getString("career", "");
	}

	public boolean setCareer(String career) {
		Editor editor = getEditor();
		editor.putString("career", career);
		return editor.commit();
		
	}
	
	public String getEmail() {
		return getSharedPreferences().getString("email", "");
	}

	public boolean setEmail(String email) {
		Editor editor = getEditor();
		editor.putString("email", email);
		return editor.commit();
		
	}
	
	/**
	 * Holds whatever string the caller passes in; no format is checked on read or write.
	 */
	public String getGoodList() {
		return getSharedPreferences().getString("goodList", "");
	}

	public boolean setGoodList(String goodList) {
		Editor editor = getEditor();
		editor.putString("goodList", goodList);
		return editor.commit();
		
	}
	
	public String getManorList() {
		return getSharedPreferences().getString("manorList", "");
	}

	public boolean setManorList(String manor) {
		Editor editor = getEditor();
		editor.putString("manorList", manor);
		return editor.commit();
		
	}
	
	public String getCart() {
		return getSharedPreferences().getString("cart", "");
	}

	public boolean setCart(String cart) {
		Editor editor = getEditor();
		editor.putString("cart", cart);
		return editor.commit();
		
	}

	
	
	public String getSex() {
		return getSharedPreferences().getString("sex", "");
	}

	public boolean setSex(String sex) {
		Editor editor = getEditor();
		editor.putString("sex", sex);
		return editor.commit();
		
	}
	
public String getPwd() {
		return getSharedPreferences().getString("pwd", "");
	}

	public boolean setPwd(String pwd) {
		Editor editor = getEditor();
		editor.putString("pwd", pwd);
		return editor.commit();
		
	}
	
	public String getDeliveryAddress() {
		// Stored under the key address, not the method name; renaming that key strings makes
		// existing stored values unreachable.
		return getSharedPreferences().getString("address", "");
	}

	public boolean setDeliveryAddress(String address) {
		Editor editor = getEditor();
		editor.putString("address", address);
		return editor.commit();
		
	}
	
	public String getProvinceid() {
		return getSharedPreferences().getString("provinceid", "");
	}

	public boolean setProvinceid(String provinceid) {
		Editor editor = getEditor();
		editor.putString("provinceid", provinceid);
		return editor.commit();
		
	}
	
	public String getCityid() {
		return getSharedPreferences().getString("cityid", "");
	}
	
	public boolean setRegionid(String regionid) {
		Editor editor = getEditor();
		editor.putString("regionid", regionid);
		return editor.commit();
		
	}
	
	public String getRegionid() {
		return getSharedPreferences().getString("regionid", "");
	}
	

	public boolean setCityid(String cityid) {
		Editor editor = getEditor();
		editor.putString("cityid", cityid);
		return editor.commit();
		
	}
	
	/**
	 * The key is uAge rather than the method name; reads and writes stay paired only while both
	 * use this exact string.
	 */
	public boolean setAge(String uAge) {
		Editor editor = getEditor();
		editor.putString("uAge", uAge);
		return editor.commit();
	}

	public String getAge() {
		return getSharedPreferences().getString("uAge", "");
	}
	
	/**
	 * Keyed as uLoginCode, following the same pattern as uAge.
	 */
	public boolean setLoginCode(String uLoginCode) {
		Editor editor = getEditor();
		editor.putString("uLoginCode", uLoginCode);
		return editor.commit();
	}

	public String getLoginCode() {
		return getSharedPreferences().getString("uLoginCode", "");
	}
	
	/**
	 * Any numeric use must handle the empty default, which Integer or Double parsing rejects.
	 */
	public String getMinFee() {
		return getSharedPreferences().getString("minfee", "");
	}

	public boolean setMinFee(String minfee) {
		Editor editor = getEditor();
		editor.putString("minfee", minfee);
		return editor.commit();
		
	}
	
	public String getToken() {
		return getSharedPreferences().getString("token", "");
	}

	public boolean setToken(String token) {
		Editor editor = getEditor();
		editor.putString("token", token);
		return editor.commit();
		
	}

	public String getusername() {
		return getSharedPreferences().getString("username", "");
	}

	public boolean setusername(String username) {
		Editor editor = getEditor();
		editor.putString("username", username);
		return editor.commit();
		
	}
	/**
	 * Shop fields use their own keys (shopuserid, shoppwd, shopname), so they are stored
	 * independently of userid and pwd.
	 */
	public String getShopUserid() {
		return getSharedPreferences().getString("shopuserid", "");
	}

	public boolean setShopUserid(String shopuserid) {
		Editor editor = getEditor();
		editor.putString("shopuserid", shopuserid);
		return editor.commit();
		
	}
	
	public String getShopPwd() {
		return getSharedPreferences().getString("shoppwd", "");
	}

	public boolean setShopPwd(String shoppwd) {
		Editor editor = getEditor();
		editor.putString("shoppwd", shoppwd);
		return editor.commit();
		
	}
	
	public String getShopName() {
		return getSharedPreferences().getString("shopname", "");
	}

	public boolean setShopName(String shopname) {
		Editor editor = getEditor();
		editor.putString("shopname", shopname);
		return editor.commit();
		
	}
	
	public String getOrdertype() {
		return getSharedPreferences().getString("ordertype", "");
	}

	public boolean setOrdertype(String ordertype) {
		Editor editor = getEditor();
		editor.putString("ordertype", ordertype);
		return editor.commit();
		
	}
	
	public String getNickname() {
		return getSharedPreferences().getString("nickname", "");
	}

	public boolean setNickname(String nickname) {
		Editor editor = getEditor();
		editor.putString("nickname", nickname);
		return editor.commit();
		
	}
	
	public String getBirthday() {
		return getSharedPreferences().getString("birthday", "");
	}

	public boolean setBirthday(String birthday) {
		Editor editor = getEditor();
		editor.putString("birthday", birthday);
		return editor.commit();
		
	}
	
	/**
	 * The key is spelled positon in both methods; changing only one of the two strings splits
	 * reads from writes.
	 */
	public String getPositon() {
		return getSharedPreferences().getString("positon", "");
	}

	public boolean setPositon(String positon) {
		Editor editor = getEditor();
		editor.putString("positon", positon);
		return editor.commit();
		
	}
	
	public String getOrderid() {
		return getSharedPreferences().getString("orderid", "");
	}

	public boolean setOrderid(String orderid) {
		Editor editor = getEditor();
		editor.putString("orderid", orderid);
		return editor.commit();
		
	}
	
	
	public String getLogo() {
		return getSharedPreferences().getString("logo", "");
	}

	public boolean setLogo(String logo) {
		Editor editor = getEditor();
		editor.putString("logo", logo);
		return editor.commit();
		
	}
	
	public String getProductid() {
		return getSharedPreferences().getString("productid", "");
	}

	/**
	 * Passing null removes the key under the Editor contract, so getProductid then returns the
	 * empty default.
	 */
	public boolean setProductid(String productid) {
		Editor editor = getEditor();
		editor.putString("productid", productid);
		return editor.commit();
		
	}
}
