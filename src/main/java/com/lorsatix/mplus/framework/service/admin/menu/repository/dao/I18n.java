/*
 * Carries one translation row of a menu: the menu id, a code and the code's text. Every setter
 * trims non-null input and keeps null as null. toString prints all fields by reflection, one per
 * line.
 */
package com.lorsatix.mplus.framework.service.admin.menu.repository.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Unknown properties in incoming JSON are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class I18n {

    private String menuId;
    private String i18nCd;
    private String cdText;

    public I18n() {
        super();
    }

    /**
     * Goes through setMenuId, so an id given here is trimmed as well; for example, " M01 " is
     * stored as "M01".
     */
    public I18n(String menuId) {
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
        if (menuId != null) {
            menuId = menuId.trim();
        }
        this.menuId = menuId;
    }

    /**
     * @return the i18nCd
     */
    public String getI18nCd() {
        return i18nCd;
    }

    /**
     * @param i18nCd
     *            the i18nCd to set
     */
    public void setI18nCd(String i18nCd) {
        if (i18nCd != null) {
            i18nCd = i18nCd.trim();
        }
        this.i18nCd = i18nCd;
    }

    /**
     * @return the cdText
     */
    public String getCdText() {
        return cdText;
    }

    /**
     * @param cdText
     *            the cdText to set
     */
    public void setCdText(String cdText) {
        if (cdText != null) {
            cdText = cdText.trim();
        }
        this.cdText = cdText;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

}
