/*
 * Stores a logged-in user id through a setter and getter, and declares an inner user type with
 * public id and name fields.
 */
package com.dorrano.social.services;

public class SocialPeople 		
{
	private int LoginedUserId;
	private String LoginedUsername;

	public void setLoginedUserId(int uid)
	{
		LoginedUserId = uid;
	}
	public int getLoginedUserId()
	{
		return LoginedUserId;
	}
	
	public class user
	{
		public int user_id;
		public String user_name;
	};
}
