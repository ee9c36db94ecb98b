/*
 * Supplies Oracle SQL text that computes a user's effective authority ids from attribute rules in
 * MP_AUTH_ATTR. Each list query unions the AUTH_IDs whose "add" rules match the user's hospital,
 * duty, work or extra attributes. It then uses MINUS to remove those whose "minus" rules match the
 * same attributes. The two list queries differ in scope: one looks at a single MP_USER_ATTR row
 * chosen by userAttrOrder, and the other looks at all of the user's rows. getQueryForCount
 * overrides the base query with a count of the user's attribute rows.
 */
package com.lorsatix.mplus.framework.service.mobile.user.repository.oracle;

import com.lorsatix.mplus.framework.template.MPlusQuery;

public class UserAuthMPlusQuery extends MPlusQuery {

	/**
	 * Hospital, duty and work are compared with "=" against a subquery keyed by USER_ID and
	 * USER_ATTR_ORDER, so that subquery must return at most one row. Extra attributes use IN
	 * because a user can have several. Oracle applies UNION and MINUS left to right, so all four
	 * add sets are merged before any minus set is removed. For example, if hospital H1 adds A1 and
	 * A2, duty D1 adds A3, and a minus rule for H1 removes A2, the result is {A1, A3}.
	 */
	private static final String QUERY_findListByUserAuth 
		= "SELECT AUTH_ID" 
		 +" FROM MP_AUTH_ATTR" 
		 +" WHERE AUTH_TYPE = 'add'"
		 +" AND AUTH_ATTR_TYPE = 'hospital'"
		 +" AND AUTH_ATTR_ID = (SELECT HOSPITAL_ID FROM MP_USER_ATTR WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder)"
		 +" UNION" 
		 +" SELECT AUTH_ID"    
		 +" FROM MP_AUTH_ATTR"    
		 +" WHERE AUTH_TYPE = 'add'"
		 +" AND AUTH_ATTR_TYPE = 'duty'"
		 +" AND AUTH_ATTR_ID = (SELECT DUTY_ID FROM MP_USER_ATTR WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder)"   
		 +" UNION" 
		 +" SELECT AUTH_ID"    
		 +" FROM MP_AUTH_ATTR"    
		 +" WHERE AUTH_TYPE = 'add'"
		 +" AND AUTH_ATTR_TYPE = 'work'"
		 +" AND AUTH_ATTR_ID = (SELECT WORK_ID FROM MP_USER_ATTR WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder)"   
		 +" UNION" 
		 +" SELECT AUTH_ID"    
		 +" FROM MP_AUTH_ATTR"    
		 +" WHERE AUTH_TYPE = 'add'"
		 +" AND AUTH_ATTR_TYPE = 'extra'"
		 +" AND AUTH_ATTR_ID IN (SELECT EXTRA_ATTR_ID FROM MP_EXTRA_ATTR_USER WHERE USER_ID = :userId)"
		 +" MINUS" 
		 +" SELECT AUTH_ID"    
		 +" FROM MP_AUTH_ATTR"    
		 +" WHERE AUTH_TYPE = 'minus'"
		 +" AND AUTH_ATTR_TYPE = 'hospital'"
		 +" AND AUTH_ATTR_ID = (SELECT HOSPITAL_ID FROM MP_USER_ATTR WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder)"   
		 +" MINUS" 
		 +" SELECT AUTH_ID"    
		 +" FROM MP_AUTH_ATTR"    
		 +" WHERE AUTH_TYPE = 'minus'"
		 +" AND AUTH_ATTR_TYPE = 'duty'"
		 +" AND AUTH_ATTR_ID = (SELECT DUTY_ID FROM MP_USER_ATTR WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder)" 
		 +" MINUS" 
		 +" SELECT AUTH_ID"    
		 +" FROM MP_AUTH_ATTR"    
		 +" WHERE AUTH_TYPE = 'minus'"
		 +" AND AUTH_ATTR_TYPE = 'work'"
		 +" AND AUTH_ATTR_ID = (SELECT WORK_ID FROM MP_USER_ATTR WHERE USER_ID = :userId AND USER_ATTR_ORDER = :userAttrOrder)"   
		 +" MINUS" 
		 +" SELECT AUTH_ID"    
		 +" FROM MP_AUTH_ATTR"    
		 +" WHERE AUTH_TYPE = 'minus'"
		 +" AND AUTH_ATTR_TYPE = 'extra'"
		 +" AND AUTH_ATTR_ID IN (SELECT EXTRA_ATTR_ID FROM MP_EXTRA_ATTR_USER WHERE USER_ID = :userId)";
		
	
	public String findListByUserAuth() {
		return QUERY_findListByUserAuth;
	}
	
	/**
	 * Uses the same add and minus rules as the query above, but matches with IN over every
	 * MP_USER_ATTR row of the user. An authority added through any row therefore stays unless a
	 * minus rule for any row removes it.
	 */
	public String findListByUserId() {
		return "SELECT AUTH_ID" 
		 +" FROM MP_AUTH_ATTR" 
		 +" WHERE AUTH_TYPE = 'add'"
		 +" AND AUTH_ATTR_TYPE = 'hospital'"
		 +" AND AUTH_ATTR_ID IN (SELECT HOSPITAL_ID FROM MP_USER_ATTR WHERE USER_ID = :userId)"
		 +" UNION" 
		 +" SELECT AUTH_ID"    
		 +" FROM MP_AUTH_ATTR"    
		 +" WHERE AUTH_TYPE = 'add'"
		 +" AND AUTH_ATTR_TYPE = 'duty'"
		 +" AND AUTH_ATTR_ID IN (SELECT DUTY_ID FROM MP_USER_ATTR WHERE USER_ID = :userId)"   
		 +" UNION" 
		 +" SELECT AUTH_ID"    
		 +" FROM MP_AUTH_ATTR"    
		 +" WHERE AUTH_TYPE = 'add'"
		 +" AND AUTH_ATTR_TYPE = 'work'"
		 +" AND AUTH_ATTR_ID IN (SELECT WORK_ID FROM MP_USER_ATTR WHERE USER_ID = :userId)"   
		 +" UNION" 
		 +" SELECT AUTH_ID"    
		 +" FROM MP_AUTH_ATTR"    
		 +" WHERE AUTH_TYPE = 'add'"
		 +" AND AUTH_ATTR_TYPE = 'extra'"
		 +" AND AUTH_ATTR_ID IN (SELECT EXTRA_ATTR_ID FROM MP_EXTRA_ATTR_USER WHERE USER_ID = :userId)"
		 +" MINUS" 
		 +" SELECT AUTH_ID"    
		 +" FROM MP_AUTH_ATTR"    
		 +" WHERE AUTH_TYPE = 'minus'"
		 +" AND AUTH_ATTR_TYPE = 'hospital'"
		 +" AND AUTH_ATTR_ID IN (SELECT HOSPITAL_ID FROM MP_USER_ATTR WHERE USER_ID = :userId)"   
		 +" MINUS" 
		 +" SELECT AUTH_ID"    
		 +" FROM MP_AUTH_ATTR"    
		 +" WHERE AUTH_TYPE = 'minus'"
		 +" AND AUTH_ATTR_TYPE = 'duty'"
		 +" AND AUTH_ATTR_ID IN (SELECT DUTY_ID FROM MP_USER_ATTR WHERE USER_ID = :userId)" 
		 +" MINUS" 
		 +" SELECT AUTH_ID"    
		 +" FROM MP_AUTH_ATTR"    
		 +" WHERE AUTH_TYPE = 'minus'"
		 +" AND AUTH_ATTR_TYPE = 'work'"
		 +" AND AUTH_ATTR_ID IN (SELECT WORK_ID FROM MP_USER_ATTR WHERE USER_ID = :userId)"   
		 +" MINUS" 
		 +" SELECT AUTH_ID"    
		 +" FROM MP_AUTH_ATTR"    
		 +" WHERE AUTH_TYPE = 'minus'"
		 +" AND AUTH_ATTR_TYPE = 'extra'"
		 +" AND AUTH_ATTR_ID IN (SELECT EXTRA_ATTR_ID FROM MP_EXTRA_ATTR_USER WHERE USER_ID = :userId)";
	}
	
	/**
	 * Counts the user's attribute rows; userId is the only bound parameter.
	 */
	private static final String QUERY_getQueryForCount = "SELECT COUNT(1) FROM MP_USER_ATTR WHERE USER_ID = :userId";

	@Override
	public String getQueryForCount() {
		return QUERY_getQueryForCount;
	}
}
