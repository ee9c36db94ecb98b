/*
 * Orders row maps by a sort key built from two entries, date followed by time, and compares the
 * keys as plain strings.
 */
package com.lorsatix.mplus.framework.util;

import java.util.Comparator;
import java.util.Map;

public class DateTimeComparator implements Comparator<Map<String, Object>> {

	private final String dateKey;
	private final String timeKey;
	
	public DateTimeComparator(String dateKey, String timeKey) {
		this.dateKey = dateKey;
		this.timeKey = timeKey;
	}
	
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Map<String, Object> o1, Map<String, Object> o2) {
		String key1 = getKey(o1.get(dateKey), o1.get(timeKey));
		String key2 = getKey(o2.get(dateKey), o2.get(timeKey));
		
		return key1.compareTo(key2);
	}

	private String getKey(Object date, Object time) {
		StringBuilder builder = new StringBuilder();
		// Missing or non-String values get all-nines placeholders, so those rows sort after real
		// digit-string dates. For example, date "20171101" with no time gives "201711019999".
		if(date == null || !(date instanceof String)) {
			date = "99999999";
		}
		if(time == null || !(time instanceof String)) {
			time = "9999";
		}
		
		builder.append(date).append(time);
		return builder.toString();
	}

}
