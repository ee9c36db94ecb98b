/*
 * Serves attribute types through the inherited GenericService operations alone, bound to
 * AttrTypeRepository, with no members of its own.
 */
package com.lorsatix.mplus.framework.service.admin.attr;

import com.lorsatix.mplus.framework.service.admin.attr.repository.AttrTypeRepository;
import com.lorsatix.mplus.framework.service.admin.attr.repository.dao.AttrType;
import com.lorsatix.mplus.framework.template.GenericService;

import org.springframework.stereotype.Service;

@Service
public class AttrTypeService extends GenericService<AttrType, AttrTypeRepository> {
}
