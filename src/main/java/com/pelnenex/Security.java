package com.pelnenex;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's data was signed by the store with this app's key (SHA1withRSA over the
 * purchase's JSON). This tree holds no key for it, so every purchase is refused.
 */
public class Security {
	/** The store's public key for the app, Base64 (X.509); not in this tree. */
	private static final String KEY = "";

	public static boolean verifyPurchase(String sku, String json, String signature) {
		// sku only has to be non-empty; the signature does not cover it.
		if (TextUtils.isEmpty(KEY) || TextUtils.isEmpty(sku) || TextUtils.isEmpty(json) || TextUtils.isEmpty(signature))
			return false;
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(KEY, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// Verified over the UTF-8 bytes of json exactly as received.
			sig.update(json.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
