/*
 * Wrapper for the internal contact query reply; rows stays null until set.
 */
package cn.jalnerex.qqtels.bean;

import java.util.List;

/**
 * 内部联系人查询的返回：rows 为联系人
 */
public class InteriorRelationBean {

    private List<InteriorRelation2Bean> rows;

    public List<InteriorRelation2Bean> getRows() {
        return rows;
    }

    public void setRows(List<InteriorRelation2Bean> rows) {
        this.rows = rows;
    }
}
