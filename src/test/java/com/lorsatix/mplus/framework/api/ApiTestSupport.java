/*
 * Test base that registers API definitions through the real ApiService, as the admin pages do.
 * saveApi looks up the category by path name, and creates and rereads it when it is absent. It
 * then saves an API bound to the "dataSource" bean, with empty parameter and header lists. Tests
 * may change the returned Api and save it again, for example to set a target name or headers.
 */
package com.lorsatix.mplus.framework.api;

import com.lorsatix.mplus.framework.FrameworkContextTestBase;
import com.lorsatix.mplus.framework.service.admin.api.ApiService;
import com.lorsatix.mplus.framework.service.admin.api.CategoryService;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Api;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Category;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.ReqParam;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.WsHeader;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Saves APIs under one category through ApiService, as the admin pages do.
 */
public abstract class ApiTestSupport extends FrameworkContextTestBase {

	@Autowired
	protected ApiService apiService;
	@Autowired
	private CategoryService categoryService;

	protected Api saveApi(String catPathName, String reqUrlAddr, String apiType, String method, String resultType,
			String queryMsg) {
		Category probe = new Category();
		probe.setPathName(catPathName);
		Category category = categoryService.findCategory(probe);
		if (category == null) {
			category = new Category();
			category.setCatName(catPathName);
			category.setPathName(catPathName);
			categoryService.save(category);
			// Read back by path name so that category.getCatSeq below has the stored sequence.
			category = categoryService.findCategory(probe);
		}
		// The request address and HTTP method go to the constructor; the executor finds the API by
		// category path plus this address, e.g. "/sqlapi/" + "add".
		Api api = new Api(reqUrlAddr, method);
		api.setApiType(apiType);
		api.setResultType(resultType);
		api.setQueryMsg(queryMsg);
		api.setDataSourceName("dataSource");
		api.setCatSeq(category.getCatSeq());
		api.setCatPathName(catPathName);
		// Empty lists, not null; WebServiceApiTest later replaces the header list and saves again.
		api.setReqParams(new ArrayList<ReqParam>());
		api.setWsHeaders(new ArrayList<WsHeader>());
		apiService.save(api);
		return api;
	}
}
