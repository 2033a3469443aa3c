/*
 * A serializable holder for one place: name, address, city and coordinates, plus uid, info and
 * world flag, which only have setters. Because it is Serializable it can be put into an Intent or
 * Bundle extra, and every field it holds must stay serializable for that to keep working.
 */
package com.solrolio.zhuocaizheng.model;

import java.io.Serializable;

/**
 * A place: a search result, or the user's own position.
 */
public class PoiBean implements Serializable {
    private String uid;
    private String name;
    private String address;
    private String city;
    private String info;
    /**
     * 0.0 until set, so a place whose position was never set reads as 0,0.
     */
    private double latitude;
    private double longitude;
    private boolean world;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setWorld(boolean world) {
        this.world = world;
    }
}
