/*
 * Spring repository bean for TelNo records; it declares no members, so all data access is
 * inherited from GenericRepository.
 */
package com.lorsatix.mplus.framework.service.admin.telno.repository;

import com.lorsatix.mplus.framework.service.admin.telno.repository.dao.TelNo;
import com.lorsatix.mplus.framework.template.GenericRepository;

import org.springframework.stereotype.Repository;

@Repository
public class TelNoRepository extends GenericRepository<TelNo> {

}
