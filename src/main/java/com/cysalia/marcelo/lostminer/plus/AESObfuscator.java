package com.cysalia.marcelo.lostminer.plus;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Obfuscates stored strings with AES (CBC, PKCS5) under a key derived by PBKDF2 from the app and
 * device ids and a salt. Each value is written as Base64 of a random IV followed by the cipher
 * text of (key + value); unobfuscate checks that the stored key matches, so a value moved to
 * another key or stored by another app or device is refused.
 */
public class AESObfuscator implements Obfuscator {
	private static final int ITERACOES = 1024, BITS = 128, IV = 16;
	private final SecretKeySpec chave;
	private final SecureRandom random = new SecureRandom();

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
		try {
			SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			// The password is the two ids joined, so the same ids and salt always give the same
			// 128-bit key after 1024 rounds.
			PBEKeySpec spec = new PBEKeySpec((applicationId + deviceId).toCharArray(), salt, ITERACOES, BITS);
			chave = new SecretKeySpec(f.generateSecret(spec).getEncoded(), "AES");
		} catch (GeneralSecurityException e) {
			// Not having the algorithms is not recoverable here, so it surfaces as an unchecked
			// exception.
			throw new RuntimeException("Invalid environment", e);
		}
	}

	public String obfuscate(String original, String key) {
		// A null value passes through as null.
		if (original == null) return null;
		try {
			byte[] iv = new byte[IV];
			// A fresh random IV for each value, so equal values encrypt differently.
			random.nextBytes(iv);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, chave, new IvParameterSpec(iv));
			byte[] cifra = c.doFinal((key + original).getBytes(StandardCharsets.UTF_8));
			// The layout is the 16 IV bytes followed by the cipher text.
			byte[] tudo = Arrays.copyOf(iv, IV + cifra.length);
			System.arraycopy(cifra, 0, tudo, IV, cifra.length);
			return Base64.encode(tudo);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException("Invalid environment", e);
		}
	}

	public String unobfuscate(String obfuscated, String key) throws ValidationException {
		if (obfuscated == null) return null;
		try {
			byte[] tudo = Base64.decode(obfuscated);
			// Input this short cannot hold an IV and a cipher block, so it is refused before
			// decrypting.
			if (tudo.length <= IV) throw new ValidationException("Too short");
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, chave, new IvParameterSpec(tudo, 0, IV));
			String s = new String(c.doFinal(tudo, IV, tudo.length - IV), StandardCharsets.UTF_8);
			// With a wrong key, the padding check above usually fails; when it passes by chance,
			// this prefix check refuses the value.
			if (!s.startsWith(key)) throw new ValidationException("Header not found for key: " + key);
			return s.substring(key.length());
		} catch (Base64DecoderException e) {
			throw new ValidationException(e.getMessage() + ":" + obfuscated);
		} catch (GeneralSecurityException e) {
			throw new ValidationException(e.getMessage() + ":" + obfuscated);
		}
	}
}
