/*
 * Holds the data for one chat row, which chatInfoAdapter reads through the getters. Everything is
 * supplied to the constructor, and only the picture can change later, through setpic.
 */
package chatnow.chatnow.chatnow;

import android.graphics.Bitmap;

public class chat_contactes 
{
	private String name_id ;
	private Bitmap pic;
	private String chat_time ;
	private String countery ;
	private String facebook ;
	private String browser ;
	private String chat_id ;
	/**
	 * Decides whether the adapter shows pic and the Facebook icon or the placeholder.
	 */
	private boolean facebook_flag ;
	public chat_contactes(String name_id,Bitmap pic,String countery,String browser,String chat_time,boolean facebook_flag,String chat_id)
	{
		this.name_id = name_id ;
		this.pic = pic ;
		this.browser = browser ;
		this.chat_time = chat_time ;
		this.countery = countery ;
		this.facebook_flag = facebook_flag ;
		this.chat_id = chat_id ;
	}
	public Bitmap getPic()
	{
		return pic ;
	}
	public String getName_id()
	{
		return name_id ;
	}
	public String getChat_time()
	{
		return chat_time ;
	}
	public String getCountery()
	{
		return countery ;
	}
	public String getFacebook()
	{
		return facebook ;
	}
	public String getBrowser()
	{
		return browser ;
	}
	public boolean getFacebook_flag()
	{
		return facebook_flag ;
	}
	public String getChat_id()
	{
		return chat_id ;
	}
	//setters
	public void setpic(Bitmap pic	)
	{
		// The adapter reads getPic on every getView, so a picture set here appears the next time
		// the row is drawn.
		this.pic = pic ;
	}
}
