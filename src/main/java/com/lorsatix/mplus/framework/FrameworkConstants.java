package com.lorsatix.mplus.framework;

/**
 * Framework 전역공통 상수 pattern 및 기타 기본 상수를 정의한 상수집
 */
public class FrameworkConstants {

	/**
	 * SESSION에 저장되는 key에 적용되는 prefix
	 */
	public static final String SESSION_PREFIX = "MP_";

	/**
	 * RememberMe 쿠키의 이름
	 */
	public static final String COOKIE_NAME_REMEMBER_ME = "MCRM";
	/**
	 * Separator between the fields packed into the RememberMe cookie value, so no field value may
	 * contain this character or splitting yields extra fields.
	 */
	public static final String COOKIE_REMEMBERME_DELIMITER = "∂"; //특수기호
	
	/**
	 * Model의 객체이름에 사용되는 key
	 */
	public static final String MODEL_API_RESPONSE = "apiResponse";
	/**
	 * Model attribute names under which menu data is handed to the views.
	 */
	public static final String MODEL_MAIN_MENU = "mainMenu";
	public static final String MODEL_SIDE_MENU = "sideMenu";
	public static final String MODEL_NAVI_MENU = "naviMenu";
	public static final String MODEL_MENU_INFO = "menuInfo";
	/**
	 * Request 객체안에 menuId 값이 있을 때 menuId Parsing Key
	 */
	public static final String MENU_ID = "menuId";

	/**
	 * 강제 Page Redirection시, 사용되는 param key
	 */
	public static final String IS_FORCED_PAGE_PARAM = "force";
	public static final String RETURN_URL = "returnUrl";
	
	/**
	 * 응답 메세지 중 에러가 없지만 결과가 제공되지 않는 경우의 결과구분자
	 */
	public static final String UIRESPONSE_EMPTY_RESULT_KEY = "result";
	
	
	/**
	 * 실행 환경(OS)에 의존적인 개행 문자열
	 */
	public static final String NEW_LINE = System.getProperty("line.separator");

	/**
	 * Url Cache reload
	 */
	public static final String CACHE_TARGET_API = "API";
	/**
	 * Targets accepted by the cache reload; URI_CACHE_RELOAD must stay equal to the
	 * ADMIN_CACHE_RELOAD page below.
	 */
	public static final String CACHE_TARGET_MENU = "MENU";
	public static final String URI_CACHE_RELOAD = "/cacheReload.json";

	/**
	 * Error MSG
	 */
	public static final String MP_ERROR_500 = "mplus.error.500";
	
	/**
	 * List Action 최대 페이지 처리 카운트
	 */
	public static final String RESULT_MAX_COUNT_KEY = "maxCount";
	/**
	 * Upper bound of 100 for the list count; the property key below names a configurable value for
	 * the same count.
	 */
	public static final int RESULT_MAX_COUNT_LIMIT = 100;
	public static final String MP_RESOURCE_LIST_MAXCOUNT = "mplus.service.list.count.limit";
	
	/**
	 * Session에 저장되는 key에 대한 이름 상수
	 */
	public static enum SESSION {
		/**
		 * Every key begins with SESSION_PREFIX "MP_". USER_AUTH_LIST maps to "MP_AUTH_LIST", not
		 * "MP_USER_AUTH_LIST", so enum name and key differ.
		 */
		USER("MP_USER"), 
		USER_ID("MP_USER_ID"), 
		USER_NAME("MP_USER_NAME"), 
		USER_CIPHER_KEY("MP_USER_CIPHER_KEY"), 
		USER_BIRTHDAY("MP_USER_BIRTHDAY"),
		USER_FORCED_PAGE ("MP_USER_FORCED_PAGE"),
		USER_HOSPITAL ("MP_USER_HOSPITAL"),
		USER_AUTH_LIST ("MP_AUTH_LIST"),
		ADMIN ("MP_ADMIN");

		private String key;

		private SESSION(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}

		/**
		 * Returns the bare key, so concatenation or String.valueOf yields the session attribute
		 * name itself.
		 */
		@Override
		public String toString() {
			return key;
		}
	}

	/**
	 * Request 시 확장자에 따른 패턴 구분자 (ant-pattern 양식)
	 */
	public static enum URI_REQUEST_EXT {
		/**
		 * pattern is an Ant pattern for request matching; ext is the suffix with its leading dot,
		 * e.g. "/a/b.page" ends with ".page".
		 */
		PAGE("/**/*.page", ".page"),
		JSON("/**/*.json", ".json"),
		EXT("/**/*.ext", ".ext");
		
		private String pattern;
		private String ext;

		private URI_REQUEST_EXT(String pattern, String ext) {
			this.pattern = pattern;
			this.ext = ext;
		}
		public String getPattern() {
			return pattern;
		}

		public String getExtension() {
			return ext;
		}

		@Override
		public String toString() {
			return pattern + "(" + ext + ")";
		}
	}

	/**
	 * Request 시 Framework 단계에서 Handling하는 요청 패턴 (ant-pattern 양식)
	 */
	public static enum URI_REQUEST_PATTERN {
		
		//사용자 로그인 처리
		LOGIN("/**/login*.*"),
		/**
		 * Both match any suffix after the prefix, e.g. "/m/login.page" and "/m/loginProc.json".
		 */
		LOGOUT("/**/logout*.*"),
		//홈
		INDEX("/**/index.page"),
		//관리자 호출
		ADMIN("/admin/**");

		private String pattern;

		private URI_REQUEST_PATTERN(String pattern) {
			this.pattern = pattern;
		}

		public String getPattern() {
			return pattern;
		}

		@Override
		public String toString() {
			return pattern;
		}
	}

	/**
	 * 특수페이지의 menuId와 page를 Mapping한 KEY-VALUE 객체 (menuId=page)
	 */
	public static enum URI_SPECIAL_PAGE {
		//사용자 로그인
		USER_LOGIN ("", "/login.page"),
		//홈
		INDEX("", "/index.page"),
		//도우미
		HELPER ("helper", "/mobile/helper/helper.page"),
		//비밀번호 변경 
		CHANGE_MY_PWD ("changeMyPwd", "/mobile/user/changeMyPwd.page"),
		//사용자 정보
		AUTH_USER_INFO ("authUserInfo", "/mobile/user/authUserInfo.page"),
		//권한리스트
		USER_AUTH_ATTR("userAuthList", "/mobile/auth/userAuthList.page"),
		//동의서 리스트
		AGREEMENT_JOIN ("userAgreement", "/mobile/user/userAgreement.page"),
		//병원
		HOSPITAL("", "/hospital.page"),
		//도움말
		HELP ("sidehelp", "/mobile/help/help.page"),
		//관리자화면
		ADMIN_LOGIN("", "/admin/login.page"),
		/**
		 * An empty menuId means the page has no menu id; toString then gives e.g.
		 * "=/admin/index.page".
		 */
		ADMIN_INDEX("", "/admin/index.page"),
		//캐시
		ADMIN_CACHE_RELOAD("", "/cacheReload.json"),
		//로그아웃
		ADMIN_LOGOUT("", "/admin/logout.page");
		
		private String menuId;
		private String page;

		private URI_SPECIAL_PAGE(String menuId, String page) {
			this.menuId = menuId;
			this.page = page;
		}

		public String getMenuId() {
			return menuId;
		}

		public String getPage() {
			return page;
		}

		@Override
		public String toString() {
			return menuId + "=" + page;
		}
	}

	/**
	 * Rest API 서비스 처리시 응답 메시지 유형 구분에 필요한 구분자
	 */
	public static enum UIRESPONSE {
		RESULT("result"),
		EXTRAMSG("extraMsg");

		private String key;

		private UIRESPONSE(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}

	/**
	 * Rest API 서비스 처리시 발생되는 Exception 응답의 key
	 */
	public static enum UIRESPONSE_EXCEPTION {
		NEXTPAGE("nextPage"),
		MESSAGE("message"),
		TYPE("type"),
		CODE("code");

		private String key;

		private UIRESPONSE_EXCEPTION(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}

	

	/**
	 * 연동하는 DBMS 별 구분자
	 */
	public static enum DBTYPE {
		ORACLE("oracle"),
		MSSQL("mssql"),
		MARIA("maria"),
		POSTGRESQL("postresql"),
		MYSQL("mysql"),
		DB2("db2"),
		INFOMIX("infomix"),
		SYBASE("sybase");

		private String dbTypeName;

		private DBTYPE(String name) {
			this.dbTypeName = name;
		}

		public String getDbTypeName() {
			return this.dbTypeName;
		}
	}

}
