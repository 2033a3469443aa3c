/*
 * A scenic spot from getSearchScenicSpotList. Being Serializable, it can be put in an Intent or
 * Bundle. openType chooses between the ways OpenTypeEnum names, vip marks a spot that needs VIP,
 * and the coordinates and panoId place the spot.
 */
package com.solrolio.net.net.common.vo;

import com.solrolio.net.net.common.dto.OpenTypeEnum;

import java.io.Serializable;

public class ScenicSpotVO implements Serializable {
    private String title;
    private String poster;
    private String url;
    private boolean vip;
    private OpenTypeEnum openType;
    private double latitude;
    private double longitude;
    private String panoId;

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVip() {
        return vip;
    }

    public OpenTypeEnum getOpenType() {
        return openType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPanoId() {
        return panoId;
    }
}
