/*
 * Base unchecked exception that pairs a message and an optional cause with an error code, using
 * MP_ERROR_500 when no code is given. It can also turn itself into a map of code, message and
 * simple class name for a UI response. Every other constructor calls the three-argument one, so
 * the default-code rule applies to all of them.
 */
package com.lorsatix.mplus.framework.exception;

import com.lorsatix.mplus.framework.FrameworkConstants;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * @see  Runtime 기반 framework Exception 
 */
public class MPlusRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -7460402417939115109L;
	
	/**
	 * Set only in the main constructor, where an empty or null code is replaced by MP_ERROR_500.
	 */
	private String code;
	
	/**
	 * 생성자
	 */
	public MPlusRuntimeException(String code, String message, Throwable throwable) {
		super(message, throwable);
		if(StringUtils.isEmpty(code)) {
			this.code = FrameworkConstants.MP_ERROR_500;
		}else {
			this.code = code;
		}
		
	}
	/**
	 * 생성자
	 */
	public MPlusRuntimeException(String message) {
		this(FrameworkConstants.MP_ERROR_500, message, null);
	}
	
	/**
	 * 생성자
	 */
	public MPlusRuntimeException(Throwable throwable) {
		// The message passed up is null, so getMessage returns null here rather than text taken
		// from the cause.
		this(FrameworkConstants.MP_ERROR_500, null, throwable);
	}

	/**
	 * 생성자
	 */
	public MPlusRuntimeException(String code, String message) {
		this(code, message, null);
	}

	/**
	 * 생성자
	 */
	public MPlusRuntimeException(String message, Throwable throwable) {
		this(FrameworkConstants.MP_ERROR_500, message, throwable);
	}

	public String getCode() {
		return code;
	}
	
	/**
	 * Builds a fresh HashMap on each call, so a subclass such as MPlusAuthException can add its
	 * own keys to the result.
	 */
	public Map<String, Object> getMessageMap(){
		Map<String, Object> errmap = new HashMap<String, Object>();
		errmap.put(FrameworkConstants.UIRESPONSE_EXCEPTION.CODE.getKey(), this.getCode());
		errmap.put(FrameworkConstants.UIRESPONSE_EXCEPTION.MESSAGE.getKey(), this.getMessage());
		errmap.put(FrameworkConstants.UIRESPONSE_EXCEPTION.TYPE.getKey(), this.getClass().getSimpleName());
		return errmap;
	}
	
}
