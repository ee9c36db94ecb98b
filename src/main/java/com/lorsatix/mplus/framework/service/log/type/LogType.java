/*
 * Lists the log kinds LogWorker routes to a repository.
 */
package com.lorsatix.mplus.framework.service.log.type;

public enum LogType {
	LOGIN_HISTORY, MENU_ACCESS, BEACON_EVENT;
}
