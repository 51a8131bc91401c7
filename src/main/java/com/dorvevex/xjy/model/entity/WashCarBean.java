/*
 * Holds one nearby wash shop as strings: name, address, open-state text, coordinates, a bookable
 * flag and machine id.
 */
package com.dorvevex.xjy.model.entity;

/**
 * 附近的洗车店（Washshop/washcarList）。type为"1"可预约。
 */
public class WashCarBean {
    private String shop_name;
    private String address;
    /**
     * Stored as given, with no mapping to a fixed set of values here.
     */
    private String is_yy;   //营业状态
    /**
     * Coordinates are text, so both must be parsed before use as a map position, and blank values
     * will not parse.
     */
    private String lat;
    private String lon;
    /**
     * Only "1" has a stated meaning; compared as text, any other value, including null, fails that
     * check.
     */
    private String type;
    private String mc_id;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_yy() {
        return is_yy;
    }

    public void setIs_yy(String is_yy) {
        this.is_yy = is_yy;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMc_id() {
        return mc_id;
    }

    public void setMc_id(String mc_id) {
        this.mc_id = mc_id;
    }
}
