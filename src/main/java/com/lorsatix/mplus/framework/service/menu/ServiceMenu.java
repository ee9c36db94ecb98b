package com.lorsatix.mplus.framework.service.menu;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 서비스 클래스에 메뉴 정보를 지정하는 어노테이션.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceMenu {
	//메뉴 ID
	public String menuId();
	
	//메뉴 설명
	public String description();
}
