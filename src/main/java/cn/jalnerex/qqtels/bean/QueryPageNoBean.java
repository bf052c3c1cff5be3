/*
 * Mutable pair of page counters with no range checks, so keeping pageNo within pageCount is up to
 * the caller.
 */
package cn.jalnerex.qqtels.bean;

/**
 * 分页信息：当前页与总页数
 */
public class QueryPageNoBean {

    private int pageNo;
    private int pageCount;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
