package com.lorsatix.mplus.framework.service.admin.api;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.admin.api.repository.ApiRepository;
import com.lorsatix.mplus.framework.service.admin.api.repository.CategoryRepository;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Category;
import com.lorsatix.mplus.framework.template.GenericService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CategoryService extends GenericService<Category, CategoryRepository>{
	@Autowired
	private ApiRepository apiRepository;

	/**
	 * On update, the APIs linked to this category are rewritten as well, so their copied category
	 * data follows the change.
	 */
	@Override
	public void save(Category entity) {
		if(entity.getCatSeq() == null) {
			// id 값이 null 이어서 insert
			repository.insert(entity);
		}else {
			// id 값이 있기때문에 update
			repository.update(entity);
			// category 에 딸려있는 api 들의 category 정보도 변경
			apiRepository.updateByCategory(entity);
		}
	}

	/**
	 * 카테고리 경로(pathName)를 조건으로 1개 조회.
	 *
	 * @param entity 카테고리 조회 조건
	 * @return 카테고리 조회결과
	 * @throws MPlusServiceException 서비스 예외
	 */
	public Category findCategory(Category entity) throws MPlusServiceException {
		// A null entity or a null pathName is rejected before querying. Query failures are logged
		// and rethrown wrapped.
		if(entity == null || entity.getPathName() == null) {
			logger.error("유효하지 않은 파라미터 : " + entity);
			throw new MPlusServiceException("유효하지 않은 파라미터");
		}
		try {
			logger.debug("찾을 카테고리 : pathName : " + entity.getPathName());
			return repository.queryForObject(entity);
		}catch(Exception ex) {
			logger.error("질의실행실패 : " + entity, ex);
			throw new MPlusServiceException("질의실행실패", ex);
		}
	}
}
