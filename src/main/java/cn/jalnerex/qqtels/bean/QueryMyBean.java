/*
 * Holds one account record as plain mutable fields, each paired with a getter and a setter that
 * only read or write that field. No method checks, converts or derives anything, so a value read
 * back is exactly what was last stored, or the Java default if nothing was. Field declarations are
 * scattered between the accessors. Java lets methods use instance fields declared below them, so
 * this order has no effect.
 */
package cn.jalnerex.qqtels.bean;

import java.util.List;

public class QueryMyBean {

    private String elsaccount;
    private String elssubaccount;
    private String elssubaccountpassword;
    private String qqaccount;
    private String wxaccount;
    /**
     * Flags such as frozenflag, isdel and isadmin are Strings, not booleans, so callers compare
     * them with equals and must allow for null when unset.
     */
    private String frozenflag;
    /**
     * This is a primitive long, so an unset value reads 0 and cannot be told apart from an
     * explicit 0; logintime, createdate and lastupdatedate behave the same way.
     */
    private long accountvaliditydate;
    private String isdel;
    /**
     * Typed Object, like telphone1, job and createuser, so it holds whatever type was stored, and
     * a reader has to check or cast it before use.
     */
    private Object email;
    private String nickname;
    private String language;
    private Object telphone1;
    private String telphone2;
    private Object job;
    private String station;
    private String isadmin;
    private String employeenumber;

    /**
     * Hands back the stored list itself, not a copy, so adding to or clearing the returned list
     * changes this object's roleNames.
     */
    public List<String> getRoleNames() {
        return roleNames;
    }

    /**
     * Keeps the caller's list by reference, so later edits the caller makes to that list show
     * through getRoleNames.
     */
    public void setRoleNames(List<String> roleNames) {
        this.roleNames = roleNames;
    }

    public List<String> getRoleCodes() {
        return roleCodes;
    }

    public void setRoleCodes(List<String> roleCodes) {
        this.roleCodes = roleCodes;
    }

    /**
     * roleNames and roleCodes are set and read independently; nothing here keeps them equal in
     * length or aligned by index.
     */
    private List<String> roleNames;
    private List<String> roleCodes;


    private long logintime;

    public String getElsaccount() {
        return elsaccount;
    }

    public void setElsaccount(String elsaccount) {
        this.elsaccount = elsaccount;
    }

    public String getElssubaccount() {
        return elssubaccount;
    }

    public void setElssubaccount(String elssubaccount) {
        this.elssubaccount = elssubaccount;
    }

    public String getElssubaccountpassword() {
        return elssubaccountpassword;
    }

    public void setElssubaccountpassword(String elssubaccountpassword) {
        this.elssubaccountpassword = elssubaccountpassword;
    }

    /**
     * Because this returns String, JavaBeans introspection names the property isadmin; the
     * is-prefix getter rule applies only to boolean returns, and getIsdel likewise maps to isdel.
     */
    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }


    private Object createuser;
    private String fax;

    private long createdate;

    private String lastupdateuser;
    private String unionid;

    public long getLastupdatedate() {
        return lastupdatedate;
    }

    public void setLastupdatedate(long lastupdatedate) {
        this.lastupdatedate = lastupdatedate;
    }

    private long lastupdatedate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public Object getTelphone1() {
        return telphone1;
    }

    public void setTelphone1(Object telphone1) {
        this.telphone1 = telphone1;
    }

    public String getTelphone2() {
        return telphone2;
    }

    public void setTelphone2(String telphone2) {
        this.telphone2 = telphone2;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmployeenumber() {
        return employeenumber;
    }

    public void setEmployeenumber(String employeenumber) {
        this.employeenumber = employeenumber;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public Object getCreateuser() {
        return createuser;
    }

    public void setCreateuser(Object createuser) {
        this.createuser = createuser;
    }

    public String getLastupdateuser() {
        return lastupdateuser;
    }

    public void setLastupdateuser(String lastupdateuser) {
        this.lastupdateuser = lastupdateuser;
    }

    private String name;

    public String getQqaccount() {
        return qqaccount;
    }

    public void setQqaccount(String qqaccount) {
        this.qqaccount = qqaccount;
    }
    public String getWxaccount() {
        return wxaccount;
    }

    public void setWxaccount(String wxaccount) {
        this.wxaccount = wxaccount;
    }
    public String getFrozenflag() {
        return frozenflag;
    }

    public void setFrozenflag(String frozenflag) {
        this.frozenflag = frozenflag;
    }

    public long getAccountvaliditydate() {
        return accountvaliditydate;
    }

    public void setAccountvaliditydate(long accountvaliditydate) {
        this.accountvaliditydate = accountvaliditydate;
    }

    public String getIsdel() {
        return isdel;
    }

    public void setIsdel(String isdel) {
        this.isdel = isdel;
    }
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Object getJob() {
        return job;
    }

    public void setJob(Object job) {
        this.job = job;
    }
    public long getLogintime() {
        return logintime;
    }

    public void setLogintime(long logintime) {
        this.logintime = logintime;
    }
    public String getUnionid() {
        return unionid;
    }
    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

}
