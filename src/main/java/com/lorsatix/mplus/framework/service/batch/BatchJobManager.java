/*
 * Runs daily statistics jobs and member-withdrawal jobs on cron schedules taken from the
 * agg.batch.cron and withdrawal.batch.cron properties. After injection, startUp registers seven
 * aggregation jobs built from the injected repositories; the withdrawal list starts empty and is
 * filled only through addWithdrawalBatchJob. Each scheduled run checks a ConfigureService switch,
 * computes one reference date, and runs its jobs in list order through executeBatchJob. That
 * method logs and swallows each job's failure, so later jobs still run. The class is abstract, so
 * the schedules take effect only through a concrete subclass.
 */
package com.lorsatix.mplus.framework.service.batch;

import com.lorsatix.mplus.framework.FrameworkConstants;
import com.lorsatix.mplus.framework.exception.MPlusRuntimeException;
import com.lorsatix.mplus.framework.service.ConfigureService;
import com.lorsatix.mplus.framework.service.admin.agg.repository.AggAccessDailyRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.AggAccessHourlyRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.AggEventLogRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.AggMenuRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.AggMsgSendResultLogRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.AggPlatformRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.AggUserRegisterRepository;
import com.lorsatix.mplus.framework.service.admin.history.repository.AccessHistoryRepository;
import com.lorsatix.mplus.framework.service.admin.history.repository.EventLogRepository;
import com.lorsatix.mplus.framework.service.admin.history.repository.MsgSendResultLogRepository;
import com.lorsatix.mplus.framework.service.batch.job.AccessByDateBatchJob;
import com.lorsatix.mplus.framework.service.batch.job.AccessByHourBatchJob;
import com.lorsatix.mplus.framework.service.batch.job.AccessByMenuBatchJob;
import com.lorsatix.mplus.framework.service.batch.job.AccessByPlatformBatchJob;
import com.lorsatix.mplus.framework.service.batch.job.BatchJob;
import com.lorsatix.mplus.framework.service.batch.job.EventByDateBatchJob;
import com.lorsatix.mplus.framework.service.batch.job.MsgLogByDateBatchJob;
import com.lorsatix.mplus.framework.service.batch.job.UserRegisterByDateBatchJob;
import com.lorsatix.mplus.framework.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * Batch작업 Manager 클래스
 */
public abstract class BatchJobManager {
	
	/**
	 * 로거
	 */
	private static final Logger logger = LoggerFactory.getLogger(BatchJobManager.class);
	
	/**
	 * Supplies the on/off switches read at the start of each scheduled run.
	 */
	@Autowired
	private ConfigureService configureService;
	
	@Autowired
	private AccessHistoryRepository accessHistoryRepository;
	
	@Autowired
	private EventLogRepository eventLogRepository;
	
	@Autowired
	private MsgSendResultLogRepository msgSendResultLogRepository;
	
	@Autowired
	private AggMenuRepository aggMenuRepository;
	
	@Autowired
	private AggAccessDailyRepository aggDailyRepository;
	
	@Autowired
	private AggAccessHourlyRepository aggHourlyRepository;
	
	@Autowired
	private AggPlatformRepository aggPlatformRepository;
	
	@Autowired
	private AggEventLogRepository aggDailyEventLogRepository;
	
	@Autowired
	private AggMsgSendResultLogRepository aggDailyMsgRepository;
	
	@Autowired
	private AggUserRegisterRepository userRegisterRepository;
	
	/**
	 * 통계Batch Job 목록 (일별) 
	 */
	private List<BatchJob> aggJobList = new ArrayList<>();
	
	/**
	 * 회원탈퇴 배치 Job 목록
	 */
	private List<BatchJob> withdrawalJobList = new ArrayList<>();
	
	/**
	 * BatchJobManager 서비스 초기화 : 통계배치 Job을 등록함
	 */
	@PostConstruct
	public void startUp() throws MPlusRuntimeException {
		
		// Registration order here is execution order in workAggregation, because the list is
		// iterated front to back.
		addAggregationBatchJob(new AccessByDateBatchJob(accessHistoryRepository, aggDailyRepository));
		addAggregationBatchJob(new AccessByHourBatchJob(accessHistoryRepository, aggHourlyRepository));
		addAggregationBatchJob(new AccessByMenuBatchJob(accessHistoryRepository, aggMenuRepository));
		addAggregationBatchJob(new AccessByPlatformBatchJob(accessHistoryRepository, aggPlatformRepository));
		addAggregationBatchJob(new EventByDateBatchJob(eventLogRepository, aggDailyEventLogRepository));
		addAggregationBatchJob(new MsgLogByDateBatchJob(msgSendResultLogRepository, aggDailyMsgRepository));
		addAggregationBatchJob(new UserRegisterByDateBatchJob(userRegisterRepository));
	}
	
	/**
	 * 통계배치작업을 지정된 실행주기에 실행함
	 */
	@Scheduled(cron="${agg.batch.cron}")
	public void workAggregation() {
		
		// The switch is checked on each firing, so the cron still fires while the work is disabled
		// and only the jobs are skipped.
		if(!configureService.isDailyAggWork()) {
			logger.info("통계작업은 비활성화되어 있음.");
			return;
		}
	
		// One reference date is computed before the loop and shared by all jobs. Every job in a
		// run therefore uses the same date, even if the run crosses midnight.
		Date aggDt = DateUtil.getStartDate(1);
		if(logger.isInfoEnabled()) {
			// The job list prints through each job's toString.
			StringBuilder builder = new StringBuilder(FrameworkConstants.NEW_LINE);
			builder.append("통계배치작업시작 ==========");
			builder.append("- 기준시간 : ").append(aggDt).append(FrameworkConstants.NEW_LINE);
			builder.append("- 대상작업 : ").append(aggJobList).append(FrameworkConstants.NEW_LINE);
			logger.info(builder.toString());
		}
		
		// Jobs run one after another in this loop, so a slow job delays every job after it.
		for(BatchJob job : aggJobList) {
			executeBatchJob(aggDt, job);
		}
	}
	
	/**
	 * 회원탈퇴 배치를 실행함  
	 */
	@Scheduled(cron="${withdrawal.batch.cron}")
	public void workWithdrawal() {
		
		if(!configureService.isWithdrawalBatchWork()) {
			logger.info("회원탈퇴 배치는 비활성화 되어 있음. ");
			return;
		}
		
		Date aggDt = DateUtil.getStartDate(1);
		if(logger.isInfoEnabled()) {
			StringBuilder builder = new StringBuilder(FrameworkConstants.NEW_LINE);
			builder.append("회원탈퇴 배치작업시작 ==========");
			builder.append("- 기준시간 : ").append(aggDt).append(FrameworkConstants.NEW_LINE);
			builder.append("- 대상작업 : ").append(withdrawalJobList).append(FrameworkConstants.NEW_LINE);
			logger.info(builder.toString());
		}
		
		// Nothing in this class adds withdrawal jobs, so unless addWithdrawalBatchJob is called,
		// this loop runs zero times after the log line.
		for(BatchJob job : withdrawalJobList) {
			executeBatchJob(aggDt, job);
		}
	}
	
	/**
	 * 배치Job을 실행함 
	 * @param aggDt 기준시간
	 * @param job BatchJob 
	 */
	protected void executeBatchJob(Date aggDt, BatchJob job) {
		
		// The type is read before execute, so the failure log can still show it when execute
		// throws.
		BatchType type = job.getBatchType();
		try {
			job.execute(aggDt);
			if(logger.isInfoEnabled()) {
				logger.info(type + " : 배치작업완료 (" + aggDt + ")");
			}
			
		} catch(Exception ex) {
			// Catching Exception per job keeps one failure from aborting the remaining jobs; an
			// Error still propagates and stops the loop.
			logger.error(type + " : 배치작업실패 (" + aggDt + ")", ex);
		}
	}
	
	/**
	 * 통계배치 Job을 추가함  
	 * @param job BatchJob  
	 */
	public void addAggregationBatchJob(BatchJob job) {
		// Null jobs are silently ignored. Duplicates are not checked, so adding the same job twice
		// runs it twice.
		if(job != null) {
			aggJobList.add(job);
		}
	}
	
	/**
	 * 회원탈퇴배치 Job을 추가함  
	 * @param job BatchJob
	 */
	public void addWithdrawalBatchJob(BatchJob job) {
		// Follows the same rule as the aggregation list: nulls are dropped and duplicates are
		// kept.
		if(job != null) {
			withdrawalJobList.add(job);
		}
	}
}
