package com.cysalia.marcelo.lostminer.plus;

/**
 * Interface for an Obfuscator used to obfuscate and unobfuscate String data.
 */
public interface Obfuscator {
    /**
     * Obfuscates the original string
     * 
     * @param original the original unobfuscated string
     * @param key the key to obfuscate with
     * @return the obfuscated string
     */
    public String obfuscate(String original, String key);

    /**
     * Unobfuscates the string that was obfuscated with {@link #obfuscate}.
     * 
     * @param obfuscated the obfuscated string that was returned from
     *            {@link #obfuscate}
     * @param key the key to obfuscate with
     * @return the original, unobfuscated string
     * @throws ValidationException if the obfuscated value had an invalid format
     */
    public String unobfuscate(String obfuscated, String key)
            throws ValidationException;
}
