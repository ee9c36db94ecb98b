package com.lorsatix.mplus.framework.util;

/**
 * User-Agent 헤더에서 브라우저와 플랫폼을 판별한다.
 */
public class UserAgentParser {

	/**
	 * Browsers in the order they are tested: Edge and Opera before Chrome, Chrome before Safari,
	 * because each later agent string also names the earlier engine.
	 */
	public static enum Browser {
		EDGE("Edge", "Edg"), OPERA("Opera", "OPR", "Opera"), CHROME("Chrome", "Chrome", "CriOS"),
		FIREFOX("Firefox", "Firefox", "FxiOS"), IE("IE", "MSIE", "Trident"), SAFARI("Safari", "Safari"),
		ETC("Etc");

		private final String browserName;
		private final String[] tokens;

		private Browser(String browserName, String... tokens) {
			this.browserName = browserName;
			this.tokens = tokens;
		}

		public String getBrowserName() {
			return browserName;
		}
	}

	/**
	 * Platform names as stored in the PLATFORM_TYPE columns. Android is tested before Linux, whose
	 * name its agent string also carries.
	 */
	public static enum Platform {
		IOS("iOS", "iPhone", "iPad", "iPod"), ANDROID("Android", "Android"), WINDOWS("Windows", "Windows"),
		MAC("Mac", "Macintosh", "Mac OS"), LINUX("Linux", "Linux"), ETC("Etc");

		private final String platformName;
		private final String[] tokens;

		private Platform(String platformName, String... tokens) {
			this.platformName = platformName;
			this.tokens = tokens;
		}

		public String getPlatformName() {
			return platformName;
		}
	}

	private final Browser browser;
	private final Platform platform;

	public UserAgentParser(String userAgent) {
		Browser b = Browser.ETC;
		for (Browser candidate : Browser.values()) {
			if (contains(userAgent, candidate.tokens)) {
				b = candidate;
				break;
			}
		}
		Platform p = Platform.ETC;
		for (Platform candidate : Platform.values()) {
			if (contains(userAgent, candidate.tokens)) {
				p = candidate;
				break;
			}
		}
		this.browser = b;
		this.platform = p;
	}

	public Browser getBrowser() {
		return browser;
	}

	public Platform getPlatform() {
		return platform;
	}

	private static boolean contains(String userAgent, String[] tokens) {
		if (userAgent == null) {
			return false;
		}
		for (String token : tokens) {
			if (userAgent.contains(token)) {
				return true;
			}
		}
		return false;
	}
}
