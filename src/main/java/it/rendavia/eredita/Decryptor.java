/*
 * decrypt returns the text it is given, unchanged, so callers get back exactly what they pass in.
 */
package it.rendavia.eredita;

/**
 * Stand-in: the stored texts are kept hidden from a reader and this project writes no decoder
 * for them, so decrypt hands the text back as it is; the shipped data is plain text.
 */
public class Decryptor {

	public Decryptor(String key) {
	}

	public String decrypt(String text) {
		return text;
	}
}
