/*
 * Reads attribute rows, forwarding each lookup unchanged to the inherited AttrRepository, which
 * runs a named list query. Each call runs inside an mplusTransactionManager transaction.
 */
package com.lorsatix.mplus.framework.service.admin.attr;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.attr.repository.AttrRepository;
import com.lorsatix.mplus.framework.service.admin.attr.repository.dao.Attr;
import com.lorsatix.mplus.framework.template.GenericService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AttrService extends GenericService<Attr, AttrRepository> {

	/**
	 * REQUIRED joins a caller's transaction or opens a new one, and rollbackFor = Exception.class
	 * rolls back on checked exceptions such as MPlusServiceException too.
	 */
	@Transactional(value = "mplusTransactionManager", propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public List<Attr> findListByAttrType(String attrType) throws MPlusServiceException {
		return repository.findListByAttrType(attrType);
	}

	/**
	 * Both filters go straight to the repository without checks here, so null values reach the
	 * query as they are.
	 */
	@Transactional(value = "mplusTransactionManager", propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public List<Attr> findListByUpperAttr(String attrType, String upperAttr) throws MPlusServiceException {
		return repository.findListByUpperAttr(attrType, upperAttr);
	}

}
