/*
 * Calls an external HTTP endpoint described by an Api record and turns the reply into a Java
 * object. afterPropertiesSet builds a RestTemplate with configured timeouts when none is injected,
 * and validate additionally requires a method type and target URL. executeApi builds headers from
 * the record's header list and picks the body form from their Content-Type. It sends the request
 * through one of two execute overloads that also pass the parameters as URI variables. It then
 * decodes the byte reply with a chosen charset and converts it by media type into JSON-library
 * structures, a form map or a wrapped text map.
 */
package com.lorsatix.mplus.framework.api.executor.impl;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.api.executor.AbstractApiExecutor;
import com.lorsatix.mplus.framework.api.model.ApiModel;
import com.lorsatix.mplus.framework.service.ConfigureService;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Api;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.WsHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.xml.XMLSerializer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Component("webServiceExecutor")
public class WebServiceExecutor extends AbstractApiExecutor {
    /**
     * When no RestTemplate bean is injected this stays null until afterPropertiesSet fills it, and
     * the one instance then serves every call.
     */
    @Autowired(required = false)
    private RestTemplate restTemplate;

    @Autowired
    private ConfigureService configureService;

    @Override
    @PostConstruct
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();

        // Only a self-built template gets the configured timeouts and extra converters; an
        // injected template is used as it is.
        if (restTemplate == null) {
            HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
            factory.setConnectTimeout(configureService.getApiHttpConnectTimeoutMs());
            factory.setReadTimeout(configureService.getApiHttpReadTimeoutMs());

            restTemplate = new RestTemplate(factory);
            // The returned list is the template's own converter list, so adding to it takes effect
            // directly; the added converters sit after the defaults and are consulted after them.
            List<HttpMessageConverter<?>> list = restTemplate.getMessageConverters();

            list.add(new FormHttpMessageConverter());
            list.add(new MappingJackson2HttpMessageConverter());
            list.add(new StringHttpMessageConverter());
        }
    }

    @Override
    public void validate(Api api) {
        super.validate(api);

        Assert.notNull(api.getHttpMethodType(), "api.httpMethodType");
        Assert.notNull(api.getTargetUrlAddr(), "api.targetUrlAddr");
    }

    @Override
    protected Object executeApi(final Api api, Map<String, Object> parameters) throws Exception {
        HttpHeaders requestHeaders = convertHeader(api.getWsHeaders());

        HttpEntity<?> requestEntity = null;
        ResponseEntity<byte[]> response = null;

        // The configured Content-Type decides how parameters travel: with none or a non-form type
        // the map itself is the body, while form or multipart types send a MultiValueMap that the
        // form converter can write.
        String contentType = (requestHeaders.getContentType() == null) ? null : requestHeaders.getContentType().toString();

        try {
            if (contentType == null) {
                requestEntity = new HttpEntity<Object>(parameters, requestHeaders);

                // The same parameters also fill {name} placeholders in the target URL, so a target
                // ending in /users/{id} with id=7 calls /users/7; an unknown method name makes
                // HttpMethod.valueOf throw.
                response = execute(api.getTargetUrlAddr(), api.getHttpMethodType(), requestEntity, parameters);
            } else if (MediaType.APPLICATION_FORM_URLENCODED.includes(requestHeaders.getContentType())
                    || MediaType.MULTIPART_FORM_DATA.includes(requestHeaders.getContentType())) {
                MultiValueMap<String, Object> param = convertMultiValueMap(parameters);

                requestEntity = new HttpEntity<Object>(param, requestHeaders);

                response = execute(api.getTargetUrlAddr(), api.getHttpMethodType(), requestEntity, param);
            } else {
                requestEntity = new HttpEntity<Object>(parameters, requestHeaders);

                response = execute(api.getTargetUrlAddr(), api.getHttpMethodType(), requestEntity, parameters);
            }
        } catch (RestClientException ex) {
            if (logger.isErrorEnabled()) {
                logger.error("http 호출 오류발생 : " + ex.toString() + ", 예외전파");
            }

            throw ex;
        }

        MediaType responseType = response.getHeaders().getContentType();
        // A reply without Content-Type is read as application/octet-stream, which HTTP allows.
        if (responseType == null) {
            responseType = MediaType.APPLICATION_OCTET_STREAM;
        }

        // The charset comes from the reply type before the Accept override below replaces
        // responseType.
        Charset charset = getCharset(requestHeaders, responseType);
        // A reply with no body, such as 204 No Content, reads as an empty string.
        String body = (response.getBody() == null) ? "" : new String(response.getBody(), charset);

        ApiModel.ResultType resultType = ApiModel.ResultType.valueOf(api.getResultType());

        // A configured Accept header overrides the reply's Content-Type for choosing the
        // converter, so Accept application/json with a text/plain reply is still parsed as JSON.
        if (requestHeaders.getAccept() != null && !requestHeaders.getAccept().isEmpty()) {
            responseType = requestHeaders.getAccept().get(0);
        }

        if (logger.isDebugEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append(FrameworkConstants.NEW_LINE);
            builder.append("- reqURL : ").append(api.getReqUrlAddr()).append(FrameworkConstants.NEW_LINE);
            builder.append("- header : ").append(requestHeaders).append(FrameworkConstants.NEW_LINE);
            builder.append("- response type : ").append(responseType).append(FrameworkConstants.NEW_LINE);
            builder.append("- body : ").append(body).append(FrameworkConstants.NEW_LINE);

            logger.debug(builder.toString());
        }

        if (responseType.isCompatibleWith(MediaType.APPLICATION_XML)
                || responseType.isCompatibleWith(MediaType.TEXT_XML)) {
            return convertXml(body);

        } else if (responseType.isCompatibleWith(MediaType.APPLICATION_JSON)) {
            return convertJson(resultType, body);
        } else if (responseType.isCompatibleWith(MediaType.APPLICATION_FORM_URLENCODED)) {
            return convertFormUrlencoded(body);
        } else {
            return convertMap(body);
        }
    }

    /**
     * Form branch overload: the MultiValueMap is also passed as the URI variable map.
     */
    private ResponseEntity<byte[]> execute(String targetUrlAddr, String methodType, HttpEntity<?> reqEntity,
            MultiValueMap<String, Object> parameters) throws RestClientException {
        if (logger.isDebugEnabled()) {
            logger.debug("call : " + targetUrlAddr + ", " + methodType);
        }

        return restTemplate.exchange(targetUrlAddr, HttpMethod.valueOf(methodType), reqEntity, byte[].class,
                parameters);
    }

    private ResponseEntity<byte[]> execute(String targetUrlAddr, String methodType, HttpEntity<?> reqEntity,
            Map<String, Object> parameters) throws RestClientException {
        if (logger.isDebugEnabled()) {
            logger.debug("call : " + targetUrlAddr + ", " + methodType);
        }

        return restTemplate.exchange(targetUrlAddr, HttpMethod.valueOf(methodType), reqEntity, byte[].class,
                parameters);
    }

    /**
     * HttpHeaders.add appends, so a header name listed twice keeps both values; a null list gives
     * empty headers.
     */
    private HttpHeaders convertHeader(final List<WsHeader> list) {
        HttpHeaders header = new HttpHeaders();
        if (list != null) {
            for (WsHeader h : list) {
                header.add(h.getHeaderName(), h.getHeaderValue());
            }
        }

        return header;
    }

    /**
     * Priority is the first request Accept-Charset, then the reply type's charset parameter, then
     * the JVM default; a text/html;charset=ISO-8859-1 reply with no Accept-Charset decodes as
     * ISO-8859-1.
     */
    private Charset getCharset(final HttpHeaders headers, final MediaType responseType) {
        Charset charset = null;
        List<Charset> list = headers.getAcceptCharset();
        if (list != null && !list.isEmpty()) {
            charset = list.get(0);
        } else {
            charset = responseType.getCharSet();
        }

        if (charset == null) {
            charset = Charset.defaultCharset();
        }

        return charset;
    }

    /**
     * XMLSerializer reads the XML into a JSON-library object or array.
     */
    private Object convertXml(final String body) throws Exception {
        return new XMLSerializer().read(body);
    }

    /**
     * resultType is not consulted here; JSONObject.fromObject accepts only object text, so a
     * top-level array or unparsable body is logged at debug level and returns null.
     */
    protected Object convertJson(ApiModel.ResultType resultType, final String body) throws Exception {
        Object retObj = null;

        try {
            retObj = JSONObject.fromObject(body);
        } catch (Exception ex) {
            if (logger.isDebugEnabled()) {
                logger.debug("분석실패", ex);
            }

        }

        return retObj;
    }

    /**
     * Decoding always uses UTF-8, whatever charset decoded the body; empty segments between
     * ampersands are skipped, a pair without "=" maps its name to null, and repeated names collect
     * values, so a=1&b&a=2 gives a=[1,2] and b=[null].
     */
    protected Object convertFormUrlencoded(final String body)
            throws UnsupportedEncodingException {

        final String encoding = "UTF-8";
        String[] pairs = StringUtils.tokenizeToStringArray(body, "&");
        LinkedMultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>(pairs.length);

        for (String pair : pairs) {
            int idx = pair.indexOf('=');
            if (idx == -1) {
                map.add(URLDecoder.decode(pair, encoding), null);
            } else {
                String name = URLDecoder.decode(pair.substring(0, idx), encoding);
                String value = URLDecoder.decode(pair.substring(idx + 1), encoding);
                map.add(name, value);
            }
        }

        return map;
    }

    /**
     * Any reply that is not XML, JSON or form-encoded is returned whole under the key "text".
     */
    protected Object convertMap(final String body) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("text", body);

        return result;
    }

    /**
     * Each value becomes a one-element list, the shape a MultiValueMap needs, and a JSONArray
     * value is sent as an empty string; parameters must be non-null because keySet is read
     * directly.
     */
    private MultiValueMap<String, Object> convertMultiValueMap(Map<String, Object> parameters) {
        LinkedMultiValueMap<String, Object> map = new LinkedMultiValueMap<String, Object>();

        Iterator<String> keyIter = parameters.keySet().iterator();
        String key = null;
        Object value = null;
        List<Object> paramList = null;
        while (keyIter.hasNext()) {
            key = keyIter.next();

            value = parameters.get(key);
            if (value instanceof JSONArray) {
                value = "";
            }

            paramList = new ArrayList<Object>();
            paramList.add(value);
            map.put(key, paramList);
        }

        return map;
    }

}
