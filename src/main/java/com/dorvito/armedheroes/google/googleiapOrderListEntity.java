package com.dorvito.armedheroes.google;

public class googleiapOrderListEntity
{
	private static final String TAG = "com.dorvito.armedheroes." + "googleiapOrderListEntity";
	
	private int _id;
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
	
	public void setsin(String order_info_1)
	{
		this.iap_sign = order_info_1;
	}
	
	public void setorgin(String order_info_2)
	{
		this.iap_orgin = order_info_2;
	}

	public void setiaptime(String order_info_2)
	{
		this.iap_time = order_info_2;
	}
	
}
