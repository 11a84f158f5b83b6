/*
 * Every field has a getter and setter that store and return the value unchanged, null included,
 * except the three counts. Their setters take an int and keep its decimal text, so their getters
 * return a String. Fields stay null, and the platform code stays 0, until a setter or the
 * ten-argument constructor fills them.
 */
package com.dorrano.social.services;

/**
 * Holds a social user's profile: status, location and URLs.
 */
public class UserInfo {
	private String _age;
	private String _main_url;
	private String _head_url;
	private String _tiny_url;
	private String _province;
	private String _uid;
	private String _user_name;
	private String _sex;
	private String _url;
	private String _photoUrl;
	private String _timezone;
	private String _language;
	private String _city;
	private String _birthday;
	private String _country;
	
	private String _status;
	/**
	 * The counts are stored as text produced by the int setters and stay null until those setters
	 * run.
	 */
	private String _followers_count;
	private String _friends_count;
	private String _favourites_count;
	private String _location;
	/**
	 * A numeric platform code chosen by callers; this class gives the values no meaning.
	 */
	private int _platform;

	/**
	 * get type of platform 
	 * 
	 * @return platform value
	 */
	public int getPlatform() {
		return _platform;
	}

	/**
	 * set platform type
	 */
	public void setPlatform(int platform) {
		_platform = platform;
	}

	/**
	 * default UserInfo builder
	 */
	public UserInfo() {
		
	}

	/**
	 * return string of followers count
	 * 
	 * @return followers count
	 */
	public String getFollowersCount() {
		return _followers_count;
	}

	/**
	 * set followers count
	 * 
	 * @param followers_count
	 *            count
	 */
	public void setFollowersCount(int followers_count) {
		// String.valueOf turns the int into text, e.g. 1500 gives "1500" and -1 gives "-1"; no
		// range check is made.
		this._followers_count = String.valueOf(followers_count);
	}

	public String getFriendsCount() {
		return _friends_count;
	}

	public void setFriendsCount(int friends_count) {
		this._friends_count = String.valueOf(friends_count);
	}

	public String getFavouritsCount() {
		return _favourites_count;
	}

	public void setFavouritsCount(int favourits_count) {
		this._favourites_count = String.valueOf(favourits_count);
	}

	public String getStatus() {
		return _status;
	}

	public void setStatus(String status) {
		this._status = status;
	}

	public String getLocation() {
		return _location;
	}

	public void setLocation(String location) {
		this._location = location;
	}

	/**
	 * Fills only the ten identity fields given. Status, location, province, age, the three counts
	 * and the tiny, head and main URLs stay null, and the platform stays 0.
	 */
	public UserInfo(String uid, String name, String sex, String url,
			String photoUrl, String timezone, String language, String city,
			String birthDate, String country) {
		this._uid = uid;
		this._user_name = name;
		this._sex = sex;
		this._url = url;
		this._photoUrl = photoUrl;
		this._timezone = timezone;
		this._language = language;
		this._city = city;
		// The birth date is stored exactly as given, without parsing, and read back through
		// getBirthDate.
		this._birthday = birthDate;
		this._country = country;
	}

	public String getUid() {
		return _uid;
	}

	public void setUid(String id) {
		this._uid = id;
	}

	public String getName() {
		return _user_name;
	}

	public void setName(String name) {
		this._user_name = name;
	}

	public String getSex() {
		return _sex;
	}

	public void setSex(String sex) {
		this._sex = sex;
	}

	public String getCity() {
		return _city;
	}

	public void setCity(String city) {
		this._city = city;
	}

	public String getCountry() {
		return _country;
	}

	public void setCountry(String country) {
		this._country = country;
	}

	public String getBirthDate() {
		return _birthday;
	}

	public void setBirthDate(String birthDate) {
		this._birthday = birthDate;
	}

	public String getUrl() {
		return _url;
	}

	public void setUrl(String url) {
		this._url = url;
	}

	public String getPhotoUrl() {
		return _photoUrl;
	}

	/**
	 * The photo URL is a field of its own, separate from the url, tiny, head and main URL fields;
	 * setting one leaves the others untouched.
	 */
	public void setPhotoUrl(String url) {
		this._photoUrl = url;
	}

	public String getLanguage() {
		return _language;
	}

	public void setLanguage(String lang) {
		this._language = lang;
	}

	public String getTimezone() {
		return _timezone;
	}

	public void setTimezone(String timezone) {
		this._timezone = timezone;
	}

	public String getProvince() {
		return _province;
	}

	public void setProvince(String province) {
		_province = province;
	}

	public String getAge() {
		return _age;
	}

	/**
	 * Age is kept as text, unlike the counts, so no conversion is done.
	 */
	public void setAge(String age) {
		_age = age;
	}

	public void setTinyUrl(String url) {
		_tiny_url = url;
	}

	public String getTinyUrl() {
		return _tiny_url;
	}

	public void setHeadUrl(String url) {
		_head_url = url;
	}

	public String getHeadUrl() {
		return _head_url;
	}

	public void setMainUrl(String url) {
		_main_url = url;
	}

	public String getMainUrl() {
		return _main_url;
	}
}
