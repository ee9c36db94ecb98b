/*
 * Exposes AES encryption and decryption as static calls, so code outside Spring can use them,
 * while Spring still supplies the settings. init copies the configured IV and key into static
 * fields that every caller shares.
 */
package com.lorsatix.mplus.framework.filter;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.ConfigureService;
import com.lorsatix.mplus.framework.util.AESUtil;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 세션 쿠키(MP_USER) 암복호화. AES with the cache.encryption.key and aes.iv settings, taken once at
 * start.
 */
@Component
public class InterContextCipher {

	private static AESUtil aesUtil;
	private static String encryptionKey;

	@Autowired
	private ConfigureService configureService;

	@PostConstruct
	public void init() {
		// encrypt and decrypt read these static fields, so they work only after the container has
		// run init.
		aesUtil = new AESUtil(configureService.getAesIv());
		encryptionKey = configureService.getCacheEncryptionKey();
	}

	public static String encrypt(String data) throws MPlusServiceException {
		return aesUtil.encrypt(data, encryptionKey);
	}

	public static String decrypt(String data) throws MPlusServiceException {
		return aesUtil.decrypt(data, encryptionKey);
	}
}
