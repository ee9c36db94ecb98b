/*
 * Builds per-menu access statistics for one date. The access history repository groups aggDt's
 * access records by menu. Each row is then dated with aggDt and inserted through the menu
 * aggregate repository, one insert per row in list order. The batch type is ACCESS_BY_MENU.
 */
package com.lorsatix.mplus.framework.service.batch.job;

import com.lorsatix.mplus.framework.service.admin.agg.repository.AggMenuRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggMenu;
import com.lorsatix.mplus.framework.service.admin.history.repository.AccessHistoryRepository;
import com.lorsatix.mplus.framework.service.batch.BatchType;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessByMenuBatchJob extends BatchJob {

	private static final Logger logger = LoggerFactory.getLogger(AccessByMenuBatchJob.class);

	private final AccessHistoryRepository accRepository;
	private final AggMenuRepository aggMenuRepository;

	public AccessByMenuBatchJob(AccessHistoryRepository history, AggMenuRepository agg) {
		super(BatchType.ACCESS_BY_MENU);
		this.accRepository = history;
		this.aggMenuRepository = agg;
	}

	/**
	 * Returns normally both when there is no data and when every row is inserted. The first insert
	 * failure is logged with its menu id and rethrown.
	 */
	@Override
	public void execute(Date aggDt) throws Exception {
		List<AggMenu> list = this.accRepository.aggregateByAccess(aggDt);

		if (list == null || list.size() == 0) {
			if (logger.isInfoEnabled()) {
				logger.info(aggDt + " : 메뉴별 데이터가 없어서 통계를 작성하지 않음");
			}

			return;
		}

		for (AggMenu menu : list) {
			menu.setAggDt(aggDt);
			try {
				this.aggMenuRepository.insert(menu);
			} catch (Exception ex) {
				if (logger.isErrorEnabled()) {
					logger.error("메뉴별 통계 추가 실패 : " + aggDt + ". menuId = " + menu.getMenuId());
				}
				throw ex;
			}
		}
	}
}
