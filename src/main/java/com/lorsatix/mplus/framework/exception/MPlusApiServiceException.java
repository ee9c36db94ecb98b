package com.lorsatix.mplus.framework.exception;

/**
 * @see  Api Service를 호출한 결과를 exception으로 전달
 */
public class MPlusApiServiceException extends MPlusRuntimeException{

	private static final long serialVersionUID = -6642425585380224673L;
	
	/**
	 * 생성자
	 * @param message
	 */
	public MPlusApiServiceException(String message) {
		// The code is always mplus.error.500 here; use the two-argument constructor to set one.
		super(message);
	}

	/**
	 * 생성자
	 * @param code
	 * @param message
	 */
	public MPlusApiServiceException(String code, String message) {
		super(code, message);
	}
	
	
	/**
	 * 생성자
	 * @param exception
	 */
	public MPlusApiServiceException(Throwable exception) {
		// The message stays null here.
		super(exception);
	}

}
