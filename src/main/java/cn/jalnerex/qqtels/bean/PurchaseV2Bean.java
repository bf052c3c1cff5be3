/*
 * Holds one enquiry row: account, status, descriptive names, counts, two long timestamps and
 * paging numbers. Each private field has a getter that returns it and a setter that stores the
 * argument unchecked, so no field is derived from another. The implicit constructor leaves Strings
 * null and ints and longs 0.
 */
package cn.jalnerex.qqtels.bean;

public class PurchaseV2Bean {
    private String elsAccount;
    /**
     * enquiryStatus is a String, so status checks compare text such as "1", not ints; nothing here
     * rejects values outside the four listed.
     */
    private String enquiryStatus; // 询价状态,0草稿，1询价中，2截止，3废弃
    private String companyShortName;
    /**
     * pageSize and currentPage sit on the same object as the row data; they read 0 until set, and
     * no method here uses them.
     */
    private int pageSize;
    private int currentPage;
    /**
     * itemCount and itemReplyCount are stored separately; nothing keeps itemReplyCount at or below
     * itemCount.
     */
    private int itemCount;
    private int itemReplyCount;
    /**
     * deptGroupName and deptGroup carry the same comment but are separate fields; setting one
     * leaves the other unchanged.
     */
    private String deptGroupName;  //供应商分组
    private String purchaseOrgName; //采购组织名
    private String deptGroup;      //供应商分组
    private String enquiryNumber;    //询价编号
    private String enquiryType;   //询价单类型
    private String enquiryDesc;    //询价名称
    private String responsible;    //询价接单人
    /**
     * beginDate and quoteEndTime are longs that read 0 when unset, and no order between them is
     * checked.
     */
    private long beginDate;       //询价日期
    private long quoteEndTime;     //截止日期
    private String purchaseOrganization; //采购组织
    /**
     * inviteCount and answerCount are independent ints; for example, answerCount may be set to 5
     * while inviteCount stays 0.
     */
    private int inviteCount; //供应商数量
    private int answerCount; // 应答数量

    public String getElsAccount() {
        return elsAccount;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getEnquiryStatus() {
        return enquiryStatus;
    }

    public void setEnquiryStatus(String enquiryStatus) {
        this.enquiryStatus = enquiryStatus;
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        this.companyShortName = companyShortName;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemReplyCount() {
        return itemReplyCount;
    }

    public void setItemReplyCount(int itemReplyCount) {
        this.itemReplyCount = itemReplyCount;
    }

    public String getDeptGroupName() {
        return deptGroupName;
    }

    public void setDeptGroupName(String deptGroupName) {
        this.deptGroupName = deptGroupName;
    }

    public String getPurchaseOrgName() {
        return purchaseOrgName;
    }

    public void setPurchaseOrgName(String purchaseOrgName) {
        this.purchaseOrgName = purchaseOrgName;
    }

    public String getDeptGroup() {
        return deptGroup;
    }

    public void setDeptGroup(String deptGroup) {
        this.deptGroup = deptGroup;
    }

    public String getEnquiryNumber() {
        return enquiryNumber;
    }

    public void setEnquiryNumber(String enquiryNumber) {
        this.enquiryNumber = enquiryNumber;
    }

    public String getEnquiryType() {
        return enquiryType;
    }

    public void setEnquiryType(String enquiryType) {
        this.enquiryType = enquiryType;
    }

    public String getEnquiryDesc() {
        return enquiryDesc;
    }

    public void setEnquiryDesc(String enquiryDesc) {
        this.enquiryDesc = enquiryDesc;
    }

    public String getResponsible() {
        return responsible;
    }

    public void setResponsible(String responsible) {
        this.responsible = responsible;
    }

    public long getBeginDate() {
        return beginDate;
    }

    /**
     * Stores the long as given, including 0 or negative values.
     */
    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public long getQuoteEndTime() {
        return quoteEndTime;
    }

    /**
     * Does not compare against beginDate, so a value earlier than it is stored as is.
     */
    public void setQuoteEndTime(long quoteEndTime) {
        this.quoteEndTime = quoteEndTime;
    }

    public String getPurchaseOrganization() {
        return purchaseOrganization;
    }

    public void setPurchaseOrganization(String purchaseOrganization) {
        this.purchaseOrganization = purchaseOrganization;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }
}
