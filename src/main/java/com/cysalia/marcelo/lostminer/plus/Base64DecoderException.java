package com.cysalia.marcelo.lostminer.plus;

/** Thrown when a Base64 text is not valid. */
public class Base64DecoderException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The message is the decoder's reason, or "null" for a null input.
	 */
	public Base64DecoderException(String s) {
		super(s);
	}
}
