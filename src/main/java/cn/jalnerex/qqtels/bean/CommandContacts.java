/*
 * Carries one contact's name, account pair, logo and company name and can be passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel move six strings in
 * the same order, starting with id. getId does not return the stored id; it composes a key from
 * the account fields, while setId only feeds the id that is parcelled.
 */
package cn.jalnerex.qqtels.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jalnerex.qqtels.utils.StringUtils;

public class CommandContacts implements Parcelable {

    private String name;
    private String elsAccount;
    private String elsSubAccount;
    private String logo;
    private String companyName;

    /**
     * Reads the six strings in exactly the order writeToParcel writes them; swapping two reads
     * would silently swap those fields.
     */
    protected CommandContacts(Parcel in) {
        id = in.readString();
        name = in.readString();
        elsAccount = in.readString();
        elsSubAccount = in.readString();
        logo = in.readString();
        companyName = in.readString();
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public static final Creator<CommandContacts> CREATOR = new Creator<CommandContacts>() {
        @Override
        public CommandContacts createFromParcel(Parcel in) {
            return new CommandContacts(in);
        }

        @Override
        public CommandContacts[] newArray(int size) {
            return new CommandContacts[size];
        }
    };

    public String getId() {
        // When StringUtils.isEmpty reports the sub-account empty, "1001" is used in its place. For
        // example, elsAccount "A" with no sub-account gives "A_1001", and with sub-account "7"
        // gives "A_7".
        if (StringUtils.isEmpty(elsSubAccount)) {
            return elsAccount + "_" + "1001";
        } else {
            return elsAccount + "_" + elsSubAccount;
        }
    }

    public String getName() {
        return name;
    }

    public String getElsAccount() {
        return elsAccount;
    }

    public String getElsSubAccount() {
        return elsSubAccount;
    }

    public String getLogo() {
        return logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(elsAccount);
        parcel.writeString(elsSubAccount);
        parcel.writeString(logo);
        parcel.writeString(companyName);
    }

    public CommandContacts() {

    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Declared after its uses, which Java allows. It is the first string written to and read from
     * the parcel.
     */
    private String id;
}
