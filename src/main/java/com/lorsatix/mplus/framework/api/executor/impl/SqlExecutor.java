/*
 * Runs the API's stored SQL text with named parameters through NamedParameterJdbcTemplate on the
 * API's data source. validate additionally requires query text and an HTTP method type. executeApi
 * turns the method and result type strings into enum constants, converts the parameter map and
 * logs all of it at debug level. It then dispatches: GET reads one row or a list of rows, while
 * POST, PUT and DELETE run an update that must declare INT as its result type.
 */
package com.lorsatix.mplus.framework.api.executor.impl;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.api.executor.AbstractApiExecutor;
import com.lorsatix.mplus.framework.api.model.ApiModel;
import com.lorsatix.mplus.framework.exception.MPlusRuntimeException;
import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Api;

import java.util.Iterator;
import java.util.Map;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component("sqlExecutor")
public class SqlExecutor extends AbstractApiExecutor {

    @Override
    public void validate(Api api) {
        super.validate(api);

        Assert.hasText(api.getQueryMsg(), "'queryMsg' must not be empty");
        Assert.notNull(api.getHttpMethodType(), "'httpMethodType' must not be null");
    }

    @Override
    protected Object executeApi(final Api api, Map<String, Object> parameters) throws Exception {
        NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(getDataSource(api.getDataSourceName()));

        // Enum valueOf needs the stored string to match a constant name exactly, case included;
        // any other text raises IllegalArgumentException before any SQL runs.
        ApiModel.HttpMethodType methodType = ApiModel.HttpMethodType.valueOf(api.getHttpMethodType());
        ApiModel.ResultType resultType = ApiModel.ResultType.valueOf(api.getResultType());
        String query = api.getQueryMsg();
        // A null or empty parameter map yields null here, which is why the debug block checks for
        // null.
        MapSqlParameterSource paramSource = convertParam(parameters);

        if(logger.isDebugEnabled()){
            StringBuilder builder = new StringBuilder();
            builder.append(FrameworkConstants.NEW_LINE);
            builder.append("* query : ").append(api.getQueryMsg()).append(FrameworkConstants.NEW_LINE);
            builder.append("* methodType : ").append(methodType).append(FrameworkConstants.NEW_LINE);
            builder.append("* resultType : ").append(resultType).append(FrameworkConstants.NEW_LINE);
            if(paramSource != null){
                builder.append("* parameter -----").append(FrameworkConstants.NEW_LINE);
                Map<String, Object> map = paramSource.getValues();
                Iterator<String> keyIter = map.keySet().iterator();
                String key = null;
                while(keyIter.hasNext()){
                    key = keyIter.next();
                    builder.append(" - ").append(key).append(" : ").append(map.get(key)).append(FrameworkConstants.NEW_LINE);
                }
            }

            logger.debug(builder.toString());
        }

        switch (methodType) {
            case GET:
                // queryForMap throws EmptyResultDataAccessException when no row matches, and that
                // case answers null instead of failing; more than one row still raises its own
                // exception, and LIST returns an empty list rather than throwing.
                try {
                    return processGetReq(resultType, template, query, paramSource);
                }catch(EmptyResultDataAccessException ex){
                    return null;
                }
            case POST:
            case PUT:
            case DELETE:
                return processReq(resultType, template, query, paramSource);
            default:
                throw new MPlusServiceException("준비되지 않은 메소드 유형 : " + methodType);
        }
    }


    /**
     * Writes only accept INT because update returns the affected row count; a DELETE that removes
     * 3 rows returns 3.
     */
    private Object processReq(final ApiModel.ResultType resultType, NamedParameterJdbcTemplate template, String
            query, MapSqlParameterSource paramSource) throws RuntimeException {

        if(resultType != ApiModel.ResultType.INT){
            throw new MPlusRuntimeException("invalid resultType ("+resultType+"). support only resultType INT. ");
        }

        return template.update(query, paramSource);
    }

    /**
     * MAP gives a single row as a column-name map, LIST gives every row as a list of such maps,
     * and INT or any other type is rejected for GET.
     */
    private Object processGetReq(final ApiModel.ResultType resultType, NamedParameterJdbcTemplate template, String
            query, MapSqlParameterSource paramSource) throws RuntimeException {

        switch (resultType) {
            case MAP:
                return template.queryForMap(query, paramSource);
            case LIST:
                return template.queryForList(query, paramSource);
            default:
                throw new MPlusRuntimeException("invalid resultType ("+resultType+") ");
        }
    }

    /**
     * Map<String, Object> parameters를 MapSqlParameterSource로 변환함
     */
    private MapSqlParameterSource convertParam(final Map<String, Object> map) {
        // Each entry is copied by key so SQL placeholders such as :id bind to the value under
        // "id"; a null or empty map gives null, not an empty source.
        if (map != null && !map.isEmpty()) {
            MapSqlParameterSource paramSource = new MapSqlParameterSource();

            Iterator<String> keyIter = map.keySet().iterator();
            String key = null;
            while (keyIter.hasNext()) {
                key = keyIter.next();
                paramSource.addValue(key, map.get(key));
            }

            return paramSource;
        }

        return null;
    }
}
