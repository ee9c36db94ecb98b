/*
 * Exposes phone-number entries (TelNo) as a Spring service bean; it declares no members, so all
 * behaviour comes from GenericService typed with TelNoRepository.
 */
package com.lorsatix.mplus.framework.service.admin.telno;

import com.lorsatix.mplus.framework.service.admin.telno.repository.TelNoRepository;
import com.lorsatix.mplus.framework.service.admin.telno.repository.dao.TelNo;
import com.lorsatix.mplus.framework.template.GenericService;

import org.springframework.stereotype.Service;

@Service
public class TelNoService extends GenericService<TelNo, TelNoRepository> {

}
