/*
 * Holds a version code, intro text and download URL for the newest server version, and makes them
 * Parcelable so the object can travel in Intents and Bundles.
 */
package cn.jalnerex.qqtels.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务端的最新版本: 版本号, 更新说明, APK 下载地址.
 */
public class Version implements Parcelable {

    private int versionCode;
    private String intro;
    private String url;

    public Version() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them: int, then intro, then url.
     * Changing one side without the other would read the wrong values.
     */
    protected Version(Parcel in) {
        versionCode = in.readInt();
        intro = in.readString();
        url = in.readString();
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(intro);
        dest.writeString(url);
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild a Version from a
     * parcel, so its name and modifiers must stay as they are.
     */
    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel in) {
            return new Version(in);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };
}
