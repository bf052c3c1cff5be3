/*
 * One page of a paged reply. total counts all rows, while rows holds only this page's entries, so
 * rows.size() can be smaller than total.
 */
package cn.jalnerex.qqtels.bean;

import java.util.List;

/**
 * 询价单列表的返回: 总条数和本页的行.
 */
public class PurchaseBean {

    private int total;
    private List<PurchaseV2Bean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PurchaseV2Bean> getRows() {
        return rows;
    }

    public void setRows(List<PurchaseV2Bean> rows) {
        this.rows = rows;
    }
}
