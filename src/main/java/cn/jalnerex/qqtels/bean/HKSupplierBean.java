/*
 * Holds one supplier contact record as plain mutable state: a contact part (friend account,
 * company, groups, location) and a request and paging part (status and codes, page numbers,
 * indexes, audit fields). Every field is private and is reached only through a getter that returns
 * the stored value and a setter that stores its argument with no checks. No field depends on
 * another, so the calls may come in any order. The int fields start at 0 and all others start at
 * null until set.
 */
package cn.jalnerex.qqtels.bean;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field at its default.
 */
public class HKSupplierBean {

    /**
     * toElsAccount, friendElsAccount and elsAccount are separate strings, and no code here
     * compares or copies between them.
     */
    private String toElsAccount;

    // 联系人信息
    private String friendElsAccount;
    /**
     * Several contact fields are typed Object rather than String, so a reader must check the
     * runtime type before casting; getFriendElsSubAccount hands back whatever object was stored.
     */
    private Object friendElsSubAccount;
    private Object friendStatus;
    private String telphone1;

    private Object friendIsonline;
    private String friendCompanyName;
    /**
     * groupIdA is an int and reads 0 when never set, while groupIdB is an Object and reads null,
     * so an unset group A looks the same as a group A set to 0.
     */
    private int groupIdA;
    private Object groupIdB;
    /**
     * groupIdAName is stored apart from groupIdA; changing one does not update the other.
     */
    private String groupIdAName;
    private Object groupIdBName;
    private Object addDateTime;
    private Object logo;
    private String vender;
    /**
     * isSelect is an int holding whatever value is set, 0 by default; nothing here limits it to
     * two states.
     */
    private int isSelect;
    private Object fullName;
    private Object shortName;
    private Object sexElsAccount;
    private Object industry;
    private Object industryDetail;
    private Object countryCode;
    private Object province;
    private Object city;
    private Object address;
    /**
     * name is not linked in code to fullName, shortName or friendCompanyName; each is set on its
     * own.
     */
    private String name; // 名称

    private Object insertState;
    private Object signature;
    private Object keyWord;


    private Object permissionObject;
    private Object permissionObjectAlia;


    /**
     * statusCode, message and errMessage are Object-typed and unchecked, so a caller comparing
     * them with string codes has to convert them first.
     */
    private Object statusCode; // 状态码
    private Object integrateCode;
    private Object businessCode;
    private Object reqCode;
    private Object tableName;
    private Object lastUpdateUser;
    private Object lastUpdateDate;
    private Object urlStr; // 服务器地址
    /**
     * currentPage, pageCount, recordCount, pageSize, fromIndex and toIndex are plain ints with
     * nothing derived: no code here computes one from the others, so a caller that changes one
     * must set the related ones itself.
     */
    private int currentPage; // 当前页面
    private Object errMessage;
    private Object queryId;
    private Object message;     // 返回消息
    private int pageCount;// 共多少页
    private int recordCount;
    private Object createDate;
    private Object createUser;
    /**
     * version is an int that reads 0 until set; nothing here increments it.
     */
    private int version;
    /**
     * extendFields, sort and queryStr are Object-typed and are passed through exactly as stored.
     */
    private Object extendFields;
    private Object language;
    private int fromIndex;
    private int toIndex;
    private Object queryStr;
    private Object sort;
    private int pageSize;

    /**
     * elsAccount and elsSubAccount are null until set; no getter substitutes a default.
     */
    private String elsAccount;
    private String elsSubAccount;

    private Object companyShortName;
    private Object auditOpinion;



    /**
     * Like every getter here, this returns the field itself, so a mutable object stored in an
     * Object field is shared with the caller, not copied.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelphone1() {
        return telphone1;
    }

    /**
     * Stores the argument as given, including null or an empty string, with no format check.
     */
    public void setTelphone1(String telphone1) {
        this.telphone1 = telphone1;
    }

    public Object getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(Object keyWord) {
        this.keyWord = keyWord;
    }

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

    /**
     * Returns 0 when never set, so a caller dividing by the page size must guard against zero
     * first.
     */
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    /**
     * currentPage has no lower bound here; 0 and negative values are stored as given.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * fromIndex and toIndex are set independently; nothing keeps fromIndex at or below toIndex.
     */
    public int getFromIndex() {
        return fromIndex;
    }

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

    public Object getAuditOpinion() {
        return auditOpinion;
    }

    public void setAuditOpinion(Object auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public Object getCompanyShortName() {
        return companyShortName;
    }

    public void setCompanyShortName(Object companyShortName) {
        this.companyShortName = companyShortName;
    }

    /**
     * Replaces the stored version outright; no comparison with the previous value is made.
     */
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

    public Object getSort() {
        return sort;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getFriendElsAccount() {
        return friendElsAccount;
    }

    public void setFriendElsAccount(String friendElsAccount) {
        this.friendElsAccount = friendElsAccount;
    }

    public Object getFriendElsSubAccount() {
        return friendElsSubAccount;
    }

    public void setFriendElsSubAccount(Object friendElsSubAccount) {
        this.friendElsSubAccount = friendElsSubAccount;
    }

    public Object getFriendIsonline() {
        return friendIsonline;
    }

    public void setFriendIsonline(Object friendIsonline) {
        this.friendIsonline = friendIsonline;
    }

    public String getFriendCompanyName() {
        return friendCompanyName;
    }

    public void setFriendCompanyName(String friendCompanyName) {
        this.friendCompanyName = friendCompanyName;
    }

    /**
     * Returns 0 both when group A was never set and when it was explicitly set to 0.
     */
    public int getGroupIdA() {
        return groupIdA;
    }

    public void setGroupIdA(int groupIdA) {
        this.groupIdA = groupIdA;
    }

    public Object getGroupIdB() {
        return groupIdB;
    }

    public void setGroupIdB(Object groupIdB) {
        this.groupIdB = groupIdB;
    }

    public String getGroupIdAName() {
        return groupIdAName;
    }

    public void setGroupIdAName(String groupIdAName) {
        this.groupIdAName = groupIdAName;
    }

    public Object getGroupIdBName() {
        return groupIdBName;
    }

    public void setGroupIdBName(Object groupIdBName) {
        this.groupIdBName = groupIdBName;
    }

    public Object getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(Object friendStatus) {
        this.friendStatus = friendStatus;
    }

    public Object getAddDateTime() {
        return addDateTime;
    }

    public void setAddDateTime(Object addDateTime) {
        this.addDateTime = addDateTime;
    }

    public Object getLogo() {
        return logo;
    }

    public void setLogo(Object logo) {
        this.logo = logo;
    }

    public String getVender() {
        return vender;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public Object getFullName() {
        return fullName;
    }

    public void setFullName(Object fullName) {
        this.fullName = fullName;
    }

    public Object getShortName() {
        return shortName;
    }

    public void setShortName(Object shortName) {
        this.shortName = shortName;
    }

    public Object getSexElsAccount() {
        return sexElsAccount;
    }

    public void setSexElsAccount(Object sexElsAccount) {
        this.sexElsAccount = sexElsAccount;
    }

    public Object getIndustry() {
        return industry;
    }

    public void setIndustry(Object industry) {
        this.industry = industry;
    }

    public Object getIndustryDetail() {
        return industryDetail;
    }

    public void setIndustryDetail(Object industryDetail) {
        this.industryDetail = industryDetail;
    }

    public Object getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(Object countryCode) {
        this.countryCode = countryCode;
    }

    public Object getProvince() {
        return province;
    }

    public void setProvince(Object province) {
        this.province = province;
    }

    public Object getCity() {
        return city;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public Object getInsertState() {
        return insertState;
    }

    public void setInsertState(Object insertState) {
        this.insertState = insertState;
    }

    public Object getSignature() {
        return signature;
    }

    public void setSignature(Object signature) {
        this.signature = signature;
    }

    /**
     * Returns only what setPageCount stored: with recordCount 45 and pageSize 20 set but pageCount
     * untouched, this still returns 0 rather than 3.
     */
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Like fromIndex, toIndex reads 0 until it is set.
     */
    public int getToIndex() {
        return toIndex;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }
}
