/*
 * Keeps card-related strings in the private preference file "last_use_info". Each value is first
 * staged in a field by a set method and is written only when the matching save method is called.
 * init must run before any save, get or remove call, because prefs stays null until then. Card
 * entries join their parts with "$$$$". The encrypted entry also appends the CVV2 and is
 * DES-encrypted through PluginUtils before storing; getDecrypted reverses that.
 */
package com.calmeto.android.plugin.core;

import android.content.Context;

public final class CardInfoStore {
	private static CardInfoStore instance = new CardInfoStore();
	private Context context = null;
	private PrefsHelper prefs = null;
	private String lastBankCardId = null;
	private String lastNonBankCardId = null;

	private String cardKey = null;
	private String cardValue = null;

	private String encryptedKey = null;
	private String encryptedValue = null;

	/**
	 * 空的构造函数
	 */
	private CardInfoStore() {

	}

	/**
	 * Binds the store to the preference file; calling it again replaces the helper with one tied
	 * to the new Context.
	 */
	public void init(Context context) {
		this.context = context;
		prefs = new PrefsHelper(this.context, "last_use_info");
	}

	// 单例工厂方法
	public static CardInfoStore getInstance() {
		if (instance == null) {
			instance = new CardInfoStore();
		}
		return instance;
	}

	// 移除SharedPreference内的名为fileName的key
	public void removePref(String fileName) {
		prefs.removeKey(fileName);
	}

	public void setLastBankCardId(String lastBankCardId) {
		this.lastBankCardId = lastBankCardId;
	}

	public void saveLastBankCardId() {
		// Writes whatever setLastBankCardId staged. If nothing was staged the value is null, which
		// SharedPreferences treats as removing the key.
		prefs.putString("last_bank_card_id", lastBankCardId);
	}

	public String getLastBankCardId() {
		return prefs.getString2("last_bank_card_id");
	}

	public void setLastNonBankCardId(String lastNonBankCardId) {
		this.lastNonBankCardId = lastNonBankCardId;
	}

	public void saveLastNonBankCardId() {
		prefs.putString("last_nonbank_card_id", lastNonBankCardId);
	}

	public String getLastNonBankCardId() {
		return prefs.getString2("last_nonbank_card_id");
	}

	public void setCardEntry(String key, String holderName, String issueBankId) {
		this.cardKey = key;
		// Holder "A" and bank "B" give "A$$$$B", so readers must split on "$$$$".
		this.cardValue = holderName + "$$$$" + issueBankId;
	}

	public void saveCardEntry() {
		prefs.putString(this.cardKey, this.cardValue);
	}

	public void setEncryptedEntry(String key, String holderName,
			String issueBankId, String cardNo, String cardTp, String cardLen) {
		this.encryptedKey = key;
		this.encryptedValue = holderName + "$$$$" + issueBankId + "$$$$"
				+ cardNo + "$$$$" + cardTp + "$$$$" + cardLen;
	}

	public void saveEncrypted(String cvv2) {
		try {
			// The CVV2 becomes the sixth field, so the plaintext is holder, bank, card number,
			// type, length and CVV2 in that order.
			String plain = this.encryptedValue + "$$$$" + cvv2;
			String encrypted = PluginUtils.encryptDes("DES_KEY_PLACEHOLDER", plain);

			prefs.putString(this.encryptedKey, encrypted);
		} catch (Exception ex) {
		}
	}

	public String getDecrypted(String cardNo) {
		String decrypted = "";

		try {
			String encrypted = prefs.getString2(cardNo);
			// A missing key or any failure yields an empty string, never null, because both
			// decryptDes and this catch fall back to "".
			decrypted = PluginUtils.decryptDes("DES_KEY_PLACEHOLDER", encrypted);
		} catch (Exception ex) {
		}

		return decrypted;
	}

	public String getPref(String cardNo) {
		// Returns the stored string as is, still encrypted for entries written by saveEncrypted,
		// or null if the key is absent.
		return prefs.getString2(cardNo);
	}
}
