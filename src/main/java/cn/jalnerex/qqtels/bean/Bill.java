/*
 * Carries a bill number that is set once in the constructor and read through getNo.
 */
package cn.jalnerex.qqtels.bean;

/**
 * 选中的单据，单据选择界面通过 EventBus 发出
 */
public class Bill {

    private String no; // 单号

    public Bill(String no) {
        this.no = no;
    }

    public String getNo() {
        return no;
    }
}
