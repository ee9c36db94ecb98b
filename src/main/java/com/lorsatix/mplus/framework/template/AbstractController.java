package com.lorsatix.mplus.framework.template;

import com.lorsatix.mplus.framework.exception.MPlusServiceException;
import com.lorsatix.mplus.framework.service.menu.MenuApproachService;
import com.lorsatix.mplus.framework.util.DateUtil;
import com.lorsatix.mplus.framework.util.HttpRequestUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.HandlerMapping;

public class AbstractController {

    private static final Logger logger = LoggerFactory.getLogger(AbstractController.class);

    @Autowired
    private MenuApproachService menuApproachService;

    /**
     * 접근가능한 메뉴인지 체크한다.<br>
     * 예외 발생시, MPlusServiceException이 발생한다.
     *
     * @param ctrlClazz
     * @param request
     * @param reqMap
     * @return
     * @throws MPlusServiceException
     */
    protected Map<String, Object> isAccessableMenu(Class<?> ctrlClazz,
            HttpServletRequest request, Map<String, Object> reqMap)
                    throws MPlusServiceException {
        // Access is checked before any request parameter is read, so a rejected caller never
        // reaches parameter extraction.
        if (logger.isDebugEnabled()) {
            logger.debug("request : " + request.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE));
        }

        if (!menuApproachService.isAccessableMenu(getClass(), request)) {
            throw new MPlusServiceException("mplus.auth.unauthenticated",
                    "인증되지 않은 사용자입니다");
        }
        // A null reqMap skips parameter extraction and the method returns null; the two-argument
        // overload relies on this.
        if (reqMap != null) {
            return HttpRequestUtil.requestParam(request, reqMap);
        }
        return null;
    }

    /**
     * 접근가능한 메뉴인지 체크한다.<br>
     * 예외 발생시, MPlusServiceException이 발생한다.
     *
     * @param ctrlClazz
     * @param request
     * @throws MPlusServiceException
     */
    protected void isAccessableMenu(Class<?> ctrlClazz, HttpServletRequest request)
            throws MPlusServiceException {
        this.isAccessableMenu(ctrlClazz, request, null);
    }

    /**
     * 지금의 시간(분)이 타당한 시간 범위에 속하는지 확인한다.<br>
     * (예) 0400 ~ 1230<br>
     * 확인 하지 않으려면 시작시간과 종료시간이 같으면 된다.
     *
     * @param startTime 시작시간(시분)
     * @param endTime 종료시간(시분)
     * @return 시간 범위에 있으면 true, 없으면 false
     */
    protected boolean checkTimeValidation(int startTime, int endTime) {
        // Equal bounds turn the check off, so (0, 0) or (900, 900) accepts every minute of the
        // day.
        if (startTime == endTime) {
            return true;
        }

        // Times are compared as HHmm integers, so 12:30 becomes 1230. A range must not cross
        // midnight: start 2200 with end 300 matches no time.
        int curr = 0;
        try {
            curr = Integer.parseInt(DateUtil.getCurrHourMinute());
        } catch (NumberFormatException ex) {
            if (logger.isErrorEnabled()) {
                logger.error("시간확인에 예외가 발생했음. currHourMinute=" + DateUtil.getCurrHourMinute());
            }
            // An unparsable current time is logged and treated as inside the range, so the caller
            // is not blocked by it.
            return true;
        }

        // Both bounds are inclusive: with 400 to 1230, both 04:00 and 12:30 pass.
        if (curr >= startTime && curr <= endTime) {
            return true;
        }
        return false;
    }

}
