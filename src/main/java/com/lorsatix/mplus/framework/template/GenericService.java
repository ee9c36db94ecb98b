package com.lorsatix.mplus.framework.template;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.util.StringUtils;

/**
 * mPLUS Generic SERVICE
 * 
 * @param <T>
 * @param <R>
 *            extends GenericRepository
 */
public abstract class GenericService<T, R extends GenericRepository<T>> {

	/**
	 * Every public method logs any failure and rethrows it as MPlusServiceException labelled with
	 * the operation name, so callers only handle one checked type.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());

	protected R repository;

	/**
	 * Runs after setter injection, so repository is already set when its class name is read here.
	 */
	@PostConstruct
	public void init() throws Exception {
		if (logger.isDebugEnabled()) {
			StringBuilder sb = new StringBuilder();
			sb.append(this.getClass().getSimpleName());
			sb.append(" - ");
			sb.append(repository.getClass().getSimpleName());
			logger.debug(sb.toString());
		}
	}

	@Autowired
	public void setRepository(R repository) {
		this.repository = repository;
	}

	/**
	 * 지정해준 java bean property에 따라 해당하는 객체 return <br>
	 * (java bean object의 property에 따라 다른 query 수행)
	 * 
	 * @param condition
	 *            java bean object
	 * 
	 * @return java bean object
	 * @throws MPlusServiceException
	 */
	public T get(T condition) throws MPlusServiceException {
		try {
			return repository.queryForObject(condition);
		} catch (final Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("get", e);
			}
			throw new MPlusServiceException("get", e);
		}
	}

	/**
	 * 지정해준 java bean property에 따라 조회한 list
	 * 
	 * @param condition
	 *            java bean object
	 * @return list of java bean object
	 * @throws MPlusServiceException
	 */
	public List<T> getList(T condition) throws MPlusServiceException {
		try {
			return repository.queryDynamicForList(condition);
		} catch (final Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("getList", e);
			}
			throw new MPlusServiceException("getList", e);
		}
	}

	/**
	 * 전체 list return
	 * 
	 * @return list of java bean object
	 * @throws MPlusServiceException
	 */
	public List<T> getList() throws MPlusServiceException {
		try {
			return repository.queryForList();
		} catch (final Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("getList", e);
			}
			throw new MPlusServiceException("getList", e);
		}

	}

	/**
	 * DB항목에 data insert
	 * 
	 * @param data
	 *            java bean object
	 * @throws MPlusServiceException
	 */
	public void add(T data) throws MPlusServiceException {
		try {
			repository.insert(data);
		} catch (final Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("add", e);
			}
			throw new MPlusServiceException("add", e);
		}
	}

	/**
	 * DB항목에 data insert
	 * 
	 * @param data
	 *            java bean object
	 * @throws MPlusServiceException
	 */
	public Long add(T data, String keyColumnNames) throws MPlusServiceException {
		try {
			return repository.insert(data, keyColumnNames);
		} catch (final Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("add", e);
			}
			throw new MPlusServiceException("add", e);
		}
	}

	public void add(List<T> data) throws MPlusServiceException {
		try {
			// One parameter source per element, kept in list order. An empty list sends a
			// zero-length array, and a null list fails on size() and comes out as
			// MPlusServiceException.
			BeanPropertySqlParameterSource[] ps = new BeanPropertySqlParameterSource[data.size()];
			for (int i = 0; i < ps.length; i++) {
				ps[i] = new BeanPropertySqlParameterSource(data.get(i));
			}
			// The whole array goes to the repository in one call under the query name "insert".
			repository.executeQuery("insert", ps);
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("batchUpdate(insert)", e);
			}
			throw new MPlusServiceException("batchUpdate", e);
		}
	}

	/**
	 * DB항목의 data update
	 * 
	 * @param data
	 *            java bean object
	 * @throws MPlusServiceException
	 */
	public int modify(T data) throws MPlusServiceException {
		// update된 object 갯수 return
		try {
			return repository.update(data);
		} catch (final Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("update", e);
			}
			throw new MPlusServiceException("update", e);
		}
	}

	/**
	 * DB항목의 data delete
	 * 
	 * @param data
	 *            java bean object
	 * @throws MPlusServiceException
	 */
	public void remove(T data) throws MPlusServiceException {
		try {
			repository.delete(data);
		} catch (final Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("delete", e);
			}
			throw new MPlusServiceException("delete", e);
		}
	}

	/**
	 * DB항목에 data insert or update
	 * 
	 * @param data
	 *            java bean object
	 * @throws MPlusServiceException
	 */
	public void save(T data) throws MPlusServiceException {
		try {
			// A null lookup result is taken as "no row yet" and leads to insert; anything else
			// leads to update. The lookup and the write are separate repository calls.
			T existing = repository.queryForObject(data);
			if (existing == null) {
				repository.insert(data);
			} else {
				repository.update(data);
			}
		} catch (final Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("insert/update", e);
			}
			throw new MPlusServiceException("insert/update", e);
		}
	}

	/**
	 * Throws instead of returning a flag. Null and "" both fail; whitespace-only strings pass.
	 */
	protected void isEmpty(String str) throws MPlusServiceException {
		if (StringUtils.isEmpty(str)) {
			if (logger.isErrorEnabled()) {
				logger.error("파라미터 값 확인 필요");
			}
			throw new MPlusServiceException("parameter is null",
					new NullPointerException());
		}
	}

	public List<T> findByDate(String strDate, String endDate)
			throws MPlusServiceException {
		// These checks run outside the try, so a missing value surfaces as "parameter is null",
		// not as the query-failure message.
		isEmpty(strDate);
		isEmpty(endDate);

		try {
			// Both strings are epoch milliseconds, e.g. "1000" is one second after
			// 1970-01-01T00:00:00Z. A non-numeric value throws NumberFormatException, which is
			// wrapped below.
			return repository.queryForListByDate(new Date(Long
					.parseLong(strDate)), new Date(Long.parseLong(endDate)));
		} catch (Exception ex) {
			logger.error("질의 처리 실패 : strDate=" + strDate + ", endDate="
					+ endDate, ex);
			throw new MPlusServiceException("질의 처리 실패 : strDate=" + strDate
					+ ", endDate=" + endDate, ex);
		}
	}

	public Map<String, Object> getPagingData(Map<String, Object> params)
			throws MPlusServiceException {
		try {
			// These names equal MPlusQuery.NAME_QUERYFORLIST and NAME_QUERYFORCOUNT; renaming
			// either side breaks paging.
			return repository.queryForPaging("getQueryForList",
					"getQueryForCount", params);
		} catch (final Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("paging", e);
			}
			throw new MPlusServiceException("paging", e);
		}

	}
}
