/*
 * Keeps the logged-in user's profile and two image-type lists in a local SQLite database. Every
 * public method calls open for a fresh JDBCreateManager, does one piece of work and closes the
 * manager, so no connection is held between calls. addLoginInfo writes a whole login result in one
 * transaction, the query methods read it back, and updateUserInfo rewrites a user row that must
 * already exist. The three tables are created by the create hook, and the upgrade hook leaves them
 * as they are.
 */
package com.torleto.mk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torleto.mk.bean.ImageType;
import com.torleto.mk.bean.ImageType1;
import com.torleto.mk.bean.LoginInfo;
import com.torleto.mk.bean.UserInfo;
import com.zennelia.developer.db.JDBCreateManager;
import com.zennelia.developer.db.JDBNewerTable;
import com.zennelia.developer.db.JDBUpdate;
import com.zennelia.developer.db.JDBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：登录用户信息和登录返回的图片类型
 */
public class DBManager {

	private static final String DB_NAME = "mk.db";
	/**
	 * Raising this alone changes no table, because the updateDatabase hook below only returns
	 * true; a schema change needs both.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * Builds the manager and registers the create and update hooks on it; every public method goes
	 * through here, so the hooks are attached on each call.
	 */
	private static JDBCreateManager open(Context context) {
		JDBCreateManager manager = new JDBCreateManager(context, DB_NAME, DB_VERSION);
		manager.setDbNewerTable(new JDBNewerTable() {
			@Override
			public boolean createTable(SQLiteDatabase db) {
				// userid is the primary key, so a replace with the same userid overwrites that
				// user's row instead of adding a second one.
				db.execSQL("CREATE TABLE userinfo (userid INTEGER PRIMARY KEY, username TEXT, user_img TEXT,"
						+ " sex INTEGER, phone TEXT, occupation TEXT, province TEXT, city TEXT, invite_key TEXT,"
						+ " keynote_sl INTEGER, collect_sl INTEGER, fans_sl INTEGER)");
				// The two image-type tables have no key and keep duplicates, which is why
				// addLoginInfo empties them before inserting.
				db.execSQL("CREATE TABLE image_type (ID INTEGER, name TEXT)");
				db.execSQL("CREATE TABLE image_type1 (ID INTEGER, name TEXT, type INTEGER)");
				return true;
			}
		});
		manager.setDbUpdate(new JDBUpdate() {
			@Override
			public boolean updateDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
				return true;
			}
		});
		return manager;
	}

	/**
	 * 保存登录用户，并替换图片类型列表
	 */
	public static void addLoginInfo(Context context, LoginInfo loginInfo) {
		JDBCreateManager manager = open(context);
		SQLiteDatabase db = manager.getWritableDatabase();
		db.beginTransaction();
		try {
			// Insert-or-replace on the userid key: logging in as user 7 twice leaves one row for
			// user 7, and rows of other users stay.
			db.replace("userinfo", null, userValues(loginInfo.getUserInfo()));
			// Empties the list first so it holds only the types from this login, not a mix with
			// earlier ones.
			db.delete("image_type", null, null);
			for (ImageType type : loginInfo.getImageType()) {
				ContentValues cv = new ContentValues();
				cv.put("ID", type.getID());
				cv.put("name", type.getName());
				db.insert("image_type", null, cv);
			}
			db.delete("image_type1", null, null);
			for (ImageType1 type : loginInfo.getImageType1()) {
				ContentValues cv = new ContentValues();
				cv.put("ID", type.getID());
				cv.put("name", type.getName());
				cv.put("type", type.getType());
				db.insert("image_type1", null, cv);
			}
			// Without this mark endTransaction rolls everything back; if any insert throws,
			// neither the user row nor the lists change.
			db.setTransactionSuccessful();
		} finally {
			// Runs even when a step throws, so the transaction is always ended and the manager
			// closed.
			db.endTransaction();
			manager.close();
		}
	}

	/**
	 * 本地保存的用户，没有时为 null
	 */
	public static UserInfo queryUserInfo(Context context, int userid) {
		JDBCreateManager manager = open(context);
		Cursor c = manager.getReadableDatabase().rawQuery(
				"SELECT * FROM userinfo WHERE userid=?", new String[] { String.valueOf(userid) });
		UserInfo user = null;
		// No row for this userid leaves user as null, which is returned to the caller.
		if (c.moveToFirst()) {
			user = new UserInfo();
			user.setUserid(JDBUtil.getInt(c, "userid"));
			user.setUsername(JDBUtil.getString(c, "username"));
			user.setUser_img(JDBUtil.getString(c, "user_img"));
			user.setSex(JDBUtil.getInt(c, "sex"));
			user.setPhone(JDBUtil.getString(c, "phone"));
			user.setOccupation(JDBUtil.getString(c, "occupation"));
			user.setProvince(JDBUtil.getString(c, "province"));
			user.setCity(JDBUtil.getString(c, "city"));
			user.setInvite_key(JDBUtil.getString(c, "invite_key"));
			user.setKeynote_sl(JDBUtil.getInt(c, "keynote_sl"));
			user.setCollect_sl(JDBUtil.getInt(c, "collect_sl"));
			user.setFans_sl(JDBUtil.getInt(c, "fans_sl"));
		}
		c.close();
		manager.close();
		return user;
	}

	public static void updateUserInfo(Context context, UserInfo userInfo) {
		JDBCreateManager manager = open(context);
		// Matches on userid and inserts nothing when no row matches; userValues also writes the
		// userid column with the same value.
		manager.getWritableDatabase().update("userinfo", userValues(userInfo), "userid=?",
				new String[] { String.valueOf(userInfo.getUserid()) });
		manager.close();
	}

	public static List<ImageType> queryImageTypes(Context context) {
		JDBCreateManager manager = open(context);
		Cursor c = manager.getReadableDatabase().rawQuery("SELECT * FROM image_type", null);
		List<ImageType> list = new ArrayList<ImageType>();
		// The cursor starts before the first row, so moveToNext visits every row; an empty table
		// gives an empty list, never null.
		while (c.moveToNext()) {
			ImageType type = new ImageType();
			type.setID(JDBUtil.getInt(c, "ID"));
			type.setName(JDBUtil.getString(c, "name"));
			list.add(type);
		}
		c.close();
		manager.close();
		return list;
	}

	/**
	 * type 1=外框品质，2=内框品质
	 */
	public static List<ImageType1> queryImageType1s(Context context, int type) {
		JDBCreateManager manager = open(context);
		// Only rows whose type equals the argument; a value stored by no row yields an empty list.
		Cursor c = manager.getReadableDatabase().rawQuery(
				"SELECT * FROM image_type1 WHERE type=?", new String[] { String.valueOf(type) });
		List<ImageType1> list = new ArrayList<ImageType1>();
		while (c.moveToNext()) {
			ImageType1 type1 = new ImageType1();
			type1.setID(JDBUtil.getInt(c, "ID"));
			type1.setName(JDBUtil.getString(c, "name"));
			type1.setType(JDBUtil.getInt(c, "type"));
			list.add(type1);
		}
		c.close();
		manager.close();
		return list;
	}

	/**
	 * Column names match the CREATE TABLE statement; shared by the replace in addLoginInfo and by
	 * updateUserInfo.
	 */
	private static ContentValues userValues(UserInfo user) {
		ContentValues cv = new ContentValues();
		cv.put("userid", user.getUserid());
		cv.put("username", user.getUsername());
		cv.put("user_img", user.getUser_img());
		cv.put("sex", user.getSex());
		cv.put("phone", user.getPhone());
		cv.put("occupation", user.getOccupation());
		cv.put("province", user.getProvince());
		cv.put("city", user.getCity());
		cv.put("invite_key", user.getInvite_key());
		cv.put("keynote_sl", user.getKeynote_sl());
		cv.put("collect_sl", user.getCollect_sl());
		cv.put("fans_sl", user.getFans_sl());
		return cv;
	}
}
