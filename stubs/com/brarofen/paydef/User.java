// Stand-in for the Wandoujia pay SDK's account model (com.brarofen.paydef.User); members the code calls only.
package com.brarofen.paydef;

public class User {
	private Long uid;
	private String nick;
	private String username;
	private String token;

	public Long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String toString() {
		return "User{uid=" + uid + ", nick=" + nick + ", username=" + username + "}";
	}
}
