package com.cysalia.marcelo.lostminer.plus;

/**
 * Exception that is thrown (by {@link Obfuscator#unobfuscate}, for example)
 * when data fails validation.
 */
public class ValidationException extends Exception {
    /**
     * Fixed so the serialized form stays compatible.
     */
    private static final long serialVersionUID = 1L;

    public ValidationException() {
        super();
    }

    public ValidationException(String s) {
        super(s);
    }
}
