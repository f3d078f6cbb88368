package com.cysalia.marcelo.lostminer.plus;

/**
 * Base64 in the standard alphabet and in the web-safe one ('-' and '_'); whitespace in the input
 * is ignored and padding is optional when decoding.
 */
public class Base64 {

	/**
	 * Standard alphabet, always padded.
	 */
	public static String encode(byte[] dados) {
		return java.util.Base64.getEncoder().encodeToString(dados);
	}

	/**
	 * Web-safe alphabet ('-' and '_'); padding false leaves off the trailing '='.
	 */
	public static String encodeWebSafe(byte[] dados, boolean padding) {
		java.util.Base64.Encoder e = java.util.Base64.getUrlEncoder();
		return (padding ? e : e.withoutPadding()).encodeToString(dados);
	}

	public static byte[] decode(String s) throws Base64DecoderException {
		return decode(s, java.util.Base64.getDecoder());
	}

	public static byte[] decodeWebSafe(String s) throws Base64DecoderException {
		return decode(s, java.util.Base64.getUrlDecoder());
	}

	private static byte[] decode(String s, java.util.Base64.Decoder d) throws Base64DecoderException {
		// A null input is reported as invalid text, not as a NullPointerException.
		if (s == null) throw new Base64DecoderException("null");
		try {
			// Whitespace is stripped first because java.util.Base64 decoders reject it; missing
			// padding is accepted.
			return d.decode(s.replaceAll("\\s", ""));
		} catch (IllegalArgumentException e) {
			// The decoder's unchecked error becomes the checked one, so callers must handle bad
			// input.
			throw new Base64DecoderException(e.getMessage());
		}
	}
}
