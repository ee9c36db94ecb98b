/*
 * Repository bean for Log records. It adds nothing to the generic repository it extends.
 */
package com.lorsatix.mplus.framework.service.admin.log.repository;

import com.lorsatix.mplus.framework.service.admin.log.repository.dao.Log;
import com.lorsatix.mplus.framework.template.GenericRepository;

import org.springframework.stereotype.Repository;

@Repository
public class LogRepository extends GenericRepository<Log> {

}
