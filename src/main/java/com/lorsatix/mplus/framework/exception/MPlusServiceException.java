package com.lorsatix.mplus.framework.exception;

/**
 * @see  Service 관련 실행시 exception
 */
public class MPlusServiceException extends MPlusRuntimeException{

	private static final long serialVersionUID = -6642425585380224670L;

	
	/**
	 * 생성자
	 * @param message
	 */
	public MPlusServiceException(String message) {
		super(message);
	}

	/**
	 * 생성자
	 * @param code
	 * @param message
	 */
	public MPlusServiceException(String code, String message) {
		super(code, message);
	}
	
	/**
	 * 생성자
	 * @param message
	 * @param ex
	 */
	public MPlusServiceException(String message, Exception ex) {
		// The code defaults to mplus.error.500, and the cause is kept for getCause().
		super(message,ex);
	}
	
	/**
	 * 생성자
	 * @param exception
	 */
	public MPlusServiceException(Throwable exception) {
		// The message is null and the code defaults to mplus.error.500.
		super(exception);
	}

}
