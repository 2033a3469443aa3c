/*
 * Search filters sent as the single JSON argument of getSearchScenicSpotList. Gson reads the
 * fields directly, so there are only setters. pageSize has no setter and stays 20, and pageIndex
 * starts at 0 unless set.
 */
package com.solrolio.net.net.common.dto;

public class SearchScenicSpotDto {
    private boolean international;
    private boolean userUpload;
    private String keyword;
    private String tag;
    private int pageIndex;
    private int pageSize = 20;

    public void setInternational(boolean international) {
        this.international = international;
    }

    public void setUserUpload(boolean userUpload) {
        this.userUpload = userUpload;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
