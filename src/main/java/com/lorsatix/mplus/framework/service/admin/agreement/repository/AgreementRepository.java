/*
 * Spring repository bean for Agreement objects. Its body is empty, so every operation comes from
 * GenericRepository<Agreement>.
 */
package com.lorsatix.mplus.framework.service.admin.agreement.repository;

import com.lorsatix.mplus.framework.service.admin.agreement.repository.dao.Agreement;
import com.lorsatix.mplus.framework.template.GenericRepository;

import org.springframework.stereotype.Repository;

@Repository
public class AgreementRepository extends GenericRepository<Agreement> {
}
