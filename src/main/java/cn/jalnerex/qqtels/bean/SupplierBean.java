/*
 * Mutable supplier tree node. pId has a setter but no getter, and the sub-account has a getter but
 * no setter, so neither can be both written and read through this class.
 */
package cn.jalnerex.qqtels.bean;

/**
 * 供应商分组或供应商：mId 为自身编号，pId 为所属分组（0 为顶层）
 */
public class SupplierBean {

    private int mId;
    private int pId;
    private String name;
    private String elsSubacCount; // 子账号

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getElsSubacCount() {
        return elsSubacCount;
    }
}
