/*
 * User profile fields, package-private, with no accessor methods declared.
 */
package com.dorrano.social.data;

public class UserObject {

	String uid;
	String gender;
	String uname;
	String avatar;
	String profile_url;

}
