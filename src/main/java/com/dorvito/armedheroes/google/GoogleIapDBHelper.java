/*
 * Creates the "orderlist" purchase table when the database file is first made, and offers add,
 * delete, query and close helpers that act on a database passed in by the caller. Each helper
 * returns without acting when that database is null, and queryOrderList then returns null. These
 * helpers do not use the helper's own database, so the caller chooses which connection they run
 * on.
 */
package com.dorvito.armedheroes.google;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GoogleIapDBHelper extends SQLiteOpenHelper {
	 private static final int DATABASE_VERSION = 1;
	 private static final String DATABASE_NAME = "googleiap_payment.db";
	
	 //constructor function

     public GoogleIapDBHelper(Context context, 
                             String name, 
                             SQLiteDatabase.CursorFactory factory, 
                             int version) 
     {
             // The name and version passed in are what SQLiteOpenHelper uses. The DATABASE_NAME
             // and DATABASE_VERSION constants are not read here.
             super(context, name, factory, version);
     }
	
     // create table
     @Override
     public void onCreate(SQLiteDatabase db) 
     {
         // Create table SQL language

         String create_orderlist_Table = "CREATE TABLE IF NOT EXISTS" + " "+ "orderlist" + "("
                                                 + "_id" + " " +"INTEGER PRIMARY KEY AUTOINCREMENT," +
                                                 "iap_orgin TEXT UNIQUE," +
                                                 "iap_sign TEXT NOT NULL," +
                                                 "iap_time TEXT," +
                                                 "iap_order TEXT," +
                                                 "iap_type TEXT" +  ")";
         // _id autoincrements, iap_orgin is UNIQUE and iap_sign is NOT NULL, so inserting a null
         // signature makes execSQL throw.
         db.execSQL(create_orderlist_Table);        
     }

     @Override
     public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
     {
     }

     /** 
      * add an order 
      * @param orderlist 
      */
     public void add(SQLiteDatabase db,googleiapOrderListEntity orderlist)
     {
         if(db == null)
         {
        	 return;
         }
         db.beginTransaction(); 
         try {
           // On a clash with an existing iap_orgin, REPLACE swaps in the new row. Because the
           // transaction is never marked successful when execSQL throws, endTransaction rolls the
           // insert back.
           db.execSQL("REPLACE INTO orderlist"
                 + "('iap_orgin','iap_sign','iap_time','iap_order','iap_type') VALUES(?, ?, ?,?,?)",
                 new Object[] {orderlist.getorgin(),orderlist.getsin(),orderlist.gettime(),orderlist.getorder(),orderlist.getType()});

             db.setTransactionSuccessful(); 
         } finally {
             
             db.endTransaction();   
         }
     }
     
     public void delete(SQLiteDatabase db,String order)
     {
    	 if(db == null)
         {
        	 return;
         }
     	// This matches on iap_order and can remove several rows or none.
     	db.delete("orderlist", "iap_order = ?", new String[]{order});
     }
     
     /** 
      * query all order, return cursor 
      * @return  Cursor 
      */
     public Cursor queryOrderList(SQLiteDatabase db)
     {
    	 if(db == null)
         {
        	return null;
         }
         // A null return means no database was given. Otherwise the caller must close the cursor.
         Cursor c = db.rawQuery("SELECT * FROM orderlist", null);
         return c;
     }
     
     /** 
      * close database 
      */
     public void closeDB(SQLiteDatabase db)
     {
    	 if(db == null)
         {
        	 return;
         }
         db.close();
     }

}
