/*
 * Repository for Category with no methods of its own; all of its operations come from
 * GenericRepository typed to Category.
 */
package com.lorsatix.mplus.framework.service.admin.api.repository;

import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Category;
import com.lorsatix.mplus.framework.template.GenericRepository;

import org.springframework.stereotype.Repository;

@Repository
public class CategoryRepository extends GenericRepository<Category> {

}
