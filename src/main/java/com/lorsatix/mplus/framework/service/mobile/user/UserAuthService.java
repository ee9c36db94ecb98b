/*
 * Exposes two user-authority lookups that pass straight through to UserAuthRepository. One returns
 * the authority ids for one of a user's numbered attribute rows, and the other counts the user's
 * attribute rows. The inherited GenericService is typed on Auth and AuthRepository, but both
 * methods here use the separately injected user repository instead.
 */
package com.lorsatix.mplus.framework.service.mobile.user;

import com.lorsatix.mplus.framework.service.admin.auth.repository.AuthRepository;
import com.lorsatix.mplus.framework.service.admin.auth.repository.dao.Auth;
import com.lorsatix.mplus.framework.service.mobile.user.repository.UserAuthRepository;
import com.lorsatix.mplus.framework.service.mobile.user.repository.dao.UserAuth;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserAuthService extends GenericService<Auth, AuthRepository>{
	
	@Autowired
	private UserAuthRepository userAuthRepository;
	

	public List<UserAuth> getAuthAttrListByAuthId(String userId, Long userAttrOrder) {
		return userAuthRepository.findListByUserAuth(userId, userAttrOrder);
	}
	
	
	public Integer getUserAttrCount(String userId) {
		return userAuthRepository.getUserAttrCount(userId);
	}


}
