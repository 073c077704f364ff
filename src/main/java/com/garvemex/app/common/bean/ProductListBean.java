/*
 * Pairs one page of ProList entries with its Page object; both are stored as given and start null,
 * so a caller must check either before use.
 */
package com.garvemex.app.common.bean;

import java.util.List;

public class ProductListBean {
    private List<ProList> proList;
    private Page page;

    public void setProList(List<ProList> proList) {
        this.proList = proList;
    }

    public List<ProList> getProList() {
        return proList;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public Page getPage() {
        return page;
    }

}
