/*
 * HttpSession implementation that shares its attribute map with an InterContextService built in
 * the constructor from the request, the response and the configure and cookie services. Reads such
 * as getAttribute, getAttributeNames and toString go straight to that shared map, while writes,
 * removals and invalidation are handed to the service. The id comes from the underlying request's
 * container session. Last-access time, isNew and getSessionContext return fixed values.
 */
package com.lorsatix.mplus.framework.filter;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.service.ConfigureService;
import com.lorsatix.mplus.framework.service.CookieService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

import org.apache.commons.collections.iterators.IteratorEnumeration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * [MPLUS] 세션 implementation
 */
public class InterContextHttpSession implements HttpSession {

    private Logger logger = LoggerFactory.getLogger(this.getClass());
    
    /**
     * Fixed at -1 and never assigned again, so getLastAccessedTime always reports -1.
     */
    private final long lastAccessedTime = -1;
    private String id;
    private long creationTime;
    /**
     * Stays -1 until setMaxInactiveInterval is called. The value is only stored and returned here
     * and is not passed to the service.
     */
    private int maxInactiveInterval = -1;
    /**
     * The same map instance is handed to InterContextService, so whatever the service puts in it
     * is exactly what getAttribute and toString see.
     */
    private final Map<String, Object> attributes = Collections.synchronizedMap(new HashMap<String, Object>()); //Thread safe
    private ServletContext servletContext;
    
    private final InterContextService interContextService;
    private final HttpServletRequest servletRequest;
 
    public InterContextHttpSession(ServletContext servletContext, HttpServletRequest request, 
    		HttpServletResponse response, ConfigureService configureService, CookieService cookieService) {
    	
        this.servletContext = servletContext;
        this.servletRequest = request;
        // Work done while constructing the service can already send an error response, which is
        // why the filter checks isCommitted right after building the wrapper.
        interContextService = new InterContextService(request, response, attributes, configureService, cookieService);
        this.creationTime = System.currentTimeMillis();
        //Get id from HttpSession
        this.id = request.getSession().getId();
    }
 
    public void setAttribute(String name, Object value) {
        try {
            // Failures are logged and rethrown, so a login whose session file can't be written fails.
            interContextService.setAttribute(name, value);
        } catch(Exception ex) {
        	if(logger.isErrorEnabled()) {
        		logger.error("쓰기실패. name=" + name, ex);
        	}
        	// Rethrowing a caught Exception compiles without a throws clause because the try block
        	// throws only unchecked exceptions.
        	throw ex;
        }
    }
 
    public Object getAttribute(String name) {
        // Bypasses the service and returns whatever the shared map holds, which is null for an
        // unknown name.
        return this.attributes.get(name);
    }
 
    public Enumeration<String> getAttributeNames() {
        // Wraps an iterator over the map's live key-set view, not over a copy.
        return new IteratorEnumeration(this.attributes.keySet().iterator());
    }
 
    public void removeAttribute(String name) {
    	// Delegated like setAttribute, but failures here are neither logged nor caught.
    	interContextService.removeAttribute(name);
    }
 
    public void invalidate() {
    	// The service's invalidation runs before the container session is invalidated.
    	interContextService.invalidate();
 
        //HttpServletRequest에 세션이 있다면 세션 무효화 시킨다.
        HttpSession realSession = servletRequest.getSession();
        if(realSession != null) {
        	realSession.invalidate();
        }
    }
    
    /**
     * 항상 false
     * 
     * @return boolean
     */
    public boolean isNew() {
        return false;
    }
 
    public ServletContext getServletContext() {
        return this.servletContext;
    }
 
    public String getId() {
        return this.id;
    }
 
    public long getCreationTime() {
        return this.creationTime;
    }
 
    public long getLastAccessedTime() {
        return this.lastAccessedTime;
    }
 
    public void setMaxInactiveInterval(int maxInactiveInterval) {
        this.maxInactiveInterval = maxInactiveInterval;
    }
 
    public int getMaxInactiveInterval() {
        return this.maxInactiveInterval;
    }
 
    @Deprecated
    public HttpSessionContext getSessionContext() {
        return null;
    }
 
    @Deprecated
    public void removeValue(String name) {
        // The deprecated aliases route to the current methods, so they get the same delegation and
        // logging.
        removeAttribute(name);
    }
 
    @Deprecated
    public void putValue(String name, Object value) {
        setAttribute(name, value);
    }
 
    @Deprecated
    public String[] getValueNames() {
        Enumeration<String> e = getAttributeNames();
        List<String> list = new ArrayList<String>();
        String value = null;
 
        while (e.hasMoreElements()) {
            value =  e.nextElement();
            list.add(value);
        }
        // Returns an empty array when there are no attributes.
        return list.toArray(new String[0]);
    }
 
    @Deprecated
    public Object getValue(String name) {
        return getAttribute(name);
    }
    
    public String toString() {
    	StringBuilder builder = new StringBuilder();
    	// The id line is followed by one "key : value" line per attribute, with each value
    	// rendered by its toString.
    	builder.append("id : ").append(this.id).append(FrameworkConstants.NEW_LINE);
    	Iterator<String> keyIter = attributes.keySet().iterator();
    	String key = null;
    	while(keyIter.hasNext()) {
    		key = keyIter.next();
    		builder.append(key).append(" : ").append(attributes.get(key)).append(FrameworkConstants.NEW_LINE);
    	}
    	return builder.toString();
    }
}
