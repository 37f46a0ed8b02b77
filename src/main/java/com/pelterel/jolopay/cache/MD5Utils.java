/*
 * Hashes a byte array with MD5 and writes the digest as lowercase hex, putting the given separator
 * after each byte.
 */
package com.pelterel.jolopay.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String toMd5(byte[] bytes) {
		try {
		        MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.reset();
			algorithm.update(bytes);
			byte[] messageDigest = algorithm.digest();
			return toHexString(messageDigest, "");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public static String toHexString(byte[] bytes, String sep) {
		StringBuilder res = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xFF maps a negative byte into 0..255, so byte -1 prints as ff rather
			// than the sign-extended ffffffff.
			res.append(Integer.toHexString(b & 0xFF)).append(sep);
		}
		return res.toString();
	}
}
