/*
 * Holds one contact row as a flat set of account, company, contact, audit and paging values, with
 * a getter and setter for each field and Parcelable support so a row can travel inside an Intent
 * or Bundle. writeToParcel writes 29 values in declaration order, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order, so the two lists must be edited
 * together. getId builds a key from the two account fields.
 */
package cn.jalnerex.qqtels.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContactsRowsBean implements Parcelable {

    /**
     * Dates are held as long values. The class only stores and copies them, so their unit and
     * epoch are whatever the caller sets.
     */
    private long accountValidityDate;
    private String companyShortName;
    /**
     * currentPage, fromIndex, pageCount, pageSize, recordCount and toIndex are paging values
     * carried on each row; nothing in this class checks them or relates them to each other.
     */
    private int currentPage;
    private String elsAccount;
    private String elsSubAccount;
    private String elsSubAccountPassword;
    private String email;
    private String employeeNumber;
    private String fax;
    private int fromIndex;
    /**
     * frozenFlag, isAdmin and isDel are held as strings, not booleans, and the getters, setters
     * and parcel pass them through unchanged.
     */
    private String frozenFlag;
    private String isAdmin;
    private String isDel;
    private long lastUpdateDate;
    private String lastUpdateUser;
    private String logo;
    private String name;
    private String nickname;
    private int pageCount;
    private int pageSize;
    private String qqAccount;
    private int recordCount;
    private String roleName;
    private String station;
    private String telphone1;
    private String telphone2;
    private int toIndex;
    private int version;
    private String wxAccount;

    /**
     * Rebuilds a row by reading values in exactly the order writeToParcel writes them. A Parcel
     * keeps no field names, so a single mismatch in order or type shifts every later field; if one
     * read were skipped, each value after it would come from the wrong slot.
     */
    protected ContactsRowsBean(Parcel in) {
        // Read with readLong to match writeLong. A readInt here would consume only four bytes and
        // misalign everything after it.
        accountValidityDate = in.readLong();
        companyShortName = in.readString();
        currentPage = in.readInt();
        elsAccount = in.readString();
        elsSubAccount = in.readString();
        elsSubAccountPassword = in.readString();
        email = in.readString();
        employeeNumber = in.readString();
        fax = in.readString();
        fromIndex = in.readInt();
        frozenFlag = in.readString();
        isAdmin = in.readString();
        isDel = in.readString();
        lastUpdateDate = in.readLong();
        lastUpdateUser = in.readString();
        logo = in.readString();
        name = in.readString();
        nickname = in.readString();
        pageCount = in.readInt();
        pageSize = in.readInt();
        qqAccount = in.readString();
        recordCount = in.readInt();
        roleName = in.readString();
        station = in.readString();
        telphone1 = in.readString();
        telphone2 = in.readString();
        toIndex = in.readInt();
        version = in.readInt();
        wxAccount = in.readString();
    }

    /**
     * Leaves every field at its Java default (0 for numbers, null for strings and the list), to be
     * filled in through setters.
     */
    public ContactsRowsBean() {
    }

    /**
     * CREATOR is the static field the Parcelable contract looks up by name to rebuild rows and
     * allocate typed arrays. newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ContactsRowsBean> CREATOR = new Creator<ContactsRowsBean>() {
        @Override
        public ContactsRowsBean createFromParcel(Parcel in) {
            return new ContactsRowsBean(in);
        }

        @Override
        public ContactsRowsBean[] newArray(int size) {
            return new ContactsRowsBean[size];
        }
    };

    public long getAccountValidityDate() {
        return accountValidityDate;
    }

    public void setAccountValidityDate(long accountValidityDate) {
        this.accountValidityDate = accountValidityDate;
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        this.companyShortName = companyShortName;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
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

    public String getElsSubAccountPassword() {
        return elsSubAccountPassword;
    }

    public void setElsSubAccountPassword(String elsSubAccountPassword) {
        this.elsSubAccountPassword = elsSubAccountPassword;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public String getFrozenFlag() {
        return frozenFlag;
    }

    public void setFrozenFlag(String frozenFlag) {
        this.frozenFlag = frozenFlag;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsDel() {
        return isDel;
    }

    /**
     * Joins the two account fields with an underscore, so "1234" and "5" give "1234_5". A null
     * sub-account is concatenated as the text "null", giving "1234_null"; unlike
     * CommandContacts.getId, no default value is substituted.
     */
    public String getId() {
        return elsAccount + "_" + elsSubAccount;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getLastUpdateUser() {
        return lastUpdateUser;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getQqAccount() {
        return qqAccount;
    }

    public void setQqAccount(String qqAccount) {
        this.qqAccount = qqAccount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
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

    public String getTelphone1() {
        return telphone1;
    }

    public void setTelphone1(String telphone1) {
        this.telphone1 = telphone1;
    }

    public String getTelphone2() {
        return telphone2;
    }

    public void setTelphone2(String telphone2) {
        this.telphone2 = telphone2;
    }

    public int getToIndex() {
        return toIndex;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getWxAccount() {
        return wxAccount;
    }

    public void setWxAccount(String wxAccount) {
        this.wxAccount = wxAccount;
    }

    /**
     * Because the element type is List<?>, callers can read elements only as Object and can add
     * nothing but null through this type.
     */
    public List<?> getElsSubAccountList() {
        return elsSubAccountList;
    }

    public void setElsSubAccountList(List<?> elsSubAccountList) {
        this.elsSubAccountList = elsSubAccountList;
    }

    /**
     * This list is not among the values writeToParcel writes, so a row rebuilt from a Parcel
     * always has it null.
     */
    private List<?> elsSubAccountList;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // accountValidityDate and lastUpdateDate go out as longs, the paging counters and version
        // as ints, and everything else as strings; each matching read must use the same type.
        parcel.writeLong(accountValidityDate);
        parcel.writeString(companyShortName);
        parcel.writeInt(currentPage);
        parcel.writeString(elsAccount);
        parcel.writeString(elsSubAccount);
        parcel.writeString(elsSubAccountPassword);
        parcel.writeString(email);
        parcel.writeString(employeeNumber);
        parcel.writeString(fax);
        parcel.writeInt(fromIndex);
        parcel.writeString(frozenFlag);
        parcel.writeString(isAdmin);
        parcel.writeString(isDel);
        parcel.writeLong(lastUpdateDate);
        parcel.writeString(lastUpdateUser);
        parcel.writeString(logo);
        parcel.writeString(name);
        parcel.writeString(nickname);
        parcel.writeInt(pageCount);
        parcel.writeInt(pageSize);
        parcel.writeString(qqAccount);
        parcel.writeInt(recordCount);
        parcel.writeString(roleName);
        parcel.writeString(station);
        parcel.writeString(telphone1);
        parcel.writeString(telphone2);
        parcel.writeInt(toIndex);
        parcel.writeInt(version);
        // wxAccount is the last value written and must stay the last value read.
        parcel.writeString(wxAccount);
    }
}
