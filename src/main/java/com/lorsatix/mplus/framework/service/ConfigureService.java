/*
 * Holds the framework's settings as a Spring component. Each field is filled at startup from the
 * mplusConfig bean through a SpEL expression whose Elvis operator supplies a default when the key
 * is absent or null. Spring converts the resulting strings to the int and boolean field types. The
 * getters return the values without further processing, so any splitting or parsing of list-like
 * strings falls to callers. toString reflects over the annotated fields to print each expression
 * beside its current value.
 */
package com.lorsatix.mplus.framework.service;

import com.lorsatix.mplus.framework.FrameworkConstants;

import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 프레임워크에 사용되는 설정정보를 보유하는 설정정보 Helper. 
 * 
 */
@Component
public class ConfigureService {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * 서버사이드 서비스의 주소.
	 */
	@Value("#{mplusConfig['server.service.addr'] ?: 'http://127.0.0.1'}")
	private String serverServiceAddr;
	
	/**
	 * 캐쉬리로드 요청 URL목록
	 */
	@Value("#{mplusConfig['cache.reload.urls'] ?: 'http://127.0.0.1'}")
	private String cacheReloadUrls;
	
	/**
	 * 로컬 캐쉬 암호화 키
	 */
	@Value("#{mplusConfig['cache.encryption.key'] ?: 'AAAAA'}")
	private String cacheEncryptionKey;
	
	/**
	 * 세션 고유 파일 저장 경로
	 */
	@Value("#{mplusConfig['session.root.dir'] ?: '../mcare_session'}")
	private String sessionRootDir;
	
	/**
	 * 세션 중복체크 여부
	 */
	@Value("#{mplusConfig['session.duplicate.check'] ?: 'false'}")
	private boolean sessionDuplicateCheck;
	
	/**
	 * 세션 유효 시간
	 */
	@Value("#{mplusConfig['session.timeout.second'] ?: '600'}")
	private int sessionTimeoutSecond;
	
	/**
	 * remember-me 저장을 위한 쿠키의 유통기간[초단위] 
	 */
	@Value("#{mplusConfig['rememberme.cookie.maxAge'] ?: '31536000'}")
	private int remembermeCookieMaxAge;
	
	/**
	 * remember-me 쿠키 정보를 암호화하기 위한 암호화 키
	 */
	@Value("#{mplusConfig['rememberme.encryption.key'] ?: 'AAAAA'}")
	private String remembermeEncryptionKey;

	/**
	 * 쿠키에 path를 특정할지 여부
	 */
	@Value("#{mplusConfig['cookie.include.path'] ?: 'false'}")
	private boolean cookieIncludePath;
	
	/**
	 * LOCALE국제화 설정 기본값
	 */
	@Value("#{mplusConfig['i18n.default'] ?: 'ko'}")
	private String i18nDefault;
	
	/**
	 * LOCALE국제화 지원 목록
	 */
	@Value("#{mplusConfig['i18n.supported'] ?: 'ko,en'}")
	private String i18nSupported;
	
	/**
	 * 휴대전화본인확인서비스 사업자코드
	 */
	@Value("#{mplusConfig['auth.phone.site.code'] ?: 'AAAAAAAA'}")
	private String authPhoneSiteCode;
	
	/**
	 * 휴대전화본인확인서비스 사업자 비밀번호
	 */
	@Value("#{mplusConfig['auth.phone.site.password'] ?: 'AAAAAA'}")
	private String authPhoneSitePassword;
	
	/**
	 * 아이핀본인확인서비스 사업자코드
	 */
	@Value("#{mplusConfig['auth.ipin.site.code'] ?: 'AAAAAAAA'}")
	private String authIpinSiteCode;
	
	/**
	 * 아이핀본인확인서비스 사업자 비밀번호
	 */
	@Value("#{mplusConfig['auth.ipin.site.password'] ?: 'AAAAAA'}")
	private String authIpinSitePassword;
	
	/**
	 * SMS 회신번호
	 */
	@Value("#{mplusConfig['sms.callback.number'] ?: '0212345678'}")
	private String smsCallbackNumber;
	
	/**
	 * API Http요청 시 Connection timeout 설정 값
	 */
	@Value("#{mplusConfig['api.http.connect.timeout.ms'] ?: '3000'}")
	private int apiHttpConnectTimeoutMs;
	
	/**
	 * API Http요청 시 Read timeout 설정 값
	 */
	@Value("#{mplusConfig['api.http.read.timeout.ms'] ?: '10000'}")
	private int apiHttpReadTimeoutMs;
	
	/**
	 * 새벽집계작업 수행
	 */
	@Value("#{mplusConfig['agg.batch.work'] ?: 'true'}")
	private boolean aggBatchWork;

	/**
	 * 새벽집계작업 수행 스케줄
	 */
	@Value("#{mplusConfig['agg.batch.cron'] ?: '0 10 01 * * * '}")
	private String aggBatchCron;

	/**
	 * 로그데이터 저장 Worker 수량
	 */
	@Value("#{mplusConfig['log.worker.count'] ?: '10'}")
	private int logWorkerCount;

	/**
	 * 사용자 Helper 유효기간
	 */
	@Value("#{mplusConfig['helper.valid.date'] ?: '5'}")
	private int helperValidDate;
	
	/**
	 * 탈퇴자 작업 수행
	 */
	@Value("#{mplusConfig['withdrawal.batch.work'] ?: 'true'}")
	private boolean withdrawalBatchWork;
	
	/**
	 * 탈퇴자 작업 수행 스케줄
	 */
	@Value("#{mplusConfig['withdrawal.batch.cron'] ?: '0 00 08 * * *'}")
	private String withdrawalBatchCron;

	/**
	 * 탈퇴처리 유예기간
	 */
	@Value("#{mplusConfig['withdrawal.deadline.date'] ?: '365'}")
	private int withdrawalDeadlineDate;
	
	/**
	 * 탈퇴자 유예알림 시기
	 */
	@Value("#{mplusConfig['withdrawal.notify.date'] ?: '30, 10, 1'}")
	private String withdrawalDeadlineNotifyDateStr;
	
	/**
	 * 탈퇴자 유예알림 SMS 포맷
	 */
	@Value("#{mplusConfig['withdrawal.notify.sms.format'] ?: '탈퇴대상이십니다.'}")
	private String withdrawalNotifySmsFormat;
	
	/**
	 * 탈퇴자 유예알림 PUSH 포맷
	 */
	@Value("#{mplusConfig['withdrawal.notify.push.format'] ?: '탈퇴대상이십니다.'}")
	private String withdrawalNotifyPushFormat;
	
	/**
	 * 사용자 상세 정보 집계통계 배치 처리 실행.
	 */
	@Value("#{mplusConfig['agg.user.info.work'] ?: 'false'}")
	private boolean aggUserInfoWork;
	
	/**
	 * 사용자 상세 정보 집계통계 배치 처리 실행.시간
	 */
	@Value("#{mplusConfig['agg.user.info.batch.cron'] ?: '0 00 08 * * *'}")
	private String aggUserInfoWorkCron;

    /**
     * 비밀번호 유효기간
     */
    @Value("#{mplusConfig['password.valid.date'] ?: '90'}")
    private int passwordValidDate;

    /**
     * 로그인 최대 시도할수 있는 횟수
     */
    @Value("#{mplusConfig['password.try.count'] ?: '5'}")
    private int passwordTryCount;

    /**
     * 티켓 발권 가능 시작 시간
     */
    @Value("#{mplusConfig['ticket.issue.start.time'] ?: '0830'}")
    private int ticketIssueStartTime;

    /**
     * 티켓 발권 가능 종료시간
     */
    @Value("#{mplusConfig['ticket.issue.end.time'] ?: '1730'}")
    private int ticketIssueEndTime;

	/**
	 * 만14세미만 회원가입 여부
	 */
	@Value("#{mplusConfig['allow.join.under.14'] ?: 'false'}")
	private boolean allowJoinUnder14;
    
    /**
     * 해시알고리즘에 암호화에 적용할 salt
     */
    @Value("#{mplusConfig['hash.salt'] ?: 'AAAAA'}")
    private String hashSalt;

    /**
     * 데이터 블록암호화에 적용할 iv값
     */
    @Value("#{mplusConfig['aes.iv'] ?: '0123456789ABCDEF'}")
    private String aesIv;
    
    /**
     * PL영역에서 모든 메뉴를 미로그인 사용자에게 제공할것인지 여부.
     */
    @Value("#{mplusConfig['all.menu.to.not.login.user'] ?: 'true'}")
    private boolean allMenuToNotLoginUser;
    
    /**
     * 구글 맵 Javascript API 키
     */
    @Value("#{mplusConfig['google.map.javascript.api.key'] ?: 'AAAAA'}")
    private String googleMapJavascriptApiKey;
	
	
	public String getServerServiceAddr() {
		return serverServiceAddr;
	}

	/**
	 * Returned as one raw string; splitting it into several URLs is left to the caller.
	 */
	public String getCacheReloadUrls() {
		return cacheReloadUrls;
	}

	public String getCacheEncryptionKey() {
		return cacheEncryptionKey;
	}
	
	public String getSessionRootDir() {
		return sessionRootDir;
	}
	
	public boolean isSessionDuplicateCheck() {
		return sessionDuplicateCheck;
	}
	
	/**
	 * Seconds; the default 600 is ten minutes.
	 */
	public int getSessionTimeoutSecond() {
		return sessionTimeoutSecond;
	}
	
	/**
	 * Seconds; the default 31536000 equals 365 days of 86400 seconds.
	 */
	public int getRemembermeCookieMaxAge() {
		return remembermeCookieMaxAge;
	}
	
	public String getRemembermeEncryptionKey() {
		return remembermeEncryptionKey;
	}
	
	public boolean isCookieIncludePath() {
		return cookieIncludePath;
	}
	
	public String getI18nDefault() {
		return i18nDefault;
	}
	
	/**
	 * Raw comma-separated list, default "ko,en"; callers split it themselves.
	 */
	public String getI18nSupported() {
		return i18nSupported;
	}
	
	public String getAuthPhoneSiteCode() {
		return authPhoneSiteCode;
	}

	public String getAuthPhoneSitePassword() {
		return authPhoneSitePassword;
	}

	public String getAuthIpinSiteCode() {
		return authIpinSiteCode;
	}

	public String getAuthIpinSitePassword() {
		return authIpinSitePassword;
	}
	
	public String getSmsCallbackNumber() {
		return smsCallbackNumber;
	}
	
	/**
	 * Milliseconds; the defaults are 3000 for connecting and 10000 for reading.
	 */
	public int getApiHttpConnectTimeoutMs() {
		return apiHttpConnectTimeoutMs;
	}
	
	public int getApiHttpReadTimeoutMs() {
		return apiHttpReadTimeoutMs;
	}

	/**
	 * Returns the aggBatchWork flag under a different name; its schedule comes from
	 * getAggBatchCron.
	 */
	public boolean isDailyAggWork() {
		return aggBatchWork;
	}
	
	/**
	 * Six-field cron string with seconds first; the default fires at 01:10:00 every day.
	 */
	public String getAggBatchCron() {
		return aggBatchCron;
	}
	
	public int getLogWorkerCount() {
		return logWorkerCount;
	}
	
	public int getPasswordValidDate() {return passwordValidDate;}

	public int getPasswordTryCount() {return passwordTryCount;}

	/**
	 * The default "0830" is converted to the int 830 and "1730" to 1730, so the leading zero is
	 * lost.
	 */
	public int getTicketIssueStartTime() { return ticketIssueStartTime; }

	public int getTicketIssueEndTime() { return ticketIssueEndTime; }
	
	public String getHashSalt() {
		return hashSalt;
	}

	public String getAesIv() {
		return aesIv;
	}

	public boolean isAllMenuToNotLoginUser() {
		return allMenuToNotLoginUser;
	}

	public String getGoogleMapJavascriptApiKey() {
		return googleMapJavascriptApiKey;
	}

	public int getHelperValidDate() {
		return helperValidDate;
	}

	/**
	 * Uses a get prefix rather than is, unlike the other boolean getters.
	 */
	public boolean getAllowJoinUnder14() {
		return allowJoinUnder14;
	}
	
	public boolean isWithdrawalBatchWork() {
		return withdrawalBatchWork;
	}
	
	/**
	 * The default "0 00 08 * * *" fires at 08:00:00 daily, the same default as
	 * getAggUserInfoWorkCron.
	 */
	public String getWithdrawalBatchCron() {
		return withdrawalBatchCron;
	}

	public int getWithdrawalDeadlineDate() {
		return withdrawalDeadlineDate;
	}
	
	/**
	 * Returned unparsed; the default "30, 10, 1" has spaces after the commas, so callers must trim
	 * each part after splitting.
	 */
	public String getWithdrawalDeadlineNotifyDate() {
		return withdrawalDeadlineNotifyDateStr;
	}
	
	public String getWithdrawalNotifySmsFormat() {
		return withdrawalNotifySmsFormat;
	}
	
	public String getWithdrawalNotifyPushFormat() {
		return withdrawalNotifyPushFormat;
	}

	public boolean isAggUserInfoWork() {
		return aggUserInfoWork;
	}
	
	public String getAggUserInfoWorkCron() {
		return aggUserInfoWorkCron;
	}
	
	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();

		// Uses the literal class rather than getClass(), so fields declared on a subclass are not
		// listed.
		Class<ConfigureService> clazz = ConfigureService.class;
		Field[] fields = clazz.getDeclaredFields();

		for (Field field : fields) {

			// Only fields injected through @Value are printed.
			Value value = field.getAnnotation(Value.class);

			if (value != null) {

				// Stays "UNKNOWN" if reading the field fails, and the failure is only logged at
				// debug level.
				Object fieldValue = "UNKNOWN";

				try {
					// Private fields can be read without setAccessible because the calling code is
					// in the declaring class.
					fieldValue = field.get(this);
				} catch (Exception e) {
					if (logger.isDebugEnabled()) {
						logger.debug("무시 : " + field.getName());
					}
				}

				// The whole SpEL expression, not just the key, is right-aligned in 65 characters
				// and the value left-aligned in 60, one setting per line.
				builder.append(String.format("%65s = %-60s", value.value(), fieldValue)).append(FrameworkConstants.NEW_LINE);
			}
		}

		return builder.toString();
	}
}
