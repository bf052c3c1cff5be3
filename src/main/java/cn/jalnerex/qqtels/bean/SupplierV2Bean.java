/*
 * Groups a list of HKSupplierBean entries under one groupIdA and its groupIdAName, and its
 * accessors pass values through unchanged.
 */
package cn.jalnerex.qqtels.bean;

import java.util.List;

/**
 * 供应商能力
 */
public class SupplierV2Bean {

    private String groupIdA;
    private String groupIdAName;
    private List<HKSupplierBean> suppliers;

    public String getGroupIdA() {
        return groupIdA;
    }

    public void setGroupIdA(String groupIdA) {
        this.groupIdA = groupIdA;
    }

    public String getGroupIdAName() {
        return groupIdAName;
    }

    public void setGroupIdAName(String groupIdAName) {
        this.groupIdAName = groupIdAName;
    }

    /**
     * Returns the stored list itself, which is null until set, so edits through it change this
     * object.
     */
    public List<HKSupplierBean> getSuppliers() {
        return suppliers;
    }

    public void setSuppliers(List<HKSupplierBean> suppliers) {
        this.suppliers = suppliers;
    }
}
