/*
 * A single SQLite helper for three tables: per-user search history, message ids with a new flag,
 * and collected items. getInstance builds one helper that opens a writable database in its
 * constructor, and the query methods all use that handle. closeDatabase closes it and clears the
 * singleton, so the next getInstance opens a fresh one. Search history is capped at about 10 rows
 * per user and holds each query once; message rows record which messages count as read.
 */
package com.evrovan.wenwen.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evrovan.wenwen.bean.Msgbox.Msg;
import com.evrovan.wenwen.utils.LogUtils;

import java.util.ArrayList;

public class WenwenDbHelper extends SQLiteOpenHelper {
	final static String WENWEN_DB_NAME = "wenwendb";
	final static int WENWEN_DB_VERSION = 2;
	private static final String tag = WenwenDbHelper.class.getSimpleName();

	private static WenwenDbHelper instance = null;
	private static Context context = null;

	private SQLiteDatabase database = null;

	private WenwenDbHelper(Context context) {
		super(context, WENWEN_DB_NAME, null, WENWEN_DB_VERSION);
		WenwenDbHelper.context = context;

		// If opening fails the error is only printed and database stays null.
		try {
			database = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The context from the first call builds the helper; later calls return the same instance and
	 * ignore their argument until closeDatabase resets it.
	 */
	public static WenwenDbHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (WenwenDbHelper.class) {
				if (instance == null) {
					instance = new WenwenDbHelper(context);
				}
			}
		}
		return instance;
	}

	public void closeDatabase() {
		instance = null;

		try {
			if (database != null && database.isOpen()) {
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS search_history_table (_id INTEGER PRIMARY KEY, uid VARCHAR(255), query TEXT )";
		db.execSQL(sql);

		sql = "CREATE TABLE IF NOT EXISTS message_table (_id INTEGER PRIMARY KEY, msg_id VARCHAR(255), new INTEGER )";
		db.execSQL(sql);
		
		sql = "CREATE TABLE IF NOT EXISTS collection_table ( " +
				"c_index INTEGER PRIMARY KEY, " +
				"c_id VARCHAR(255), " +
				"c_content TEXT, " +
				"c_nickname VARCHAR(255), " +
				"c_title VARCHAR(255), " +
				"regtime VARCHAR(255), " +
				"c_tag VARCHAR(255), " +
				"c_type INTEGER, "+
				"c_new INTEGER )";
		db.execSQL(sql);
	}

	/**
	 * Every CREATE uses IF NOT EXISTS, so moving from version 1 to 2 keeps existing tables and
	 * rows and only adds any missing table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	/**
	 * 
	 * @param userId
	 * @return the user's search history, newest first
	 */
	public ArrayList<String> getSearchHistory(String userId) {
		ArrayList<String> list = new ArrayList<String>();

		Cursor cursor = database.query("search_history_table", null, "uid = ?", new String[] { userId }, null, null,
				"_id DESC");
		if (null == cursor) {
			return list;
		}

		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("query")));
		}
		cursor.close();
		return list;
	}

	/**
	 * Returns false if any step throws. Any earlier copy of key is deleted and key is inserted
	 * again, which gives it the highest _id, so getSearchHistory (ordered _id DESC) lists it
	 * first.
	 */
	public boolean addSearchHistory(String key, String userId) {
		boolean handled = true;
		Cursor cursor = null;
		try {
			String sql;
			LogUtils.debug(tag, "mdb-->" + database+";uid:"+userId);
			cursor = database.rawQuery("SELECT query FROM search_history_table WHERE uid = ?", new String[] { userId });
			if (cursor.moveToFirst()) {
				// keep at most 10 entries: drop the first stored one when full
				String oldKey = cursor.getString(cursor.getColumnIndex("query"));
				if (cursor.getCount() >= 10) {
					sql = "DELETE FROM search_history_table WHERE uid=? AND query=?";
					database.execSQL(sql, new String[] { userId, oldKey });
				}
			}
			sql = "DELETE FROM search_history_table WHERE uid=? AND query=?";
			database.execSQL(sql, new String[] { userId, key });
			sql = "INSERT INTO search_history_table(uid,query) VALUES(?,?)";
			database.execSQL(sql, new String[] { userId, key });
		} catch (Exception e) {
			handled = false;
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return handled;
	}

	public void deleteSearchHistory(String userId) {
		String sql = "DELETE FROM search_history_table WHERE uid=?";
		database.execSQL(sql, new String[] { userId });
	}
	
	/**
	 * True when no row exists for the id or the lookup throws; otherwise true only when the stored
	 * new column is non-zero. insertMessage always stores 0, so inserting a message marks it read.
	 */
	public boolean isMessageUnread(Msg msg){
		boolean flag = false;
		Cursor cursor = null;
		try{
			cursor = database.rawQuery("SELECT * FROM message_table WHERE msg_id = ?", new String[] {msg.getId()});
			if (cursor != null && cursor.moveToFirst()){
				flag = cursor.getInt(cursor.getColumnIndex("new")) != 0;
			}else{
				flag = true;
			}
		}catch(Exception e){
			e.printStackTrace();
			flag = true;
		}finally{
			if (cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return flag;
	}
	
	public void insertMessage(Msg msg){
		String sql = "INSERT INTO message_table(msg_id,new) VALUES(?,?)";
		database.execSQL(sql, new String[] { msg.getId(), String.valueOf(0) });
	}

	/**
	 * All inserts run in one transaction: if any throws, setTransactionSuccessful is skipped and
	 * endTransaction rolls back every row from this call; the exception is not passed on.
	 */
	public void insertMessages(ArrayList<Msg> msgs){
		database.beginTransaction();
		try{
			for(Msg msg:msgs){
				insertMessage(msg);
			}
			database.setTransactionSuccessful();
		}catch(Exception e){
			// the transaction is rolled back
		}finally{
			database.endTransaction();
		}
	}
	
	public void deleteMessage(Msg msg){
		String sql = "DELETE FROM message_table WHERE msg_id=?";
		database.execSQL(sql, new String[] { msg.getId() });
	}

	/**
	 * Same all-or-nothing transaction as insertMessages, applied to deletes.
	 */
	public void deleteMessages(ArrayList<Msg> msgs){
		database.beginTransaction();
		try{
			for(Msg msg:msgs){
				deleteMessage(msg);
			}
			database.setTransactionSuccessful();
		}catch(Exception e){
			// the transaction is rolled back
		}finally{
			database.endTransaction();
		}
	}
}
