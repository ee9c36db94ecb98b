package com.lorsatix.mplus.framework.api.model;

/**
 * API GroupList 노트별 타입 enum
 */
public enum NodeType {
	/**
	 * Constants are declared in this order, so moving them changes ordinal() and compareTo
	 * results.
	 */
	API, //최하위 노드(그룹,배화자노변..)
	CATEGORY; //상위레벨 노드 (카테고리)
}
