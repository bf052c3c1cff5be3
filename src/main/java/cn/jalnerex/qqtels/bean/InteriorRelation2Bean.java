/*
 * Contact with an id, two account parts and a name. It is made Parcelable by writing and reading
 * its four strings in one fixed order. getId gives every contact a usable key, falling back to the
 * account pair when no id is set.
 */
package cn.jalnerex.qqtels.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jalnerex.qqtels.utils.StringUtils;

/**
 * 会话的联系人，可放进 Bundle 传给联系人选择界面。
 */
public class InteriorRelation2Bean implements Parcelable {

    private String id;
    private String elsAccount;
    private String elsSubAccount;
    private String name;

    public InteriorRelation2Bean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other would put values into the wrong fields.
     */
    protected InteriorRelation2Bean(Parcel in) {
        id = in.readString();
        elsAccount = in.readString();
        elsSubAccount = in.readString();
        name = in.readString();
    }

    /**
     * The framework uses CREATOR to rebuild single contacts and arrays of them from a Parcel.
     */
    public static final Creator<InteriorRelation2Bean> CREATOR = new Creator<InteriorRelation2Bean>() {
        @Override
        public InteriorRelation2Bean createFromParcel(Parcel in) {
            return new InteriorRelation2Bean(in);
        }

        @Override
        public InteriorRelation2Bean[] newArray(int size) {
            return new InteriorRelation2Bean[size];
        }
    };

    /**
     * 没有 id 的联系人（外部供应商）以 "账号_子账号" 为 id，选中的联系人按它区分
     */
    public String getId() {
        // For example, with no id, account 1001 and sub-account 2 give 1001_2, while a non-empty
        // id is returned unchanged.
        return StringUtils.isEmpty(id) ? elsAccount + "_" + elsSubAccount : id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The raw id field is written, not getId's derived key, so the fallback is worked out
        // again after unparcelling.
        parcel.writeString(id);
        parcel.writeString(elsAccount);
        parcel.writeString(elsSubAccount);
        parcel.writeString(name);
    }
}
