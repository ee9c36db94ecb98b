/*
 * Holds one row of authority data for a user: the user id, an authority id, and which of the
 * user's numbered attribute rows it belongs to. Unknown JSON properties are ignored on
 * deserialization, and toString prints all three fields for logging.
 */
package com.lorsatix.mplus.framework.service.mobile.user.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAuth {
	
	private String userId;
	private String authId;
	/**
	 * Defaults to 1 when never set.
	 */
	private Long   userAttrOrder = 1L;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public Long getUserAttrOrder() {
		return userAttrOrder;
	}

	public void setUserAttrOrder(Long userAttrOrder) {
		this.userAttrOrder = userAttrOrder;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UserAuth [userId=");
		builder.append(userId);
		builder.append(", authId=");
		builder.append(authId);
		builder.append(", userAttrOrder=");
		builder.append(userAttrOrder);
		builder.append("] ");
		return builder.toString();
	}
	
	
}
