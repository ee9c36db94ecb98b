/*
 * Binds GenericRepository to PushForm; it adds no queries, so every operation comes from the
 * inherited generic code.
 */
package com.lorsatix.mplus.framework.service.admin.push.repository;

import com.lorsatix.mplus.framework.service.admin.push.repository.dao.PushForm;
import com.lorsatix.mplus.framework.template.GenericRepository;

import org.springframework.stereotype.Repository;

@Repository
public class PushFormRepository extends GenericRepository<PushForm> {

}
