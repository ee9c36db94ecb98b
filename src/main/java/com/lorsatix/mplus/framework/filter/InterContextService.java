/*
 * Keeps a request's session data in an encrypted cookie rather than in a server session, and can
 * detect a second login of the same user from another device through marker files on disk. The
 * constructor hashes a client id from the device UUID, or the client IP when there is none. It
 * then decrypts the session cookie into the shared map, rewrites the cookie and runs the
 * duplicate-login check. setAttribute, removeAttribute and writeCookie serialize the whole map to
 * JSON, encrypt it and write it back as the cookie. Marker files sit under the session root in a
 * folder derived from the hashed user id, with one file per hashed client id.
 */
package com.lorsatix.mplus.framework.filter;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.ConfigureService;
import com.lorsatix.mplus.framework.service.CookieService;
import com.lorsatix.mplus.framework.util.HashUtil;
import com.lorsatix.mplus.framework.util.HttpRequestUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterContextService
{
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	private final HttpServletRequest		request;
	private final HttpServletResponse		response;
	private final Gson						gson;
	private final Map<String, Object>		sessionMap;
	
	/**
	 * Salted SHA-256 of the device id. It names this client's marker file, so one user on two
	 * devices gets two files in the same folder.
	 */
	private String hashClientId;
	
	private ConfigureService configureService;
	private CookieService cookieService;
	private HashUtil hashUtil;
	

	@SuppressWarnings("unchecked")
	public InterContextService(HttpServletRequest request, HttpServletResponse response, Map<String, Object> sessionMap, ConfigureService configureService, CookieService cookieService)
	{
		this.request = request;
		this.response = response;
		this.sessionMap = sessionMap;
		// serializeNulls keeps keys whose value is null in the cookie JSON instead of dropping
		// them.
		this.gson = new GsonBuilder().serializeNulls().create();
		this.cookieService = cookieService;
		this.configureService = configureService;
		
		String deviceId = HttpRequestUtil.getUUID(this.request);
		
		// Falls back to the IP, so clients that send no UUID from one address share one marker
		// file name.
		if(StringUtils.isEmpty(deviceId) )
		{
			deviceId = HttpRequestUtil.getClientIpAddr(this.request);
		}
		
		this.hashUtil = new HashUtil(configureService.getHashSalt());
		this.hashClientId = hashUtil.sha256(deviceId);

		//cookie check
		String sessionValue = cookieService.getCookieValue(this.request, FrameworkConstants.SESSION.USER.getKey());
		
		// With no session cookie, the map stays as passed in, the cookie is not rewritten and the
		// duplicate check is skipped.
		if(StringUtils.isEmpty(sessionValue) )
		{
			return;
		}
		
		try
		{
			String decCookieValue = InterContextCipher.decrypt(sessionValue);
			// Gson reads a raw HashMap, so JSON numbers come back as Double; the entries are
			// merged into the caller's map.
			this.sessionMap.putAll(gson.fromJson(decCookieValue, HashMap.class));
		}
		catch (Exception e)
		{
			// A decrypt or parse failure is only logged, and the code below still rewrites the
			// cookie from the map as it stands.
			if(logger.isErrorEnabled())
			{
				logger.error("쿠키복호화 실패", e);
			}
		}
		
		// Rewriting on every request resends the cookie with the configured timeout.
		writeCookie();
		checkDuplicateLogin();
	}
	

	/**
	 * A session that holds a user id but has no marker file means another device stored the same
	 * user id and emptied this folder (see setAttribute). The session is then invalidated and a
	 * 409 Conflict is sent; if sending fails, MPlusServiceException is thrown instead.
	 */
	private void checkDuplicateLogin() throws MPlusServiceException
	{
		if(configureService.isSessionDuplicateCheck())
		{
			Object userId = sessionMap.get(FrameworkConstants.SESSION.USER_ID.getKey());

			if (userId != null)
			{
				//session 동기화 체크
				File sessFile = getSessFile();
				if(logger.isDebugEnabled())
				{
					logger.debug("세션파일 : 존재여부=" + sessFile.exists() + ", " +  sessFile.getAbsolutePath());
				}
				if(!sessFile.exists())
				{
					//user id가 있음에도 session의 동기화 파일이 존재하지 않는다면 다른 로컬에서 login했음을 뜻함
					//인증 해제
					invalidate();
					
					if(logger.isErrorEnabled())
					{
						logger.error("중복로그인 감지. userId=" + userId);
					}
					try
					{
						response.sendError(HttpServletResponse.SC_CONFLICT, "다른 기기에서 같은 ID로 로그인 했습니다.");
					}
					catch (IOException ex)
					{
						throw new MPlusServiceException("다른 기기에서 같은 ID로 로그인 했습니다.");
					}
				}
			}
		}
	}
	
	
	public void setAttribute(String name, Object value) throws MPlusServiceException
	{
		// A null value with a non-null name becomes a removal, so this method never stores null
		// under a named key.
		if(name != null && value == null)
		{
			removeAttribute(name);
			return;
		}
		sessionMap.put(name, value);
		writeCookie();
		
		if(configureService.isSessionDuplicateCheck())
		{
			// Storing the user id counts as a login. If this client has no marker yet, every other
			// file in the user's folder is deleted and an empty marker is written for this client,
			// so other devices fail checkDuplicateLogin on their next request.
			if(FrameworkConstants.SESSION.USER_ID.getKey().equals(name))
			{
				File sessFile = getSessFile();
				if(!sessFile.exists())
				{
					ensureExist(sessFile.getParent());
					deleteFiles(sessFile.getParent());
					putContent(sessFile, "".getBytes());
					
					if(logger.isDebugEnabled())
					{	
						logger.debug("세션파일생성 : " + value + " --> " + sessFile.getName() + " (파일존재여부로 중복로그인 체크를 위함) ");
					}
				}
			}
		}
	}
	
	public void removeAttribute(String name) 
	{
		sessionMap.remove(name);
		writeCookie();
	}
	
	
	public void invalidate()
	{
		// The marker is deleted before clear(), because getSessFile reads the user id from the
		// map.
		if(configureService.isSessionDuplicateCheck())
		{
			//userid 가 저장되어 있다면 중복로그인 방지를 위해 만들어지는 sess 파일도 삭제
			if(sessionMap.containsKey(FrameworkConstants.SESSION.USER_ID.getKey()))
			{
				File sessFile = getSessFile();
				if(sessFile.exists())
				{
					boolean deleted = sessFile.delete();
					if(logger.isDebugEnabled())
					{	
						logger.debug("세션파일 삭제 : 삭제여부=" + deleted + ", " +  sessFile.getAbsolutePath());
					}
				}
				else
				{
					if(logger.isDebugEnabled())
					{
						logger.debug("세션파일없음 : session = " + sessionMap.containsKey(FrameworkConstants.SESSION.USER_ID.getKey()));
					}
				}
			}
		}
		
		
		sessionMap.clear();
		
		cookieService.removeAllCookie(request, response);
	}
	
	/**
	 * Builds root/<subPath>/<hashUserId>/<hashClientId>.sess. It needs a user id in the map, since
	 * that value is cast to String and hashed.
	 */
	private File getSessFile()
	{
		//중복로그인 체크를 위한 동기화 체계

		String userId = (String)sessionMap.get(FrameworkConstants.SESSION.USER_ID.getKey());
		
		String hashUserId = hashUtil.sha256(userId);
		String filePath = configureService.getSessionRootDir() + "/" + getSubPath(hashUserId) + "/" + hashUserId ;
		String filePathAndName = filePath + "/" + this.hashClientId + ".sess";
		return new File(filePathAndName);
	}

	
	
	private void writeCookie()
	{
		String sValue = gson.toJson(sessionMap);
		String encValue = null;
		try
		{
			encValue = InterContextCipher.encrypt(sValue);
		}
		catch (Exception e)
		{
			if(logger.isErrorEnabled())
			{
				logger.error("세션 맵 암호화 실패", e);
			}
			// If encryption fails, nothing is written and the cookie the client already holds
			// stays as it was.
			return;
		}
		cookieService.createCookie(request, response, FrameworkConstants.SESSION.USER.getKey(), encValue, configureService.getSessionTimeoutSecond());
	}
	
	private void ensureExist(String path)
	{
		File file = new File(path);

		if (!file.exists()) file.mkdirs();
	}
	
	public void deleteFiles(String path)
	{
		File file = new File(path);
		
		if(!file.isDirectory()) return;
		
		File[] childFiles = file.listFiles();
		
		// Subfolders are emptied by recursion before their own delete; the folder named by path is
		// kept.
		for(File childFile : childFiles)
		{
			if(childFile.isDirectory()) deleteFiles(childFile.getAbsolutePath());
			
			childFile.delete();
		}
		
	}
	
	/**
	 * Spreads user folders over three levels from characters 0, 5 and 10, so the id needs at least
	 * 11 characters. For example, '3' (51, odd) gives "o", '7' (55 % 10 = 5) gives 'a'+5 = 'f',
	 * and 'c' (99 % 10 = 9) gives 107+9 = 't', making "o/f/t".
	 */
	private String getSubPath(String sessionId)
	{
		StringBuffer sb = new StringBuffer();
		int asc = (int) sessionId.charAt(0);
		if((asc & 1) == 0)
		{
			sb.append("e");
		}
		else
		{
			sb.append("o");
		}
		
		sb.append("/");
		
		asc = (int) sessionId.charAt(5);
		asc = asc % 10;
		
		sb.append(String.valueOf((char) (97 + asc)));
		sb.append("/");
		
		asc = (int) sessionId.charAt(10);
		asc = asc % 10;
		
		sb.append(String.valueOf((char) (107 + asc)));
		
		return sb.toString();
	}
	
	/**
	 * Opening the stream creates or truncates the file, and an empty array leaves a zero-length
	 * marker whose existence is the only signal. Channel and stream are closed in separate blocks,
	 * so a failure closing one still lets the other close.
	 */
	private void putContent(File sessFile, byte [] data) throws MPlusServiceException 
	{
		FileOutputStream fos = null;
		FileChannel channel = null;
		ByteBuffer buffer = null;
		try
		{
			fos = new FileOutputStream(sessFile);
			channel = fos.getChannel();
			buffer = ByteBuffer.wrap(data);
			channel.write(buffer);
		}
		catch(IOException e)
		{
			throw new MPlusServiceException("세션파일 작성 실패");
		}
		finally
		{
			try
			{
				if(channel != null) channel.close();
			}
			catch (IOException e)
			{
				if(logger.isDebugEnabled())
				{
					logger.debug("채널 닫기 실패 : " + e);
				}
			}
			finally
			{
				channel = null;
			}
			
			try
			{
				if(fos != null ) fos.close();
			}
			catch (IOException e)
			{
				if(logger.isDebugEnabled())
				{
					logger.debug("파일 출력스트림 닫기 실패 : " + e);
				}
			}
			finally
			{
				fos = null;
			}
		}
	}

}
