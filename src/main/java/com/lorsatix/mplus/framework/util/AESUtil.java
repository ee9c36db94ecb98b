/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. One IV, fixed at
 * construction, is used for every call, and the key is passed in on each call. Ciphertext is
 * handled as an uppercase hex string, and plaintext and key are read as UTF-8. Any failure is
 * raised as MPlusServiceException.
 */
package com.lorsatix.mplus.framework.util;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

import org.springframework.util.StringUtils;

public class AESUtil
{
	
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final String ALGORITHM = "AES";
	
	private IvParameterSpec ivParamSpec;
	
	/**
	 * @param iv : IV - 16자리
	 * @throws MPlusServiceException
	 */
	public AESUtil(String iv) throws MPlusServiceException
	{
		if(StringUtils.isEmpty(iv) || iv.length() != 16)
		{
			throw new MPlusServiceException("IV는 16bytes로 구성하세요");
		}
		
		byte[] ivBytes = null;
		try
		{
			ivBytes = iv.getBytes("UTF-8");
		}
		catch (Exception ex)
		{
			throw new MPlusServiceException(ex);
		}
		
		// The character count was checked above, but this byte check also rejects IVs with
		// non-ASCII characters, whose UTF-8 form runs past 16 bytes.
		if (ivBytes.length != 16)
		{
		    throw new MPlusServiceException("IV는 16bytes로 구성하세요"); 
		}
		
		ivParamSpec = new IvParameterSpec(ivBytes);
	}

	/**
	 * 암호화 수행
	 * 
	 * @param data
	 * @param encryptionKey
	 * @return
	 * @throws MPlusServiceException
	 */
	public String encrypt(String data, String encryptionKey) throws MPlusServiceException
	{
		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// The byte length of the key in UTF-8 sets the AES key size. Lengths other than 16, 24
			// or 32 bytes make init throw, which is reported as an encryption failure.
			SecretKeySpec key = new SecretKeySpec(encryptionKey.getBytes("UTF-8"), ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, key, ivParamSpec);
		 
			byte[] cipherText = cipher.doFinal(data.getBytes("UTF-8"));
			return DatatypeConverter.printHexBinary(cipherText);
		}
		catch (Exception ex)
		{
			throw new MPlusServiceException("암호화실패", ex);
		}
	}

	/**
	 * 복호화
	 * @param encryptedData
	 * @param encryptionKey
	 * @return
	 * @throws MPlusServiceException
	 */
	public String decrypt(String encryptedData, String encryptionKey) throws MPlusServiceException
	{
		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			SecretKeySpec key = new SecretKeySpec(encryptionKey.getBytes("UTF-8"), ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, key, ivParamSpec);
		 
			// Odd-length or non-hex input, and a wrong key that breaks the padding, both end up as
			// MPlusServiceException.
			byte[] cipherText = cipher.doFinal(DatatypeConverter.parseHexBinary(encryptedData));
			return new String(cipherText, "UTF-8");
		}
		catch (Exception ex)
		{
			throw new MPlusServiceException("복호화실패", ex);
		}
	}
}
