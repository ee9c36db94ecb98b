package com.lorsatix.mplus.framework.template;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.util.ConvertUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.util.StringUtils;

/**
 * 공통으로 사용될 DAO
 */
public abstract class GenericRepository<T> {

    /**
     * 로그
     */
    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 현재 클래스의 타입 정보. 현재 리포지터리에 해당하는 도메인 객체.
     */
    private Class<T> entityClass;

    /**
     * 쿼리 구현체
     */
    private MPlusQuery query;

    /**
     * DB Type
     */
    private FrameworkConstants.DBTYPE dbType;

    /**
     * Application Context
     */
    @Autowired
    private ApplicationContext context;

    /**
     * 질의 수행에 사용하는 JdbcTemplate
     */
    @Autowired
    @Qualifier("mpNamedParameterJdbcTemplate")
    protected NamedParameterJdbcTemplate jdbcTemplate;

    /**
     * The default constructor uses Oracle, which decides the package that init() loads the query
     * class from.
     */
    public GenericRepository() {
        this(FrameworkConstants.DBTYPE.ORACLE);
    }

    public GenericRepository(FrameworkConstants.DBTYPE dbType) {
        // A null dbType falls back to Oracle instead of failing later in init().
        if (dbType == null) {
            dbType = FrameworkConstants.DBTYPE.ORACLE;
        }
        this.dbType = dbType;
    }

    /**
     * 스프링 컨테이너에 DAO 빈이 인스턴스화된 후 자동으로 호출되는 메서드로 제네릭 타입 정보로 엔티티 클래스를 구하고 쿼리 객체를 생성함
     * 
     * @throws MPlusServiceException
     */
    @PostConstruct
    @SuppressWarnings("unchecked")
    public void init() throws MPlusServiceException {
        // Subclasses must extend GenericRepository directly with a concrete type argument.
        // Otherwise this cast or the index below throws at startup, and that exception is not
        // wrapped in MPlusServiceException.
        ParameterizedType genericSuperclass = (ParameterizedType) getClass()
                .getGenericSuperclass();
        Type type = genericSuperclass.getActualTypeArguments()[0];
        // A parameterized entity type such as Foo<Bar> resolves to its raw class Foo.
        if (type instanceof ParameterizedType) {
            entityClass = (Class<T>) ((ParameterizedType) type).getRawType();
        } else {
            entityClass = (Class<T>) type;
        }

        String clazzName = null;
        try {
            // 쿼리 클래스 명을 만들어 쿼리 객체 생성
            StringBuilder builder = new StringBuilder();
            // The query class is found by naming convention. For a repository in package a.b, DB
            // type name x and entity User, it loads a.b.x.UserMPlusQuery. That class needs an
            // accessible no-argument constructor and must implement MPlusQuery.
            builder.append(getClass().getPackage().getName()).append(".");
            builder.append(dbType.getDbTypeName()).append(".");
            builder.append(entityClass.getSimpleName()).append("MPlusQuery");
            clazzName = builder.toString();
            if (logger.isDebugEnabled()) {
                logger.debug("검색할 질의문 클래스 : " + clazzName);
            }
            Class<?> clazz = Class.forName(clazzName);
            query = (MPlusQuery) clazz.newInstance();
        } catch (Exception e) {
            throw new MPlusServiceException(entityClass.getName()
                    + "의 MPlusQuery(" + clazzName + ") 찾기에 실패했습니다.");
        }

    }

    /**
     * jdbc template을 변경한다.
     * 
     * @param name
     * @return
     */
    protected boolean changeNamedParameterJdbcTemplate(String name) {

        // Only a registered NamedParameterJdbcTemplate bean with exactly this name is accepted. An
        // unknown name leaves the current template in place and returns false.
        String[] names = this.context.getBeanNamesForType(NamedParameterJdbcTemplate.class);
        if (names == null) {
            return false;
        }

        for (String n : names) {
            if (n.equals(name)) {
                // The replacement holds for every later call made through this repository
                // instance.
                this.jdbcTemplate = (NamedParameterJdbcTemplate) context.getBean(name);
                if (logger.isInfoEnabled()) {
                    logger.info("JdbcTemplate변경 : " + name);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * insert 처리
     * 
     * @param entity
     * @return
     * @throws MPlusServiceException
     */
    public int insert(T entity) throws MPlusServiceException {
        return executeUpdate("getQueryForInsert", entity);
    }

    /**
     * insert 처리
     * 
     * @param params
     * @return
     * @throws MPlusServiceException
     */
    public int insert(SqlParameterSource params) throws MPlusServiceException {
        return executeUpdate("getQueryForInsert", params);
    }

    /**
     * insert 처리
     *
     * @param queryName
     * @param params
     * @return
     * @throws MPlusServiceException
     */
    public int insert(String queryName, SqlParameterSource params) throws MPlusServiceException {
        return executeUpdate(queryName, params);
    }

    /**
     * Primary키 값을 돌려주는 INSERT처리
     * 
     * @param entity - 오브젝트
     * @param keyColumnName - 키 칼럼명, 자동 생성되는 Key 필드명
     * @return 생성된 키 반환
     * @throws MPlusServiceException
     */
    public Long insert(T entity, String keyColumnName)
            throws MPlusServiceException {
        return executeInsert("getQueryForInsert",
                new BeanPropertySqlParameterSource(entity), keyColumnName);
    }

    /**
     * Primary키 값을 돌려주는 INSERT처리
     * 
     * @param queryName 쿼리 name
     * @param params 파라미터
     * @param keyColumnName 키 칼럼명
     * @return 생성된 키 반환
     * @throws MPlusServiceException
     */
    public Long insert(String queryName, SqlParameterSource params,
            String keyColumnName) throws MPlusServiceException {
        return executeInsert(queryName, params, keyColumnName);
    }

    /**
     * 별도의 Query명을 통한 INSERT 처리
     * 
     * @param queryName 쿼리 name
     * @param entity 파라미터
     * @return 처리 건수
     * @throws MPlusServiceException
     */
    public int insert(String queryName, T entity) throws MPlusServiceException {
        SqlParameterSource params = new BeanPropertySqlParameterSource(entity);
        return executeUpdate(queryName, params);
    }

    /**
     * 단건 조회
     * 
     * @param queryName 쿼리 name
     * @param map 파라미터
     * @return 결과 map
     * @throws MPlusServiceException
     */
    public Map<String, Object> queryForMap(String queryName,
            Map<String, Object> map) throws MPlusServiceException {
        Map<String, Object> ret = null;
        try {
            // The original map is what gets bound. Its converted copy only feeds query lookup,
            // which matters for the dynamic query names. When no row matches, the method returns
            // null instead of throwing.
            ret = jdbcTemplate.queryForMap(this.getQuery(queryName, convert(map)), map);
        } catch (EmptyResultDataAccessException emptyEx) {
            return null;
        } catch (Exception ex) {
            throw new MPlusServiceException(ex);
        }
        return ret;
    }

    /**
     * update 처리
     * 
     * @param entity
     * @return
     * @throws MPlusServiceException
     */
    public int update(T entity) throws MPlusServiceException {
        return executeUpdate("getQueryForUpdate", entity);
    }

    /**
     * update 처리
     * 
     * @param queryName 쿼리 이름
     * @param entity 엔티티 오브젝트
     * @return
     * @throws MPlusServiceException
     */
    public int update(String queryName, T entity) throws MPlusServiceException {
        return executeUpdate(queryName, entity);
    }

    /**
     * update 처리
     * 
     * @param queryName 쿼리 이름
     * @param map 파라미터
     * @return
     * @throws MPlusServiceException
     */
    public int update(String queryName, Map<String, Object> map)
            throws MPlusServiceException {
        return executeUpdate(queryName, map);
    }

    /**
     * update 처리
     * 
     * @param params SqlParameterSource
     * @return
     * @throws MPlusServiceException
     */
    public int update(SqlParameterSource params) throws MPlusServiceException {
        return executeUpdate("getQueryForUpdate", params);
    }

    /**
     * delete 처리
     * 
     * @param entity
     * @return
     * @throws MPlusServiceException
     */
    public int delete(T entity) throws MPlusServiceException {
        return executeUpdate("getQueryForDelete", entity);
    }

    /**
     * delete 처리
     * 
     * @param map
     * @return
     * @throws MPlusServiceException
     */
    public int delete(Map<String, Object> map) throws MPlusServiceException {
        return executeUpdate("getQueryForDelete", map);
    }

    /**
     * delete 처리
     * 
     * @param queryName 쿼리 name
     * @param map 파라미터
     * @return
     * @throws MPlusServiceException
     */
    public int delete(String queryName, Map<String, Object> map)
            throws MPlusServiceException {
        return executeUpdate(queryName, map);
    }

    /**
     * batch 처리
     * 
     * @param queryName 배치 처리할 쿼리 이름
     * @param source 배치 처리 할 sql parameter source 배열
     * @return
     * @throws MPlusServiceException
     */
    public int[] executeQuery(String queryName, SqlParameterSource[] source)
            throws MPlusServiceException {
        // Batch SQL is resolved with null params, so a dynamic query name gets null here. Each
        // array element runs once, and the result holds one update count per element.
        String queryStr = getQuery(queryName, null);
        try {
            return jdbcTemplate.batchUpdate(queryStr, source);
        } catch (Exception ex) {
            throw new MPlusServiceException(ex);
        }
    }

    /**
     * 전체 조회
     * 
     * @return 리스트
     * @throws MPlusServiceException 서비스 ex
     */
    public List<T> queryForList() throws MPlusServiceException {
        // No parameter source is bound, so the named query must not contain placeholders.
        return select("getQueryForList", (SqlParameterSource) null);
    }

    /**
     * 전체 조회
     * 
     * @param queryName 쿼리 이름
     * @return 리스트
     * @throws MPlusServiceException 서비스 ex
     */
    public List<T> queryForList(String queryName) throws MPlusServiceException {
        return select(queryName, (SqlParameterSource) null);
    }

    /**
     * 전체 조회
     * 
     * @param queryName 쿼리 이름
     * @param params 파라미터
     * @param clazz 다른 클래스로 매핑 (default dto class)
     * @return 리스트
     * @throws MPlusServiceException 서비스 ex
     */
    @SuppressWarnings("unchecked")
    public <O> List<O> queryForList(String queryName, SqlParameterSource params, Class<O> clazz)
            throws MPlusServiceException {
        return (List<O>) select(queryName, params, clazz);
    }

    /**
     * 전체 조회
     * 
     * @param queryName 쿼리 이름
     * @param params 파라미터
     * @return 리스트
     * @throws MPlusServiceException 서비스 ex
     */
    public List<T> queryForList(String queryName, SqlParameterSource params)
            throws MPlusServiceException {
        return select(queryName, params);
    }

    /**
     * 전체 조회
     * 
     * @param entity 파라미터
     * @return 리스트
     * @throws MPlusServiceException 서비스 ex
     */
    public List<T> queryForList(T entity) throws MPlusServiceException {
        return select("getQueryForList", entity);
    }

    /**
     * 전체 조회 (조건에 따라 검색 처리됨)
     * 
     * @param entity 파라미터
     * @return 리스트
     * @throws MPlusServiceException 서비스 ex
     */
    public List<T> queryDynamicForList(T entity) throws MPlusServiceException {
        return select("getDynamicQueryForList", entity);
    }

    /**
     * 단건 조회
     * 
     * @param queryName 쿼리 이름
     * @param params 파라미터
     * @return 단건 결과 객체
     * @throws MPlusServiceException 서비스 ex
     */
    public T queryForObject(String queryName, SqlParameterSource params)
            throws MPlusServiceException {
        return selectOne(queryName, params);
    }

    /**
     * 단건 조회
     * 
     * @param entity 엔티티 객체
     * @return 단건 결과 객체
     * @throws MPlusServiceException 서비스 ex
     */
    public T queryForObject(T entity) throws MPlusServiceException {
        return selectOne("getQueryForObject", entity);
    }
    
    /**
     * 단건 조회
     *
     * @param queryName 쿼리 이름
     * @param map 파라미터
     * @return 단건 결과 객체
     * @throws MPlusServiceException 서비스 ex
     */
    public T queryForObject(String queryName, Map<String, Object> map) throws MPlusServiceException{
        return selectOne(queryName, convert(map));
    }

    /**
     * 단건 조회
     * 
     * @param queryName 쿼리 이름
     * @param requiredType 결과 타입
     * @return 단건 결과
     * @throws MPlusServiceException 서비스 ex
     */
    public <O> O queryForObject(String queryName, Class<O> requiredType)
            throws MPlusServiceException {
        return selectOne(queryName, (SqlParameterSource) null, requiredType);
    }

    /**
     * 단건 조회
     * 
     * @param queryName 쿼리 이름
     * @param paramMap 파라미터
     * @param requiredType 결과 타입
     * @return 단건 결과
     * @throws MPlusServiceException 서비스 ex
     */
    public <O> O queryForObject(String queryName,
            Map<String, Object> paramMap, Class<O> requiredType)
                    throws MPlusServiceException {
        return selectOne(queryName, convert(paramMap), requiredType);
    }

    /**
     * Between 조회
     * 
     * @param strDate 시작날짜
     * @param endDate 끝 날짜
     * @return 리스트
     * @throws MPlusServiceException 서비스 ex
     */
    public List<T> queryForListByDate(Date strDate, Date endDate)
            throws MPlusServiceException {
        return select("getQueryForListByDate", strDate, endDate);
    }

    /**
     * Between 조회
     * 
     * @param queryName 쿼리 네임
     * @param strDate 시작날짜
     * @param endDate 끝 날짜
     * @return 리스트
     * @throws MPlusServiceException 서비스 ex
     */
    public List<T> queryForListByDate(String queryName, Date strDate,
            Date endDate) throws MPlusServiceException {
        return select(queryName, strDate, endDate);
    }

    /**
     * paging 처리된 리턴(전체건수와 data를 리턴)
     * 
     * @param pagingQueryName 페이징 조회 쿼리
     * @param countQueryName 카운트 조회 쿼리
     * @param params Map(skip, pageSize, sort)
     * @param useEntityClazz true이면 엔티티 클래스로 매핑, false이면 camelCase 키의 map으로 변환
     * @return map(totalCount, data key name)
     * @throws MPlusServiceException 서비스 ex
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> queryForPaging(String pagingQueryName,
            String countQueryName, Map<String, Object> params, boolean useEntityClazz)
                    throws MPlusServiceException {

        Map<String, Object> resultMap = new HashMap<>();
        // skip and pageSize must be present as Integer values. A missing or differently typed
        // value throws here, before any query runs and outside the MPlusServiceException wrapping.
        int skip = (int) params.get("skip");
        int pageSize = (int) params.get("pageSize");
        MapSqlParameterSource sqlParams = convert(params);
        // This is the row window handed to the paging wrapper. For example, skip 20 with pageSize
        // 10 gives startRow 20 and endRow 30.
        sqlParams.addValue("startRow", skip);
        sqlParams.addValue("endRow", skip + pageSize);

        // 정렬 조건 처리
        List<Map<String, Object>> sortParam = (List<Map<String, Object>>) params.get("sort");
        StringBuilder sortQuery = new StringBuilder("");
        if (sortParam != null && sortParam.size() > 0) {
            sortQuery.append(" ORDER BY ");
            for (int i = 0; i < sortParam.size(); i++) {
                Map<String, Object> sortMap = sortParam.get(i);
                // The field is converted to snake case, then stripped to identifier characters,
                // because the ORDER BY text is appended to the SQL rather than bound.
                sortQuery.append(" " + safeSortToken(ConvertUtil.convertSnakeCase((String) sortMap.get("field"))));
                sortQuery.append(" " + safeSortToken(sortMap.get("dir")));
                // A comma goes between entries but not after the last one. Fields a asc and b desc
                // give " ORDER BY  a asc,  b desc".
                if (sortParam.size() > i + 1) {
                    sortQuery.append(", ");
                }
            }
        }

        // 목록 데이터 처리
        String query = getQuery(pagingQueryName, sqlParams);
        // The dialect-specific query object wraps the base SQL with the sort clause and the
        // startRow/endRow window.
        query = this.query.getQueryForPaging(query, sortQuery.toString());

        try {
            if (useEntityClazz) {
                List<T> pagingData = jdbcTemplate.query(query, sqlParams, new BeanPropertyRowMapper<T>(entityClass));

                if (pagingData == null) {
                    resultMap.put("totalCount", 0);
                } else {
                    // The count query receives the same parameters, including startRow and endRow,
                    // so it can share the filter names with the paging query.
                    resultMap.put("totalCount", selectOne(countQueryName, sqlParams, Integer.class));
                }

                resultMap.put("data", pagingData);
            } else {
                List<?> pagingData = jdbcTemplate.queryForList(query, sqlParams);

                if (pagingData == null) {
                    resultMap.put("totalCount", 0);
                } else {
                    resultMap.put("totalCount", selectOne(countQueryName, sqlParams, Integer.class));

                    // Each row map's keys are converted to camel case. The result replaces the raw
                    // list under "data".
                    List<Map<String, Object>> tmpList = new ArrayList<>();
                    Map<String, Object> map = null;
                    for (int i = 0; i < pagingData.size(); i++) {
                        map = (Map<String, Object>) pagingData.get(i);
                        tmpList.add(ConvertUtil.convertCamelCaseMap(map));
                    }
                    pagingData = tmpList;
                }

                resultMap.put("data", pagingData);
            }
        } catch (Exception ex) {
            throw new MPlusServiceException(ex);
        }

        if (logger.isDebugEnabled()) {
            logger.debug(resultMap.toString());
        }

        return resultMap;
    }

    /**
     * paging 처리된 리턴(전체건수와 data를 리턴)<br>
     * 조회 결과는 선언된 Entity 클래스로 매핑됨.
     * 
     * @param queryName 페이징 조회 쿼리
     * @param countQueryName 카운트 조회 쿼리
     * @param params Map(skip, pageSize, sort)
     * @return map(totalCount, data key name)
     * @throws MPlusServiceException 서비스 ex
     */
    public Map<String, Object> queryForPaging(String queryName,
            String countQueryName, Map<String, Object> params)
                    throws MPlusServiceException {
        return queryForPaging(queryName, countQueryName, params, true);
    }

    /**
     * 전체 카운트(DYNAMIC QUERY 사용)
     * 
     * @param params SqlParameterSource
     * @return 카운트 int
     * @throws MPlusServiceException 서비스 ex
     */
    public Integer queryDynamicForCount(SqlParameterSource params)
            throws MPlusServiceException {
        try {
            return jdbcTemplate.queryForObject(
                    query.getDynamicQueryForCount(params), params, Integer.class);
        } catch (EmptyResultDataAccessException ex) {
            // An empty count result is reported as 0 instead of an exception.
            return 0;
        } catch (Exception ex) {
            throw new MPlusServiceException(ex);
        }
    }

    /**
     * 전체 카운트
     * 
     * @param params SqlParameterSource
     * @return 카운트 int
     * @throws MPlusServiceException 서비스 ex
     */
    public Integer queryForCount(SqlParameterSource params)
            throws MPlusServiceException {
        try {
            // The count SQL takes no parameters when it is built, unlike the dynamic variant;
            // params are only bound.
            return jdbcTemplate.queryForObject(query.getQueryForCount(),
                    params, Integer.class);
        } catch (EmptyResultDataAccessException ex) {
            return 0;
        } catch (Exception ex) {
            throw new MPlusServiceException(ex);
        }
    }

    /**
     * 데이터 업데이트 처리
     * 
     * @param queryName 업데이트 쿼리
     * @param params SqlParameterSource
     * @return 처리 건수
     * @throws MPlusServiceException 서비스 ex
     */
    private int executeUpdate(String queryName, SqlParameterSource params)
            throws MPlusServiceException {
        String queryStr = getQuery(queryName, params);
        if (logger.isDebugEnabled()) {
            print(queryStr, params);
        }

        try {
            // Returns the affected row count. Any failure, including query lookup errors from the
            // driver side, comes back as MPlusServiceException.
            return jdbcTemplate.update(queryStr, params);
        } catch (Exception ex) {
            throw new MPlusServiceException(ex);
        }
    }

    /**
     * INSERT 후 자동으로 생성된 키 값을 리턴함.
     * 
     * @param queryName INSERT 쿼리
     * @param params 파라미터
     * @param keyColumnName 키 칼럼명
     * @return 생성된 키
     * @throws MPlusServiceException 서비스 ex
     */
    private Long executeInsert(String queryName, SqlParameterSource params,
            String keyColumnName) throws MPlusServiceException {
        String queryStr = getQuery(queryName, params);
        KeyHolder holder = new GeneratedKeyHolder();
        if (logger.isDebugEnabled()) {
            print(queryStr, params);
        }

        try {
            // Only the named key column is requested back from the driver.
            jdbcTemplate.update(queryStr, params, holder, new String[] {keyColumnName});
        } catch (Exception ex) {
            throw new MPlusServiceException(ex);
        }

        // The holder must contain exactly one key. With several, getKey() throws; with none, it
        // returns null and longValue() throws.
        return holder.getKey().longValue();
    }

    private int executeUpdate(String queryName, T entity)
            throws MPlusServiceException {
        return executeUpdate(queryName, new BeanPropertySqlParameterSource(entity));
    }

    private int executeUpdate(String queryName, Map<String, Object> map)
            throws MPlusServiceException {
        return executeUpdate(queryName, convert(map));
    }

    /**
     * 데이터 조회 처리
     * 
     * @param queryName 조회 쿼리
     * @param params sql binding params
     * @return 질의어 결과 리스트
     * @throws MPlusServiceException 서비스 ex
     */
    private List<T> select(String queryName, SqlParameterSource params)
            throws MPlusServiceException {
        String queryStr = getQuery(queryName, params);
        if (logger.isDebugEnabled()) {
            print(queryStr, params);
        }

        try {
            return jdbcTemplate.query(queryStr, params,
                    new BeanPropertyRowMapper<T>(entityClass));
        } catch (Exception ex) {
            throw new MPlusServiceException(ex);
        }
    }

    /**
     * 데이터 조회 처리
     * 
     * @param queryName 조회 쿼리
     * @param params sql binding params
     * @param clazz 맵핑 클래스
     * @return 질의어 결과 리스트
     * @throws MPlusServiceException 서비스 ex
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<?> select(String queryName, SqlParameterSource params, Class<?> clazz)
            throws MPlusServiceException {
        // Rows are mapped to the given class instead of the entity class, matching columns to its
        // bean properties.
        BeanPropertyRowMapper<?> rowMapper = new BeanPropertyRowMapper((Class) clazz);
        String queryStr = getQuery(queryName, params);
        if (logger.isDebugEnabled()) {
            print(queryStr, params);
        }

        try {
            return jdbcTemplate.query(queryStr, params, rowMapper);
        } catch (Exception ex) {
            throw new MPlusServiceException(ex);
        }
    }

    /**
     * 데이터 단건 조회 처리
     * 
     * @param queryName 조회 쿼리
     * @param params sql binding params
     * @param requiredType 결과 타입
     * @return 단건 결과
     * @throws MPlusServiceException 서비스 ex
     */
    private <O> O selectOne(String queryName, SqlParameterSource params, Class<O> requiredType)
            throws MPlusServiceException {
        String queryStr = getQuery(queryName, params);
        if (logger.isDebugEnabled()) {
            print(queryStr, params);
        }

        try {
            return jdbcTemplate.queryForObject(queryStr, params, requiredType);
        } catch (EmptyResultDataAccessException e) {
            // Zero rows yields null. More than one row still fails and is wrapped as
            // MPlusServiceException.
            return null;
        } catch (Exception ex) {
            throw new MPlusServiceException(ex);
        }
    }

    private List<T> select(String queryName, T entity)
            throws MPlusServiceException {
        return select(queryName, new BeanPropertySqlParameterSource(entity));
    }

    private T selectOne(String queryName, SqlParameterSource params)
            throws MPlusServiceException {
        String queryStr = getQuery(queryName, params);
        if (logger.isDebugEnabled()) {
            print(queryStr, params);
        }

        try {
            return jdbcTemplate.queryForObject(queryStr, params,
                    new BeanPropertyRowMapper<T>(entityClass));
        } catch (EmptyResultDataAccessException e) {
            // As with the typed variant, no row gives null, while several rows raise
            // MPlusServiceException.
            return null;
        } catch (Exception ex) {
            throw new MPlusServiceException(ex);
        }
    }

    private T selectOne(String queryName, T entity) throws MPlusServiceException {
        return selectOne(queryName, new BeanPropertySqlParameterSource(entity));
    }

    /**
     * 데이터 조회 처리
     * 
     * @param queryName 조회 쿼리
     * @param strDate 시작 날짜
     * @param endDate 마지막 날짜
     * @return 질의어 결과 리스트
     * @throws MPlusServiceException 서비스 ex
     */
    private List<T> select(String queryName, Date strDate, Date endDate)
            throws MPlusServiceException {
        // The bounds are bound under the names strDate and endDate, which the named query must
        // use.
        MapSqlParameterSource params = new MapSqlParameterSource();
        params.addValue("strDate", strDate);
        params.addValue("endDate", endDate);
        return select(queryName, params);
    }

    protected String getQuery(String queryName, SqlParameterSource params)
            throws MPlusServiceException {
        // Only these two names build SQL from the parameters. Every other name must be a public
        // no-argument method on the query object that returns the SQL string.
        if ("getDynamicQueryForList".equals(queryName)) {
            return query.getDynamicQueryForList(params);
        }

        if ("getDynamicQueryForCount".equals(queryName)) {
            return query.getDynamicQueryForCount(params);
        }

        try {
            // Lookup is by exact method name, so renaming a method on a query class breaks every
            // caller that passes the old name.
            Method m = query.getClass().getMethod(queryName);
            return (String) m.invoke(query);
        } catch (Exception e) {
            // A missing method, an invocation failure or a non-String result all surface as this
            // one message.
            throw new MPlusServiceException(
                    "쿼리를 찾을 수 없습니다.[" + query.getClass() + "." + queryName);
        }
    }

    private MapSqlParameterSource convert(Map<String, Object> map) {
        MapSqlParameterSource params = new MapSqlParameterSource();
        // A null map yields an empty parameter source, so callers may pass null.
        if (map != null) {
            params.addValues(map);
        }
        return params;
    }

    /**
     * 정렬 조건에 식별자 문자만 남긴다 (SQL에 직접 붙으므로).
     */
    private String safeSortToken(Object token) {
        if (token == null) {
            return "";
        }
        // Only letters, digits, underscore and dot are kept, so "u.name desc;" becomes
        // "u.namedesc". A null token gives an empty string, so a missing direction is left out.
        return String.valueOf(token).replaceAll("[^A-Za-z0-9_.]", "");
    }

    private void print(String sql, SqlParameterSource[] params) {
        // Building the log text is skipped entirely unless debug logging is on.
        if (logger.isDebugEnabled()) {
            StringBuilder b = new StringBuilder();
            b.append(FrameworkConstants.NEW_LINE);
            b.append("sql : ").append(prettyPrintSQL(sql)).append(FrameworkConstants.NEW_LINE);
            if (params != null) {
                b.append("params --- ").append(FrameworkConstants.NEW_LINE);
                for (SqlParameterSource param : params) {
                    b.append(printParams(param));
                }
            }
            logger.debug(b.toString());
        }
    }

    private void print(String sql, SqlParameterSource params) {
        // Nothing is logged when params is null, so queries run without parameters are never
        // printed.
        if (params != null) {
            print(sql, new SqlParameterSource[] {params});
        }
    }

    private String printParams(SqlParameterSource param) {
        StringBuilder builder = new StringBuilder();
        Object value = null;
        if (param instanceof BeanPropertySqlParameterSource) {
            BeanPropertySqlParameterSource b = (BeanPropertySqlParameterSource) param;
            String[] names = b.getReadablePropertyNames();
            for (String name : names) {
                value = b.getValue(name);

                // Null-valued properties are left out of the log.
                if (value != null) {
                    builder.append(name).append("=").append(value)
                            .append(FrameworkConstants.NEW_LINE);
                }
            }
        } else if (param instanceof MapSqlParameterSource) {
            MapSqlParameterSource m = (MapSqlParameterSource) param;
            Map<String, Object> map = m.getValues();

            Iterator<String> keyIter = map.keySet().iterator();
            String key = null;
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = map.get(key);

                // Null-valued map entries are left out as well.
                if (value != null) {
                    builder.append(key).append("=").append(value)
                            .append(FrameworkConstants.NEW_LINE);
                }
            }
        } else {
            if (!param.getClass().isArray()) {
                builder.append(param).append(FrameworkConstants.NEW_LINE);
            } else {
                if (param != null) {
                    for (int i = 0; i < Array.getLength(param); i++) {
                        builder.append("[").append(i).append("] ")
                                .append(Array.get(param, i)).append(FrameworkConstants.NEW_LINE);
                    }
                }

            }
        }
        return builder.toString();
    }

    private String prettyPrintSQL(String sql) {
        if (StringUtils.isEmpty(sql)) {
            return sql;
        }
        // Tokens are split on spaces only, so a keyword preceded by a tab or a newline is not
        // recognised.
        sql = sql.replaceAll("  ", " ");
        StringBuilder builder = new StringBuilder();
        StringTokenizer st = new StringTokenizer(sql, " ");
        String token = null;
        while (st.hasMoreTokens()) {
            token = st.nextToken();
            // A line break goes before each of these keywords, matched case-insensitively. The
            // keyword itself keeps its original case.
            if ("SELECT".equalsIgnoreCase(token)
                    || "(SELECT".equalsIgnoreCase(token)
                    || "FROM".equalsIgnoreCase(token)
                    || "WHERE".equalsIgnoreCase(token)
                    || "JOIN".equalsIgnoreCase(token)
                    || "GROUP".equalsIgnoreCase(token)
                    || "ORDER".equalsIgnoreCase(token)) {
                builder.append(FrameworkConstants.NEW_LINE);
            }
            builder.append(token).append(" ");
        }

        return builder.toString();
    }
}
