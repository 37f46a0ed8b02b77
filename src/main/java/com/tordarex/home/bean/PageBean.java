package com.tordarex.home.bean;

/**
 * 本地的分页状态: pageIndex 是已经加载到的页码 (0 表示还没有加载)
 */
public class PageBean {
    public int pageIndex;
    public int pageSize = 10;
    public int pageCount;
    public int pageItemCount;

    public boolean hasNext() {
        return pageIndex < pageCount;
    }

    public void reset() {
        pageIndex = 0;
        pageCount = 0;
        pageItemCount = 0;
    }

    /**
     * 记下服务器返回的分页信息
     */
    public void setPage(Page page) {
        if (page == null) {
            return;
        }
        if (page.getPageIndex() != null) {
            pageIndex = page.getPageIndex();
        }
        if (page.getPageSize() != null) {
            pageSize = page.getPageSize();
        }
        if (page.getPageCount() != null) {
            pageCount = page.getPageCount();
        }
        if (page.getPageItemCount() != null) {
            pageItemCount = page.getPageItemCount();
        }
    }

    public static Page convertToNetPage(PageBean pageBean) {
        Page page = new Page();
        page.setPageIndex(pageBean.pageIndex);
        page.setPageSize(pageBean.pageSize);
        return page;
    }
}
