// Stand-in for the Huawei cashier SDK's RSA signer (com.huawei.cloudplus.pay.Rsa); members the code calls only:
// SHA1withRSA with a Base64 PKCS#8 private key, answered in Base64; null when the key is not usable.
package com.huawei.cloudplus.pay;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public final class Rsa {
	private Rsa() {
	}

	public static String sign(String content, String privateKey) {
		try {
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey))));
			s.update(content.getBytes("UTF-8"));
			return Base64.getEncoder().encodeToString(s.sign());
		} catch (Exception e) {
			return null;
		}
	}
}
