/*
 * Serializable holder of the user fields returned by login, filled through setters and read
 * through getters. It checks nothing itself, so a caller must compare statusCode with "200" before
 * relying on the other fields.
 */
package cn.jalnerex.qqtels.bean;

import java.io.Serializable;

/**
 * 登录接口返回的用户信息, 登录成功后保存在App.elsUserBean
 */
public class ElsUserBean implements Serializable {
    /**
     * A fixed serial version keeps serialized copies readable for as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /** "200"为登录成功 */
    private String statusCode;
    /**
     * The account and sub-account together identify the user; the contact adapter joins such a
     * pair with an underscore, for example 1001_2.
     */
    private String elsAccount;
    private String elsSubAccount;
    /**
     * These text fields are kept exactly as received, with no trimming or defaults, so any of them
     * may be null.
     */
    private String companyShortName;
    private String name;
    private String roleName;
    /** 岗位: purchase为采购方 */
    private String station;
    /** 供应商编号, 用于校验用户身份 */
    private String vender;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getElsAccount() {
        return elsAccount;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getElsSubAccount() {
        return elsSubAccount;
    }

    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        this.companyShortName = companyShortName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getVender() {
        return vender;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }
}
