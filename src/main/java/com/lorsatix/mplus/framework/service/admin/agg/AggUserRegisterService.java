package com.lorsatix.mplus.framework.service.admin.agg;

import com.lorsatix.mplus.framework.service.admin.agg.repository.AggUserRegisterRepository;
import com.lorsatix.mplus.framework.service.admin.agg.repository.dao.AggUserRegister;
import com.lorsatix.mplus.framework.template.GenericService;

import org.springframework.stereotype.Service;

/**
 * 사용자 가입자 통계 서비스 
 *
 */
@Service
public class AggUserRegisterService extends GenericService<AggUserRegister, AggUserRegisterRepository> {

}
