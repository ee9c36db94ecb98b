/*
 * All behaviour comes from GenericService typed with PushForm and PushFormRepository; the class
 * adds no members of its own.
 */
package com.lorsatix.mplus.framework.service.admin.push;

import com.lorsatix.mplus.framework.service.admin.push.repository.PushFormRepository;
import com.lorsatix.mplus.framework.service.admin.push.repository.dao.PushForm;
import com.lorsatix.mplus.framework.template.GenericService;

import org.springframework.stereotype.Service;

@Service
public class PushFormService extends GenericService<PushForm, PushFormRepository> {

}
