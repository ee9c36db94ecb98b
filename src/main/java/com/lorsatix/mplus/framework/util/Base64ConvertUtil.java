package com.lorsatix.mplus.framework.util;

import org.apache.commons.codec.binary.Base64;

/**
 * base64 변환 
 */
public class Base64ConvertUtil {
	
	/**
	 * base64 디코드
	 * @param decode
	 * @return
	 */
	public static String base64Decode(String decode)  {
		byte[] value = Base64.decodeBase64(decode.getBytes());
		return new String(value);
	}
	
	/**
	 * base64 인코드
	 * @param encode
	 * @return
	 */
	public static String base64Encode(String encode) {
		byte[] value = Base64.encodeBase64(encode.getBytes());
		return new String(value);
	}
	
	/**
	 * base64 byte array encode
	 * @param encodeByte
	 * @return
	 */
	public static String base64Encodes(byte[] encodeByte) {
		byte[] value = Base64.encodeBase64(encodeByte);
		return new String(value);
	}
	
	/**
	 * byte --> hex변환
	 * @param value
	 * @return
	 */
	public static String getHexString(byte[] value) {
		if(value ==null) {
			return null;
		}
		
		StringBuffer buffer = new StringBuffer();
		
		int count = 0;
		for(int i = 0 ; i < value.length ; i++) {
			if(i != 0 && count % 4 == 0) buffer.append(" ");
			if(value[i] >= 0 && value[i] < 16) {	// 한 자리 hex 값은 앞에 0을 붙인다
				buffer.append("0" + Integer.toHexString(value[i] & 0xff));
			}else {
				buffer.append(Integer.toHexString(value[i] &0xff));
			}
			count ++;
		}
		
		return buffer.toString();

	}
	

}
