/*
 * Gives AttrType the inherited GenericRepository data access unchanged, as the repository behind
 * AttrTypeService.
 */
package com.lorsatix.mplus.framework.service.admin.attr.repository;

import com.lorsatix.mplus.framework.service.admin.attr.repository.dao.AttrType;
import com.lorsatix.mplus.framework.template.GenericRepository;

import org.springframework.stereotype.Repository;

@Repository
public class AttrTypeRepository extends GenericRepository<AttrType> {
}
