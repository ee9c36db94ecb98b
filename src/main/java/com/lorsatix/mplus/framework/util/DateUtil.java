package com.lorsatix.mplus.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.springframework.util.StringUtils;

public class DateUtil {
	private static final SimpleDateFormat iso8601_format	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private static final SimpleDateFormat yyyyMMdd_format = new SimpleDateFormat("yyyyMMdd");
	private static final SimpleDateFormat hhmm_format = new SimpleDateFormat("HHmm");			
	private static final SimpleDateFormat hhmmss_format = new SimpleDateFormat("HHmmss");
	private static final SimpleDateFormat yyyyMMdd_HH24MI_format = new SimpleDateFormat("yyyyMMdd HHmm");
	private static final SimpleDateFormat yyyy_MM_dd_format = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat yyyy_MM_dd_HH24_MI_format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static final SimpleDateFormat yyMMddHHmmss_format = new SimpleDateFormat("yyMMddHHmmss");
	
	public static synchronized Date convertYYMMDDHHMMSS(String str) {
		try {
			return yyMMddHHmmss_format.parse(str);
		}catch(Exception ex) {
			return null;
		}
	}
	
	/**
	 * 날짜 표시 형식 : 2017-11-01 09:05
	 * @param dt
	 * @return
	 */
	public static synchronized String convertYYYY_MM_DD_HH24_MM(Date dt) {
		return yyyy_MM_dd_HH24_MI_format.format(dt);
	}
	
	/**
	 * 날짜 표시 형식 : 2017-11-01 09:05
	 * @param timestamp
	 * @return
	 */
	public static String convertYYYY_MM_DD_HH24_MM(long timestamp) {
		return convertYYYY_MM_DD_HH24_MM(new Date(timestamp));
	}
	
	/**
	 * 날짜 표시 : yyyy-MM-dd
	 * @param dt
	 * @return
	 */
	public static synchronized String convertYYYY_MM_DD(Date dt) {
		return yyyy_MM_dd_format.format(dt);
	}
	
	/**
	 * 날짜 표시 : yyyyMMdd
	 * @param dt
	 * @return
	 */
	public static synchronized String convertYYYYMMDD(Date dt) {
		return yyyyMMdd_format.format(dt);
	}
	
	/**
	 * 시간 표시 : HHmmss
	 * @param dt
	 * @return
	 */
	public static synchronized String convertHH24MMSS(Date dt) {
		return hhmmss_format.format(dt);
	}
	
	/**
	 * 시간 표시 : HHmm
	 * @param dt
	 * @return
	 */
	public static synchronized String convertHH24MM(Date dt) {
		return hhmm_format.format(dt);
	}
	
	/**
	 * yyyyMMdd 날짜 문자열과 HHmm 시간 문자열을 이용하여 날짜로 변환
	 * @param date yyyyMMdd
	 * @param hhmm HHmm
	 * @return
	 * @throws ParseException 
	 */
	public static synchronized Date convertYYYYMMDD_HHMM(String date, String hhmm) throws ParseException {
		if(StringUtils.isEmpty(hhmm)) hhmm = "0000";
		return yyyyMMdd_HH24MI_format.parse(date + " " + hhmm);
	}
	
	/**
	 * 입력받은 날짜 전의 날짜의 00시 00분 00초 000 밀리초 구하기
	 * @param date
	 * @return
	 */
	public static Date getStartDate(int date) {
		Calendar c = Calendar.getInstance();
		
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		
		if(date > 0){
			c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - date);
		}
		
		return c.getTime();
	}
	
	/**
	 * 입력받은 날짜 전의 날짜의 23시 59분 59초 999 밀리초 구하기
	 * @param date
	 * @return
	 */
	public static Date getEndDate(int date) {
		Calendar c = Calendar.getInstance();
		
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		c.set(Calendar.MILLISECOND, 999);
		
		if(date > 0){
			c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - date);
		}
		
		return c.getTime();
	}
	
	/**
	 * 입력받은 날짜 후의 날짜의 23시 59분 59초 999 밀리초 구하기
	 * @param date
	 * @return
	 */
	public static Date getEndDateAfter(int date) {
		Calendar c = Calendar.getInstance();
		
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		c.set(Calendar.MILLISECOND, 999);
		
		if(date > 0){
			c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + date);
		}
		
		return c.getTime();
	}
	
	/**
	 * 날짜 --> ISO8601 표준의 시간 문자열로 변환
	 * @param date
	 * @return
	 */
	public static synchronized String convertIso8601(Date date) {
        return iso8601_format.format(date);
    }
	
	/**
	 * 14세 미만 여부를 확인한다. 
	 * @param date
	 * @return true면 14세 미만, false면 14세 이상
	 * @throws ParseException
	 */
	public static synchronized boolean checkUnder14(String date) throws ParseException {
		Date dt = yyyyMMdd_format.parse(date);
		Calendar nowCal = Calendar.getInstance();
		nowCal.add(Calendar.YEAR,-14);
		
		return dt.after(nowCal.getTime());
	}
	
	/**
	 * 생년월일로부터 연령대를 구한다. 
	 * @param date (yyyyMMdd)
	 * @return 0~9세 이하는 0, 10~19는 10, 20~29는 20.. 이런 식으로 리턴한다. 
	 * @throws ParseException
	 */
	public static synchronized int convertAgeGroup(String date) throws ParseException {
		Date dt = yyyyMMdd_format.parse(date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		int birthYear = cal.get(Calendar.YEAR);
		int nowYear = Calendar.getInstance().get(Calendar.YEAR);
		
		return (nowYear - birthYear) / 10 * 10;
	}
	
	/**
	 * 현재 시분을 구한다. 
	 * @return HHmm
	 */
	public static synchronized String getCurrHourMinute() {
		return hhmm_format.format(new Date());
	}
	
	/**
	 * 시분을 HH:mm 형식으로 리턴한다
	 * @return HH:mm
	 */
	public static String getHourMinute(int value) {
		char[] origChars  = (value+"").toCharArray();
		char[] destChars = new char[4];
		for(int i = 0 ; i < destChars.length ; i++) {
			destChars[i] = '0';
		}
		int origP = origChars.length - 1;
		for(int i = destChars.length - 1 ; i >= 0 ; i--) {
			if(origP < 0) {
				destChars[i] = '0';
			}else {
				destChars[i] = origChars[origP--];
			}
		}
		
		StringBuilder hourBuilder = new StringBuilder("");
		hourBuilder.append(destChars[0]);
		hourBuilder.append(destChars[1]);
		hourBuilder.append(":");
		hourBuilder.append(destChars[2]);
		hourBuilder.append(destChars[3]);
		return hourBuilder.toString();
	}
}
