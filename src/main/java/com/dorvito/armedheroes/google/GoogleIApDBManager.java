/*
 * Stores purchase order records in a SQLite table through GoogleIapDBHelper, which creates the
 * "orderlist" table. The constructor opens a writable database that every method then reuses, so
 * no call should follow closeDB.
 */
package com.dorvito.armedheroes.google;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GoogleIApDBManager {

	private GoogleIapDBHelper helper;
    private SQLiteDatabase db;
    public String DB_NAME = "googleiappayment.db";
    public String DB_TABLE = "num";
    public int DB_VERSION = 1;
    
	public GoogleIApDBManager(Context context)
	{
        helper = new GoogleIapDBHelper(context, DB_NAME, null, DB_VERSION);
        // getWritableDatabase triggers the helper's onCreate the first time the database file is
        // created.
        db = helper.getWritableDatabase();
	}
	/** 
    * add orderlist
    * @param orderlist 
    */
    public void add(googleiapOrderListEntity orderlist)
    {
        // REPLACE deletes any existing row that clashes on the UNIQUE iap_orgin column before
        // inserting, so re-adding the same origin overwrites that row.
        db.beginTransaction();  //开始事务
        try {
        		db.execSQL("REPLACE INTO orderlist"
        	        + "('iap_orgin','iap_sign','iap_time','iap_order','iap_type') VALUES(?, ?, ?,?,?)",
        	        new Object[]{orderlist.getorgin(),orderlist.getsin(),orderlist.gettime(),orderlist.getorder(),orderlist.getType()});

            db.setTransactionSuccessful();  
        } finally {
            
            db.endTransaction();   //结束事务
        }
    }
    
    public void delete(String order)
    {
    	// This removes every row with the given order value, which may be zero rows or several,
    	// since iap_order is not unique.
    	db.delete("orderlist", "iap_order = ?", new String[]{order});
    }
    
    /** 
    * query all order list, return cursor 
    * @return  Cursor 
    */
    public Cursor queryOrderList()
    {
        // The caller owns the returned cursor and must close it. It becomes unusable after
        // closeDB.
        Cursor c = db.rawQuery("SELECT * FROM orderlist", null);
        return c;
    }
    
    /** 
    * close database 
    */
    public void closeDB()
    {
        db.close();
    }
	
}
