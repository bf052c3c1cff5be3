/*
 * Pairs a list of ContactsRowsBean rows with a separate int total.
 */
package cn.jalnerex.qqtels.bean;

import java.util.List;

public class Contact {

    /**
     * total is set on its own and is never computed from rows, so it can differ from rows.size().
     * It defaults to 0.
     */
    private int total;
    private List<ContactsRowsBean> rows;

    public Contact(List<ContactsRowsBean> rows) {
        this.rows = rows;
    }

    public Contact() {
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ContactsRowsBean> getRows() {
        return rows;
    }

    public void setRows(List<ContactsRowsBean> rows) {
        this.rows = rows;
    }

}
