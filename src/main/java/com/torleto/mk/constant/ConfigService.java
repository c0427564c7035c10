/*
 * Saves settings to and loads them from one private SharedPreferences file named "config".
 * LoadConfig fills a new ConfigEntity, and any key not yet saved keeps the entity's default.
 * SaveConfig writes every field, or one int key, and commits at once. getConfig reads one field by
 * its name through reflection.
 */
package com.torleto.mk.constant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置保存在 SharedPreferences 中
 */
public class ConfigService {

	private static final String NAME = "config";

	public static SharedPreferences getSP(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static ConfigEntity LoadConfig(Context context) {
		SharedPreferences sp = getSP(context);
		ConfigEntity c = new ConfigEntity();
		// Each key's default is the value that the fresh entity already holds, so an empty store
		// gives the entity's defaults.
		c.index = sp.getInt("index", c.index);
		c.loginname = sp.getString("loginname", c.loginname);
		c.password = sp.getString("password", c.password);
		c.userid = sp.getInt("userid", c.userid);
		c.login_lx = sp.getString("login_lx", c.login_lx);
		c.openid = sp.getString("openid", c.openid);
		c.access_token = sp.getString("access_token", c.access_token);
		c.expires_in = sp.getString("expires_in", c.expires_in);
		c.photoSave = sp.getBoolean("photoSave", c.photoSave);
		c.version = sp.getString("version", c.version);
		return c;
	}

	public static void SaveConfig(Context context, ConfigEntity c) {
		// commit writes to storage before it returns.
		getSP(context).edit()
				.putInt("index", c.index)
				.putString("loginname", c.loginname)
				.putString("password", c.password)
				.putInt("userid", c.userid)
				.putString("login_lx", c.index + "")
				.putString("openid", c.openid)
				.putString("access_token", c.access_token)
				.putString("expires_in", c.expires_in)
				.putBoolean("photoSave", c.photoSave)
				.putString("version", c.version)
				.commit();
	}

	/**
	 * Writes one int without touching other keys; the key should match a field name so that
	 * LoadConfig reads it back.
	 */
	public static void SaveConfig(Context context, String key, int value) {
		getSP(context).edit().putInt(key, value).commit();
	}

	/**
	 * 按字段名取 ConfigEntity 中的值(未保存时为默认值)
	 */
	public static Object getConfig(Context context, String key) {
		try {
			// The key must be a public field name of ConfigEntity: "userid" gives a boxed Integer.
			// An unknown name gives null. Each call loads the whole config again.
			return ConfigEntity.class.getField(key).get(LoadConfig(context));
		} catch (Exception e) {
			return null;
		}
	}
}
