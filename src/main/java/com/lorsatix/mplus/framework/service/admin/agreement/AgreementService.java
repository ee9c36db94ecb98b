/*
 * Spring service bean for Agreement objects. Its body is empty, so all its operations are
 * inherited from GenericService, typed with Agreement and AgreementRepository.
 */
package com.lorsatix.mplus.framework.service.admin.agreement;

import com.lorsatix.mplus.framework.service.admin.agreement.repository.AgreementRepository;
import com.lorsatix.mplus.framework.service.admin.agreement.repository.dao.Agreement;
import com.lorsatix.mplus.framework.template.GenericService;

import org.springframework.stereotype.Service;

@Service
public class AgreementService extends GenericService<Agreement, AgreementRepository> {
}
