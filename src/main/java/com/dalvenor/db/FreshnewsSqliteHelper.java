/*
 * Keeps fetched news and category rows in a local SQLite database with two tables. Each public
 * method opens the database through getReadableDatabase or getWritableDatabase, runs one operation
 * and closes it before returning. News rows are inserted only when their id is not already present
 * and are read back in pages using LIMIT and OFFSET. Category rows are removed with a delete and
 * added one at a time by plain inserts.
 */
package com.dalvenor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaPlayer;

import com.dalvenor.model.NavDrawerItem;
import com.dalvenor.model.NewsModel;

import java.util.ArrayList;
import java.util.List;

public class FreshnewsSqliteHelper extends SQLiteOpenHelper {

  	private static final  String DATABASE_NAME="FreshDB";
    /**
     * Tables are created only in onCreate, when the database file is first made; onUpgrade changes
     * no tables.
     */
    private static final int  DATABASE_VERSION = 3; 
    private static final String  TB_NEWS= "news";
    private static final String  TB_CATE= "category"; 
    public  static int numbeep = 0;
    private  MediaPlayer beep;
    
	@SuppressWarnings("static-access")
	public FreshnewsSqliteHelper(Context context ) {  
		super(context,DATABASE_NAME,null, DATABASE_VERSION);
		 
	}
 

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createNewsTb());
		db.execSQL(createCateTb());
	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	
	/**
	 * True when a row with this id exists.
	 */
	private Boolean checkNews(long id) {
		// Uses a bound parameter, so the id is passed as text and compared against the integer
		// column.
		SQLiteDatabase db = this.getReadableDatabase();

		final String Sql="SELECT id  FROM "+TB_NEWS+" WHERE id = ?";
		Cursor c = db.rawQuery(Sql, new String[] { String.valueOf(id) });
	  		boolean res = false;
		if(c.getCount()>0){
			res = true;
		}else{
			res =false;
		}
		c.close();
 		return res;
	}
	
	/**
	 * Writes every column except id into the table named by dbName and returns the number of rows
	 * changed, which is 0 when no row has that id.
	 */
	public int updateNews(String dbName,long id,int category_id,String title,String description,String thumnail,
			String source,String indate,int views,String source_url,String source_icon) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("category_id", category_id);
		values.put("title", title);
		values.put("description", description);
		values.put("thumnail",thumnail);
		values.put("source_name", source);
		values.put("insertDate", indate);
		values.put("total_views", views);
		values.put("source_url", source_url);
		values.put("source_icon", source_icon); 
		
		// update the row with the given id
		int up = db.update(dbName, values, "id" + " = ?",
				new String[] { String.valueOf(id) });
		db.close();
		return up;

	}
	
	public long createDataNewsTb(long id,int category_id,String title,String description,String thumnail,
			String source,String indate,int views,String source_url,String source_icon){
		// Routes the insert to the news table.
		return createNews(TB_NEWS,id,category_id,title, description, thumnail, source, indate, views, source_url, source_icon);
    	}
	  /**
	   * SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, such as on a
	   * duplicate primary key.
	   */
	  public long createNews(String dbName, long id,int category_id,String title,String description,String thumnail,
			String source,String indate,int views,String source_url,String source_icon) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("category_id", category_id);
		values.put("title", title);
		values.put("description", description);
		values.put("thumnail",thumnail);
		values.put("source_name", source);
		values.put("insertDate", indate);
		values.put("total_views", views);
		values.put("source_url", source_url);
		values.put("source_icon", source_icon); 
		// insert row
		 long rid = db.insert(dbName, null, values);
		 db.close();
		 return rid;
	}
	
	  /**
	   * A where value of -1 reads all categories; any other value filters on category_id. orderKey
	   * is placed into the SQL as given, so it must be a valid ORDER BY clause such as "id DESC".
	   * Example: from 20 and limit 10 return the 21st to 30th rows in that order.
	   */
	  public List<NewsModel> getNews(String dbName, long from,int limit,String orderKey,int where) {
		 
         List<NewsModel> newsList = new ArrayList<NewsModel>();
		SQLiteDatabase db = this.getReadableDatabase();
		String Sql="";
		if(where==-1){
		 	Sql = "SELECT * FROM " + dbName +"  ORDER BY " + orderKey +" LIMIT "+limit+" OFFSET "+from;
			   
		}else{
		 	Sql = "SELECT * FROM " + dbName +" WHERE category_id="+where+"  ORDER BY " + orderKey +" LIMIT "+limit+" OFFSET "+from;
 			   
		}
		 
		Cursor c = db.rawQuery(Sql, null);
		if (c.moveToFirst()) {
			do {
				
				NewsModel news = new NewsModel(); 
				// Columns are looked up by name, so the mapping does not depend on column order in
				// the table.
				news.setId(c.getLong(c.getColumnIndex("id")));
				news.setCategoyId(c.getInt(c.getColumnIndex("category_id")));
				news.setTitle(c.getString(c.getColumnIndex("title")));
				news.setDescription(c.getString(c.getColumnIndex("description")));
				news.setThumail(c.getString(c.getColumnIndex("thumnail")));
				news.setSourceName(c.getString(c.getColumnIndex("source_name")));
				news.setInsertDate(c.getString(c.getColumnIndex("insertDate")));
				news.setViews(c.getInt(c.getColumnIndex("total_views")));
				news.setSource_url(c.getString(c.getColumnIndex("source_url")));
				news.setSource_icon(c.getString(c.getColumnIndex("source_icon")));
				newsList.add(news);
			} while (c.moveToNext());
		}
		db.close();
		c.close();
	 	return newsList;
	}
	  
	  public List<NewsModel> getNews(long from,int limit,String orderKey,int where){
		  return getNews(TB_NEWS,from, limit, orderKey, where);
	  }
	

	  public int updateNews(long id, int category_id, String title, String description, String thumnail,String source, String indate, int views, String source_url, String source_icon) {
	    	return updateNews(TB_NEWS,id,category_id,title, description, thumnail,source, indate, views, source_url, source_icon);
	  }
	  
	 
     /**
      * Returns false and writes nothing when the id already exists; otherwise it inserts and
      * returns true, whatever the insert result was.
      */
     public boolean InsertOrUpdateNews(long id,int category_id,String title,String description,String thumnail,
		                               String source,String indate,int views,String source_url,String source_icon) {

        boolean result = true ;
        if(checkNews(id) == true){ 
			result=false;
		}else{
			createDataNewsTb(id,category_id,title, description, thumnail, source, indate, views,source_url, source_icon);
			result=true;
		}

		return result;
	}
	
	
	  /**
	   * Takes the first row after sorting by id descending, which is the largest id; returns 0
	   * when the table is empty.
	   */
	  public long  getlastnewid(){
		 
			SQLiteDatabase db = this.getReadableDatabase();
			 long result = 0;
			String Sql = "SELECT * FROM "+TB_NEWS+"  ORDER BY id DESC";
			   
			Cursor c = db.rawQuery(Sql, null);
			if (c.moveToFirst()) {
				result = c.getLong(c.getColumnIndex("id"));
			}
			db.close();
			c.close();
		 	return result;
	     
		}
	
	  public void deletenewsrecord() {
			SQLiteDatabase db = this.getWritableDatabase();
			
			// Removes every row with a positive id; rows with an id of 0 or below remain.
			db.delete(TB_NEWS, "id" + " > ?", new String[] { String.valueOf(0) });
			db.close();

		 }
	    
	    public long getNewsCount() {
	        SQLiteDatabase db = this.getReadableDatabase(); 
	        // queryNumEntries returns the table's total row count.
	        long dataCount = DatabaseUtils.queryNumEntries(db, TB_NEWS);
	        db.close();
	        return dataCount;
	    }
 
	public List<NavDrawerItem> getCate(){
		  
		 List<NavDrawerItem> cateList = new ArrayList<NavDrawerItem>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Categories come back sorted by source_id, lowest first.
		String Sql="SELECT * FROM " + TB_CATE +"  ORDER BY source_id ASC";
		Cursor c = db.rawQuery(Sql,  null);
 		if (c.moveToFirst()) {
			do {
				NavDrawerItem cate= new NavDrawerItem();
				  cate.setSourceid(c.getInt(c.getColumnIndex("source_id")));
				  cate.setTitle(c.getString(c.getColumnIndex("title")));
				  cate.setIcon(c.getString(c.getColumnIndex("icon")));			 
 					cateList.add(cate);
			} while (c.moveToNext());
		}
		db.close();
		c.close();
		return cateList;
	}
	
	
	 public void DeleteCateData() {
		SQLiteDatabase db = this.getWritableDatabase();
 			// Removes rows with source_id above -4; rows at -4 or lower remain.
 			db.delete(TB_CATE, "source_id >" + " ?",
 					new String[] { String.valueOf(-4) });
 			db.close();
 		 
		}

	 /**
	  * Only inserts, so calling it twice with the same values adds two rows.
	  */
	 public void InsertOrDelete(int category_id, String title,String icon) {
			createDataCateTb(category_id, title,icon);
		}
	 
	 public void createDataCateTb(int category_id,String title,String icon){
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
 			values.put("source_id", category_id);
			values.put("title", title); 
			values.put("icon",icon); 
  			// insert row
		 	 db.insert(TB_CATE, null, values);
		 	 db.close();
			}
	 
	    private String createNewsTb() {
        // INTEGER PRIMARY KEY makes id the SQLite rowid, so the id passed to createNews is also
        // the value insert returns.
        return "CREATE TABLE IF NOT EXISTS " + TB_NEWS 
        		+"(id INTEGER PRIMARY KEY," 
                +"category_id INTEGER, "  
                +"title TEXT,"
                +"description TEXT, "
                +"thumnail TEXT, "
                +"source_name TEXT, "
                +"insertDate TEXT,"
                +"total_views INTEGER,"
                +"source_url TEXT,"
                +"source_icon TEXT)";
    }
	    
	    
	    private String createCateTb() {
	        // The category table has no key or unique constraint, so duplicate source_id rows are
	        // allowed.
	        return "CREATE TABLE IF NOT EXISTS " + TB_CATE 
	        		+"(source_id INTEGER, " 

	                +"title TEXT,"
	                +"icon TEXT"
	             	+")";
	    }
	    
	    public void closeDB() {
	        // Obtains the database through getReadableDatabase and closes it if it is open.
	        SQLiteDatabase db = this.getReadableDatabase();
	        if (db != null && db.isOpen())
	            db.close();
	    }

}
