// Stand-in for the Gfan user centre's account model (com.galnovio.sdk.uc.User); members the game calls only.
package com.galnovio.sdk.uc;

public final class User {
	private final String userName;

	public User(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}
}
