package com.lorsatix.mplus.framework.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Salted SHA-256 hash
 */
public class HashUtil {

	private final String salt;

	public HashUtil(String salt) {
		this.salt = salt;
	}

	/**
	 * SHA-256 of salt + value, as 64 lowercase hex characters.
	 */
	public String sha256(String value) {
		return DigestUtils.sha256Hex(salt + value);
	}
}
