/*
 * Holds one account record and can be passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must read and write the same fields in the same order and
 * with the same types, because a Parcel carries values by position, not by name. Only the String
 * and long fields travel: the four Object fields email, telphone1, createuser and job are not
 * written, so a copy made through CREATOR has them null. getId builds an identifier from the
 * account and sub-account.
 */
package cn.jalnerex.qqtels.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jalnerex.qqtels.utils.StringUtils;

public class QueryBypegeBean implements Parcelable{

    private String elsaccount;
    private  String elssubaccount;
    private  String elssubaccountpassword;
    /**
     * isadmin, frozenflag and isdel are Strings, not booleans, so checks on them compare text
     * values.
     */
    private String isadmin;
    private  String station;
    private String name;
    private Object email;
    private Object telphone1;
    private String telphone2;
    private String fax;
    private String nickname;
    private String employeenumber;
    /**
     * createdate, lastupdatedate, accountvaliditydate and logintime are longs, 0 until set, and
     * they cross the parcel through writeLong and readLong.
     */
    private long createdate;
    private Object createuser;
    private long lastupdatedate;
    private String lastupdateuser;
    private String qqaccount;  // qq 账户
    private String wxaccount;  //微信账户
    private String frozenflag;
    private long accountvaliditydate;
    private String isdel;
    private String language;
    private Object job;
    private long logintime;
    private String unionid;

    /**
     * Builds an empty bean, with Strings and Objects null and longs 0, to be filled through the
     * setters.
     */
    public QueryBypegeBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: ten strings, two longs, four strings, a
     * long, two strings, a long, then a string. A new field needs its read here and its write
     * there at the same position, or every later value shifts onto the wrong field.
     */
    protected QueryBypegeBean(Parcel in) {
        elsaccount = in.readString();
        elssubaccount = in.readString();
        elssubaccountpassword = in.readString();
        isadmin = in.readString();
        station = in.readString();
        name = in.readString();
        telphone2 = in.readString();
        fax = in.readString();
        nickname = in.readString();
        employeenumber = in.readString();
        createdate = in.readLong();
        lastupdatedate = in.readLong();
        lastupdateuser = in.readString();
        qqaccount = in.readString();
        wxaccount = in.readString();
        frozenflag = in.readString();
        accountvaliditydate = in.readLong();
        isdel = in.readString();
        language = in.readString();
        logintime = in.readLong();
        unionid = in.readString();
    }

    /**
     * Android looks up this static field by the exact name CREATOR to rebuild instances, and
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<QueryBypegeBean> CREATOR = new Creator<QueryBypegeBean>() {
        @Override
        public QueryBypegeBean createFromParcel(Parcel in) {
            return new QueryBypegeBean(in);
        }

        // Returns an array of the requested size whose slots are all null.
        @Override
        public QueryBypegeBean[] newArray(int size) {
            return new QueryBypegeBean[size];
        }
    };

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

    /**
     * telphone1 is an Object here while telphone2 is a String, and only telphone2 is written to
     * the parcel.
     */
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

    public long getLastupdatedate() {
        return lastupdatedate;
    }

    public void setLastupdatedate(long lastupdatedate) {
        this.lastupdatedate = lastupdatedate;
    }

    public String getLastupdateuser() {
        return lastupdateuser;
    }

    public void setLastupdateuser(String lastupdateuser) {
        this.lastupdateuser = lastupdateuser;
    }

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

    /**
     * Joins elsaccount and elssubaccount with an underscore, or uses the suffix "1001" when
     * StringUtils.isEmpty reports the sub-account empty. For example, elsaccount "100" with
     * sub-account "2" gives "100_2", and with an empty sub-account it gives "100_1001". A null
     * elsaccount is concatenated as the text "null".
     */
    public String getId(){
        return StringUtils.isEmpty(elssubaccount)? elsaccount+"_1001":elsaccount+"_"+elssubaccount;
    }



    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Each write must stay paired with the matching read in the Parcel
     * constructor at the same position and with the same type, writeString with readString and
     * writeLong with readLong.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(elsaccount);
        parcel.writeString(elssubaccount);
        parcel.writeString(elssubaccountpassword);
        parcel.writeString(isadmin);
        parcel.writeString(station);
        parcel.writeString(name);
        parcel.writeString(telphone2);
        parcel.writeString(fax);
        parcel.writeString(nickname);
        parcel.writeString(employeenumber);
        parcel.writeLong(createdate);
        parcel.writeLong(lastupdatedate);
        parcel.writeString(lastupdateuser);
        parcel.writeString(qqaccount);
        parcel.writeString(wxaccount);
        parcel.writeString(frozenflag);
        parcel.writeLong(accountvaliditydate);
        parcel.writeString(isdel);
        parcel.writeString(language);
        parcel.writeLong(logintime);
        parcel.writeString(unionid);
    }


}
