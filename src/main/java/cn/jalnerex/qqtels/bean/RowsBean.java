/*
 * Holds a flat set of mutable fields: account identifiers, msg and toEls fields, handling flag and
 * times, paging counters, ten fbk slots and an idList. The accessors only read or write their own
 * field, so no value is validated, converted or derived from another, and paging numbers stay
 * exactly as set. Fields are typed String, int, long, Object or List<String>, and the Object ones
 * take whatever value is placed in them. The nested ParamBean carries no data.
 */
package cn.jalnerex.qqtels.bean;

import java.util.List;

public class RowsBean {

    private String elsAccount;
    private String elsSubAccount;
    private String elsSubAccountName;//用户名

    public String getElsSubAccountName() {
        return elsSubAccountName;
    }

    public void setElsSubAccountName(String elsSubAccountName) {
        this.elsSubAccountName = elsSubAccountName;
    }

    private Object keyWord;

    public Object getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(Object keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * These fields, and the later ones typed Object, accept any value and default to null. Nothing
     * restricts what their setters receive, so readers have to check the runtime type before
     * casting.
     */
    private Object queryId;
    private Object queryStr;
    private Object errMessage;
    private Object reqCode;
    private Object businessCode;
    private Object tableName;
    private Object integrateCode;
    private Object urlStr;
    private Object statusCode;
    private Object message;
    private Object language;
    /**
     * Paging counters are plain ints that default to 0 and are independent of each other. Setting
     * pageSize or currentPage leaves fromIndex, toIndex and pageCount at their old values;
     * pageSize 20 with currentPage 3 still reports fromIndex 0 unless setFromIndex is called.
     */
    private int pageSize;
    private int recordCount;
    private int currentPage;
    private int fromIndex;
    private Object createDate;
    private Object createUser;
    private Object lastUpdateDate;
    private Object lastUpdateUser;
    private Object permissionObject;
    private Object permissionObjectAlia;
    private Object companyShortName;
    private Object sort;
    private Object auditOpinion;
    /**
     * version is a primitive int, so an unset value reads 0, the same as an explicit 0.
     */
    private int version;
    private Object extendFields;
    private int sendCount;
    /**
     * module and the msg and toEls fields are Strings that stay null until set; none is trimmed or
     * checked for emptiness.
     */
    private String module;
    private String msgId;
    private String toElsAccount;
    private String toElsSubAccount;
    private String msgContent;
    private String msgUrl;
    private String msgType;
    private String msgTitle;
    /**
     * handleFlag is an int defaulting to 0, so an untouched row reads as flag 0; no setter
     * restricts it to particular values.
     */
    private int handleFlag;
    /**
     * sendTime is a primitive long, while handleTime, sendTimeStart and sendTimeEnd are Object, so
     * comparing them needs the Object values converted first; an unset sendTime reads 0.
     */
    private long sendTime;
    private Object handleTime;

    /**
     * Reads fromName, which is declared below; Java resolves instance fields anywhere in the
     * class, so declaration order does not matter.
     */
    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    private String fromName;
    private String businessType;
    private String businessID;
    /**
     * The ten fbk slots are untyped Object fields with one getter and setter each; nothing here
     * gives them meaning or links one to another.
     */
    private Object fbk1;
    private Object fbk2;
    private Object fbk3;
    private Object fbk4;
    private Object fbk5;
    private Object fbk6;
    private Object fbk7;
    private Object fbk8;
    private Object fbk9;
    private Object fbk10;
    private Object sendTimeStart;
    private Object sendTimeEnd;
    /**
     * pageCount and toIndex default to 0 and are not computed from recordCount or pageSize in this
     * class.
     */
    private int pageCount;
    private int toIndex;

    /**
     * Returns the stored list itself, not a copy, so changes through it alter this row; it is null
     * until setIdList is called.
     */
    public List<String> getIdList() {
        return idList;
    }

    /**
     * Keeps the caller's list by reference, so the caller's later edits to it are visible here.
     */
    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    private List<String> idList;

    public Object getQueryId() {
        return queryId;
    }

    public void setQueryId(Object queryId) {
        this.queryId = queryId;
    }

    public Object getQueryStr() {
        return queryStr;
    }

    public void setQueryStr(Object queryStr) {
        this.queryStr = queryStr;
    }

    public Object getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(Object errMessage) {
        this.errMessage = errMessage;
    }

    public Object getReqCode() {
        return reqCode;
    }

    public void setReqCode(Object reqCode) {
        this.reqCode = reqCode;
    }

    public Object getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(Object businessCode) {
        this.businessCode = businessCode;
    }

    public Object getTableName() {
        return tableName;
    }

    public void setTableName(Object tableName) {
        this.tableName = tableName;
    }

    public Object getIntegrateCode() {
        return integrateCode;
    }

    public void setIntegrateCode(Object integrateCode) {
        this.integrateCode = integrateCode;
    }

    public Object getUrlStr() {
        return urlStr;
    }

    public void setUrlStr(Object urlStr) {
        this.urlStr = urlStr;
    }

    public Object getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Object statusCode) {
        this.statusCode = statusCode;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public Object getLanguage() {
        return language;
    }

    public void setLanguage(Object language) {
        this.language = language;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Stores the value as given, with no check for zero or negative sizes; a pageSize of 0 is kept
     * as 0.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRecordCount() {
        return recordCount;
    }

    /**
     * Does not update pageCount: with recordCount 45 and pageSize 20, getPageCount returns the
     * last value set, or 0 if none, not a count derived from those two.
     */
    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Changes only currentPage; fromIndex and toIndex are not recalculated.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    /**
     * No bound is checked against toIndex or recordCount, so fromIndex may be set above toIndex.
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public Object getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Object createDate) {
        this.createDate = createDate;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public Object getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Object lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public Object getLastUpdateUser() {
        return lastUpdateUser;
    }

    public void setLastUpdateUser(Object lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    public Object getPermissionObject() {
        return permissionObject;
    }

    public void setPermissionObject(Object permissionObject) {
        this.permissionObject = permissionObject;
    }

    public Object getPermissionObjectAlia() {
        return permissionObjectAlia;
    }

    public void setPermissionObjectAlia(Object permissionObjectAlia) {
        this.permissionObjectAlia = permissionObjectAlia;
    }

    /**
     * elsAccount and elsSubAccount are Strings here, unlike Object-typed fields such as
     * createUser, so they need no cast.
     */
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

    public Object getCompanyShortName() {
        return companyShortName;
    }

    public void setCompanyShortName(Object companyShortName) {
        this.companyShortName = companyShortName;
    }

    public Object getSort() {
        return sort;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    public Object getAuditOpinion() {
        return auditOpinion;
    }

    public void setAuditOpinion(Object auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Object getExtendFields() {
        return extendFields;
    }

    public void setExtendFields(Object extendFields) {
        this.extendFields = extendFields;
    }

    /**
     * sendCount is an int starting at 0; the setter overwrites it, and nothing here increments it.
     */
    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getToElsSubAccount() {
        return toElsSubAccount;
    }

    public void setToElsSubAccount(String toElsSubAccount) {
        this.toElsSubAccount = toElsSubAccount;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public int getHandleFlag() {
        return handleFlag;
    }

    public void setHandleFlag(int handleFlag) {
        this.handleFlag = handleFlag;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public Object getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(Object handleTime) {
        this.handleTime = handleTime;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * JavaBeans introspection maps getBusinessID to the property businessID, matching the field
     * name, because only the first letter after get is lowercased.
     */
    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public Object getFbk1() {
        return fbk1;
    }

    public void setFbk1(Object fbk1) {
        this.fbk1 = fbk1;
    }

    public Object getFbk2() {
        return fbk2;
    }

    public void setFbk2(Object fbk2) {
        this.fbk2 = fbk2;
    }

    public Object getFbk3() {
        return fbk3;
    }

    public void setFbk3(Object fbk3) {
        this.fbk3 = fbk3;
    }

    public Object getFbk4() {
        return fbk4;
    }

    public void setFbk4(Object fbk4) {
        this.fbk4 = fbk4;
    }

    public Object getFbk5() {
        return fbk5;
    }

    public void setFbk5(Object fbk5) {
        this.fbk5 = fbk5;
    }

    public Object getFbk6() {
        return fbk6;
    }

    public void setFbk6(Object fbk6) {
        this.fbk6 = fbk6;
    }

    public Object getFbk7() {
        return fbk7;
    }

    public void setFbk7(Object fbk7) {
        this.fbk7 = fbk7;
    }

    public Object getFbk8() {
        return fbk8;
    }

    public void setFbk8(Object fbk8) {
        this.fbk8 = fbk8;
    }

    public Object getFbk9() {
        return fbk9;
    }

    public void setFbk9(Object fbk9) {
        this.fbk9 = fbk9;
    }

    public Object getFbk10() {
        return fbk10;
    }

    public void setFbk10(Object fbk10) {
        this.fbk10 = fbk10;
    }

    public Object getSendTimeStart() {
        return sendTimeStart;
    }

    public void setSendTimeStart(Object sendTimeStart) {
        this.sendTimeStart = sendTimeStart;
    }

    public Object getSendTimeEnd() {
        return sendTimeEnd;
    }

    public void setSendTimeEnd(Object sendTimeEnd) {
        this.sendTimeEnd = sendTimeEnd;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getToIndex() {
        return toIndex;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    /**
     * An empty static nested class with no fields or methods, so an instance carries no data;
     * because it is static, it can be created without a RowsBean.
     */
    public static class ParamBean {
    }
}
