/*
 * Holds one purchase order record, with getters and setters for the values that the database
 * classes bind into the orderlist row. The string fields start as "" rather than null, so an
 * entity whose setters were never called still satisfies the NOT NULL constraint on iap_sign.
 */
package com.dorvito.armedheroes.google;

public class googleiapOrderListEntity
{
	private static final String TAG = "com.dorvito.armedheroes." + "googleiapOrderListEntity";
	
	/**
	 * This id is not written by either add method, which leaves _id to the table's autoincrement.
	 */
	private int _id;
	/**
	 * The type value is bound into the iap_type column.
	 */
	private String type = "";
	
	private String iap_orgin = "";
	private String iap_sign = "";
	private String iap_time = "";
	private String iap_order = "";
	
	public String getType()
	{
		return type;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	public int getId()
	{
		return _id;
	}
	
	public String getorder()
	{
		return iap_order;
	}
	
	public String getsin()
	{
		return iap_sign;
	}
	
	public String getorgin()
	{
		return iap_orgin;
	}
	
	public String gettime()
	{
		return iap_time;
	}
	
	public void setId(int _id)
	{
		this._id = _id;
	}
	
	public void setorder(String order)
	{
		this.iap_order = order;
	}
	
	public void setsin(String sign)
	{
		this.iap_sign = sign;
	}
	
	public void setorgin(String orgin)
	{
		this.iap_orgin = orgin;
	}

	public void setiaptime(String time)
	{
		this.iap_time = time;
	}
	
}
