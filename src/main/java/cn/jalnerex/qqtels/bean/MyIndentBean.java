/*
 * Mutable row holding one order number, which BillChoseAdapter shows after a label.
 */
package cn.jalnerex.qqtels.bean;

/**
 * 单据列表的一行
 */
public class MyIndentBean {

    private String orderId; // 单号

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
