package com.lorsatix.mplus.framework.util;

import com.lorsatix.mplus.framework.FrameworkConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class ConvertUtil {
	private static Logger logger = LoggerFactory.getLogger(ConvertUtil.class);
	
	/**
	 * BigDecimal --> Integer
	 * @param b
	 * @return
	 */
	public static Integer convertInteger(BigDecimal b) {
		if(b==null) return null;
		
		return b.intValue();
	}
	
	/**
	 * BigDecimal --> Long
	 * @param b
	 * @return
	 */
	public static Long convertLong(BigDecimal b) {
		if(b==null) return null;
		
		return b.longValue();
	}
	
	/**
	 * String --> Integer
	 * @param value
	 * @return
	 */
	public static Integer convertInteger(String value) {
		if(value==null) return 0;
		
		try {
			return Integer.parseInt(value);
		}catch(Exception ex) {
			return null;
		}
	}

	/**
	 * 전자동의 여부 char to boolean
	 * @param yn
	 * @return boolean
	 */
	public static boolean convertYN(String yn) {
		if(yn == null || yn.isEmpty()){
			return false;
		}
		
		return convertYN(yn.charAt(0));
	}
	
	/**
	 * 전자동의 여부 char to boolean
	 * @param ch
	 * @return boolean
	 */
	public static boolean convertYN(char ch) {
		if(ch == 'Y' || ch == 'y') {
			return true;
		}
		return false;
	}
	
	/**
	 * boolean to char('Y' 또는 'N')
	 * @param b
	 * @return
	 */
	public static char convertYN(boolean b) {
		if(b) {
			return 'Y';
		}
		
		return 'N';
	}
	
	/**
	 * 핸드폰번호의 4~5번째, 8~9번째 자리에 마스킹을 함
	 * @param phoneNo
	 * @return String
	 */
	public static String convertSecretPhoneNo(String phoneNo) {
		StringBuffer sendPhoneNo = new StringBuffer(phoneNo);
		sendPhoneNo.replace(3, 5, "**");
		sendPhoneNo.replace(7, 9, "**");
		return sendPhoneNo.toString();
	}

	/**
	 * Object --> Map
	 * @param obj
	 * @return
	 */
	public static Map<String, Object> convertMap(Class<?> clazz, Object obj) {
	  	if(clazz==null) return null;
	  	
	  	if(obj==null) return null;
	  	
	  	Map<String, Object> map = new HashMap<>();
	    Field[] fields = clazz.getDeclaredFields();
	    if(fields==null) return map;
		
	    Method[] methods = clazz.getDeclaredMethods();
	    if(methods==null) return map;
		
	    String methodName = null;
		Object value = null;
	    for(Method m : methods) {
	    	methodName = m.getName();
	    	value = null;
	    	
	    	/* 해당 Getter Method만 진행 */
	    	if(!methodName.startsWith("get")) continue;
	    	if(m.getParameterTypes().length != 0) continue;
	    	
	    	/*
	    	 * key값은 맨 처음 글자를 소문자로 처리하고, get을 지움
	    	 * ex.getClientId -> clientId */
	    	methodName = methodName.replaceFirst("get", "");
	    	
	    	char[] cs = methodName.toCharArray();
	    	cs[0] = Character.toLowerCase(cs[0]);
	    	methodName = new String(cs);
	    	
	    	/* 값 호출*/
		    try {
			  	value = m.invoke(obj);
			}catch(Exception ex) {
				logger.error("값 호출 실패. 무시. key=" + methodName);
				continue;
			}
		    
		    /* 값 저장 */
		    map.put(methodName, value);
	    }
	    
	    return map;
	  }
	
	/**
	 * 화폐 표시를 위해 콤마를 붙여준다.
	 * @param value
	 * @return
	 */
	public static String convertMoney(Long value) {
		if(value == null) {
			return "0";
		}
		
		try {
			return String.format("%,d", value);
		}catch(Exception ex) {
			return value + "";
		}
	}
	
	/**
	 * 화폐 표시를 위해 콤마를 붙여준다.
	 * @param value
	 * @return
	 */
	public static String convertMoney(String value) {
		if(StringUtils.isEmpty(value)) {
			return "0";
		}
		
		try {
			return String.format("%,d", Long.parseLong(value));
		}catch(Exception ex) {
			return value + "";
		}
	}
	
	/**
	 * Debugging을 위해서 map을 String으로 변환
	 * @param map
	 * @return
	 */
	public static String convertStringForDebug(Map<String, Object> map) {
		if(map == null) return null;
		StringBuilder builder = new StringBuilder();
		Iterator<String> keyIter = map.keySet().iterator();
		Object value = null;
		String key = null;
		while(keyIter.hasNext()) {
			key = keyIter.next();
			value = map.get(key);
			builder.append("- ").append(key).append(" = ").append(value);
			if(value != null) {
				builder.append(" (").append(value.getClass().getSimpleName()).append(") ");
			}
			builder.append(FrameworkConstants.NEW_LINE);
		}
		return builder.toString();
	}
	
	/**
	 * Snake Case -> Camel Case 로 변환
	 * @param map
	 * @return
	 */
	public static Map<String, Object> convertCamelCaseMap(Map<String, Object> map){
		if(map == null || map.isEmpty()) {
			return map;
		}
		
		Map<String, Object>  camelCaseMap = new HashMap<>();
		String key = null;
		Object value = null;
		Iterator<String> iterator = map.keySet().iterator();
		while(iterator.hasNext()) {
			key = iterator.next();
			value = map.get(key);
			key = StringUtils.uncapitalize(WordUtils.capitalizeFully(key, new char[]{'_'}).replaceAll("_", ""));
			camelCaseMap.put(key, value);
		}
		return camelCaseMap;
	}
	
	/**
	 * Camel Case -> Snake Case 로 변환
	 * @param map
	 * @return
	 */
	public static Map<String, Object> convertSnakeCaseMap(Map<String, Object> map){
		if(map == null || map.isEmpty()) {
			return map;
		}
		
		Map<String, Object>  snakeCaseMap = new HashMap<>();
		String key = null;
		Object value = null;
		Iterator<String> keyIter = map.keySet().iterator();
		while(keyIter.hasNext()) {
			key = keyIter.next();
			value = map.get(key);
			key = convertSnakeCase(key);
			snakeCaseMap.put(key, value);
		}
		return snakeCaseMap;
	}
	
	/**
	 * Camel to Snake 변환
	 * @param value
	 * @return
	 */
	public static String convertSnakeCase(String value) {
		StringBuilder builder = new StringBuilder();
		char[] valueChar = value.toCharArray();
		for(int i = 0 ; i < valueChar.length ; i++) {
			if(valueChar[i] >= 'A' && valueChar[i] <= 'Z') {
				builder.append("_").append(valueChar[i]);
			}else {
				builder.append(valueChar[i]);
			}
		}
		return builder.toString().toUpperCase();
	}
}
