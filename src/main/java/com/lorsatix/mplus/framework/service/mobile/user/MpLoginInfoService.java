package com.lorsatix.mplus.framework.service.mobile.user;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.mobile.user.repository.MpLoginInfoRepository;
import com.lorsatix.mplus.framework.service.mobile.user.repository.dao.MpLoginInfo;
import com.lorsatix.mplus.framework.template.GenericService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MpLoginInfoService extends GenericService<MpLoginInfo, MpLoginInfoRepository> {
	
	@Autowired
	private MpLoginInfoRepository mpLoginInfoRepository;
	
	/**
	 * 특정 사용자 아이디와 디바이스의 UUID 값을 입력 또는 갱신해주는 메소드
	 * @throws MPlusServiceException
	 */
	public boolean insertUuid(String userId, String userUuid) throws MPlusServiceException {
		// Insert-or-update: a new row is created only when no counted row exists for the user.
		// Otherwise every row of that user gets the new UUID.
		try {
			
			// 사용자 아이디를 카운트한다.
			int userCount = mpLoginInfoRepository.countUserId(userId);
			
			// 카운트가 없는 경우는 정보를 생성한다.
			if(userCount == 0) {
				mpLoginInfoRepository.insertUuid(userId, userUuid);
			}
			else {
				mpLoginInfoRepository.updateUuid(userId, userUuid);
			}
		} catch (Exception e) {
			logger.error("예외 발생 : 중복로그인을 체크하기 위한 user_id와 user_uuid를 등록 오류",e);
			throw new MPlusServiceException(e);
		}
		// Any failure above has already been rethrown, so this method only ever returns true.
		return true;
	}

	/**
	 * 특정 사용자 아이디와 디바이스의 UUID 값을 조회하는 메소드
	 * @throws MPlusServiceException
	 */
	public String getUuid(String userId) throws MPlusServiceException {
		try {
			// Any repository exception, including the one for a user with no row, is logged and
			// rethrown as MPlusServiceException.
			return mpLoginInfoRepository.searchUuid(userId);
		} catch (Exception e) {
			logger.error("예외 발생 : 중복로그인을 체크하기 위한 user_uuid 조회 오류",e);
			throw new MPlusServiceException(e);
		}
	}
}
