package com.lorsatix.mplus.framework.service.admin.menu.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu node with its translations, parameters and authorities. Jackson ignores unknown JSON
 * fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Menu {

    private String menuId;
    private String parentMenuId;
    /**
     * This is a primitive, so an unset order is 0.
     */
    private int menuOrder;
    private String menuType;
    private String menuName;
    private String enabledYn;
    private String accessUriAddr;
    private String imageUriAddr;
    private String menuDesc;
    private String authYn;          // Y/N 인증여부
    private String authViewYn;
    private String aggYn;

    private List<I18n> i18ns;
    private List<MenuParam> menuParam;
    private List<MenuAuth> menuAuths;

    /**
     * 트리에 추가된 단일 메뉴 노드 인지를 구분한다.
     */
    private Boolean addedNode = false;
    /**
     * 현재 메뉴의 자식 노드 개수를 표시한다.
     */
    private Long childCount = -1L;

    public Menu() {
        super();
    }

    public Menu(String menuId) {
        setMenuId(menuId);
    }

    /**
     * @return the menuId
     */
    public String getMenuId() {
        return menuId;
    }

    /**
     * @param menuId
     *            the menuId to set
     */
    public void setMenuId(String menuId) {
        // Like every String setter here, this trims surrounding spaces and keeps null. " M01 " is
        // stored as "M01", so MenuRepository's empty checks see trimmed values.
        if (menuId != null) {
            menuId = menuId.trim();
        }
        this.menuId = menuId;
    }

    /**
     * @return the parentMenuId
     */
    public String getParentMenuId() {
        return parentMenuId;
    }

    /**
     * @param parentMenuId
     *            the parentMenuId to set
     */
    public void setParentMenuId(String parentMenuId) {
        // Top-level menus are the ones read by the PARENT_MENU_ID IS NULL branch of the list
        // query, so a null parent keeps a menu at the root.
        if (parentMenuId != null) {
            parentMenuId = parentMenuId.trim();
        }
        this.parentMenuId = parentMenuId;
    }

    /**
     * @return the menuOrder
     */
    public int getMenuOrder() {
        return menuOrder;
    }

    /**
     * @param menuOrder
     *            the menuOrder to set
     */
    public void setMenuOrder(int menuOrder) {
        this.menuOrder = menuOrder;
    }

    /**
     * @return the menuType
     */
    public String getMenuType() {
        return menuType;
    }

    /**
     * @param menuType
     *            the menuType to set
     */
    public void setMenuType(String menuType) {
        if (menuType != null) {
            menuType = menuType.trim();
        }
        this.menuType = menuType;
    }

    /**
     * @return the menuName
     */
    public String getMenuName() {
        return menuName;
    }

    /**
     * @param menuName
     *            the menuName to set
     */
    public void setMenuName(String menuName) {
        if (menuName != null) {
            menuName = menuName.trim();
        }
        this.menuName = menuName;
    }

    /**
     * @return the enabledYn
     */
    public String getEnabledYn() {
        return enabledYn;
    }

    /**
     * @param enabledYn
     *            the enabledYn to set
     */
    public void setEnabledYn(String enabledYn) {
        if (enabledYn != null) {
            enabledYn = enabledYn.trim();
        }
        this.enabledYn = enabledYn;
    }

    /**
     * @return the authYn
     */
    public String getAuthYn() {
        return authYn;
    }

    /**
     * @param authYn
     *            the authYn to set
     */
    public void setAuthYn(String authYn) {
        if (authYn != null) {
            authYn = authYn.trim();
        }
        this.authYn = authYn;
    }

    /*
     * 권한 등록 여부를 응답한다.
     */
    public boolean isAuth() {
        // Only "Y" in either case counts. Null, "N" or any other value gives false.
        return "Y".equalsIgnoreCase(authYn);
    }

    /**
     * @return the authViewYn
     */
    public String getAuthViewYn() {
        return authViewYn;
    }

    /**
     * @param authViewYn
     *            the authViewYn to set
     */
    public void setAuthViewYn(String authViewYn) {
        if (authViewYn != null) {
            authViewYn = authViewYn.trim();
        }
        this.authViewYn = authViewYn;
    }

    /**
     * @return the aggYn
     */
    public String getAggYn() {
        return aggYn;
    }

    /**
     * @param aggYn
     *            the aggYn to set
     */
    public void setAggYn(String aggYn) {
        if (aggYn != null) {
            aggYn = aggYn.trim();
        }
        this.aggYn = aggYn;
    }

    /**
     * @return the accessUriAddr
     */
    public String getAccessUriAddr() {
        return accessUriAddr;
    }

    /**
     * @param accessUriAddr
     *            the accessUriAddr to set
     */
    public void setAccessUriAddr(String accessUriAddr) {
        if (accessUriAddr != null) {
            accessUriAddr = accessUriAddr.trim();
        }
        this.accessUriAddr = accessUriAddr;
    }

    /**
     * @return the imageUriAddr
     */
    public String getImageUriAddr() {
        return imageUriAddr;
    }

    /**
     * @param imageUriAddr
     *            the imageUriAddr to set
     */
    public void setImageUriAddr(String imageUriAddr) {
        if (imageUriAddr != null) {
            imageUriAddr = imageUriAddr.trim();
        }
        this.imageUriAddr = imageUriAddr;
    }

    /**
     * @return the menuDesc
     */
    public String getMenuDesc() {
        return menuDesc;
    }

    /**
     * @param menuDesc
     *            the menuDesc to set
     */
    public void setMenuDesc(String menuDesc) {
        if (menuDesc != null) {
            menuDesc = menuDesc.trim();
        }
        this.menuDesc = menuDesc;
    }

    /**
     * @return the i18ns
     */
    public List<I18n> getI18ns() {
        return i18ns;
    }

    /**
     * @param i18ns
     *            the i18ns to set
     */
    public void setI18ns(List<I18n> i18ns) {
        // Stores the list as given, so later addI18n calls append to that same list.
        this.i18ns = i18ns;
    }

    /**
     * 메뉴별 필요한 i18n 세팅
     * @param i18n
     */
    public void addI18n(I18n i18n) {
        // A null entry is skipped. The list is created on the first add, so getI18ns returns null
        // until something is added or set.
        if (i18n == null) {
            return;
        }
        if (this.i18ns == null) {
            this.i18ns = new ArrayList<I18n>();
        }
        this.i18ns.add(i18n);
    }

    /**
     * @return the addedNode
     */
    public Boolean getAddedNode() {
        return addedNode;
    }

    /**
     * @param addedNode
     *            the addedNode to set
     */
    public void setAddedNode(Boolean addedNode) {
        this.addedNode = addedNode;
    }

    /**
     * @return the childCount
     */
    public Long getChildCount() {
        // Starts at -1. A count from COUNT(MENU_ID) is never negative, so -1 means no count was
        // set.
        return childCount;
    }

    /**
     * @param childCount
     *            the childCount to set
     */
    public void setChildCount(Long childCount) {
        this.childCount = childCount;
    }

    /**
     * @return the menuParam
     */
    public List<MenuParam> getMenuParam() {
        return menuParam;
    }

    /**
     * @param menuParam the menuParam to set
     */
    public void setMenuParam(List<MenuParam> menuParam) {
        this.menuParam = menuParam;
    }

    /**
     * 메뉴별 필요한 menuParam 세팅
     * @param param
     */
    public void addMenuParam(MenuParam param) {
        // Same rule as addI18n: nulls are skipped and the list is created on first use.
        if (param == null) {
            return;
        }
        if (this.menuParam == null) {
            this.menuParam = new ArrayList<MenuParam>();
        }
        this.menuParam.add(param);
    }
    
    /**
     * @return the menuAuth
     */
    public List<MenuAuth> getMenuAuth() {
        return menuAuths;
    }

    /**
     * @param menuAuths the menuAuths to set
     */
    public void setMenuAuth(List<MenuAuth> menuAuths) {
        // Stores the list as given, so addMenuAuth appends to the caller's list.
        this.menuAuths = menuAuths;
    }

    /**
     * 메뉴별 필요한 menuAuth 세팅
     * @param menuAuth
     */
    public void addMenuAuth(MenuAuth menuAuth) {
        // Same rule again: getMenuAuth returns null until an authority is added or a list is set.
        if (menuAuth == null) {
            return;
        }
        if (this.menuAuths == null) {
            this.menuAuths = new ArrayList<MenuAuth>();
        }
        this.menuAuths.add(menuAuth);
    }

    @Override
    public String toString() {
        // Only id and name are printed. The child lists and other fields never appear in this
        // output.
        StringBuilder builder = new StringBuilder();
        builder.append("Menu [menuId=").append(menuId);
        builder.append(", menuName=").append(menuName).append("] ");
        return builder.toString();
    }

}
