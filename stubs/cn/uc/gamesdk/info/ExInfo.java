// Stand-in for the UC game SDK's cn.uc.gamesdk.info.ExInfo (extra text shown in the UC user centre).
package cn.uc.gamesdk.info;

public class ExInfo {
	private String cpServiceContact;

	public void setCpServiceContact(String cpServiceContact) {
		this.cpServiceContact = cpServiceContact;
	}

	public String getCpServiceContact() {
		return cpServiceContact;
	}
}
