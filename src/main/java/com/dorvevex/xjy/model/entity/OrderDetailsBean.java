/*
 * Holds full details for one wash order as strings: shop and location, machine id, per-service
 * durations and charges, calorie, energy and saving figures, discount info, order type, timestamps
 * and status codes. Its duration and charge pairs fit the name, value and money shape of
 * WashCarRecordBean.
 */
package com.dorvevex.xjy.model.entity;

/**
 * 订单详情（Order/orderDetails）。时间都是秒。
 */
public class OrderDetailsBean {
    private String orderid;
    private String shop_name;
    private String address;
    /**
     * Latitude and longitude are text, so both must be parsed before building a map position, and
     * a blank value will not parse.
     */
    private String lat;
    private String lon;
    private String mc_id;
    private String money;
    private String pay_money;
    /**
     * A raw count of seconds, e.g. "90" formats as one minute thirty seconds.
     */
    private String washing;   //水枪时长
    /**
     * Charge for the water gun time, as text that needs parsing before any sum.
     */
    private String washing_money;
    /**
     * Foam time, in the same seconds unit as washing.
     */
    private String foam;   //泡沫时长
    private String foam_money;
    /**
     * Vacuum time, also in seconds.
     */
    private String cleaner;   //吸尘时长
    private String cleaner_money;
    /**
     * Stored as given, with no unit conversion here.
     */
    private String calories;   //消耗卡路里
    private String energy;   //节能减排
    /**
     * Saved amount, as text.
     */
    private String offer;   //节省
    /**
     * Compare with "0" to detect that no discount applies; discount then carries no meaning.
     */
    private String is_dis;   //0无优惠
    private String discount;   //优惠方式
    private String w_type;   //1实时下单 2预约洗车
    /**
     * Seconds as text, like update_time and pay_time, so millisecond APIs need it multiplied by
     * 1000, e.g. 1600000000 becomes 1600000000000.
     */
    private String create_time;
    private String update_time;
    private String pay_time;
    /**
     * Only the value "0" has a stated meaning.
     */
    private String button;   //0查看进程
    private String status;   //1待支付 2已完成 3开票中 4已删除
    /**
     * Code 9 is set apart from the three payment channels.
     */
    private String pay_type;   //1微信 2支付宝 3余额 9取消

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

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

    public String getMc_id() {
        return mc_id;
    }

    public void setMc_id(String mc_id) {
        this.mc_id = mc_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getWashing() {
        return washing;
    }

    public void setWashing(String washing) {
        this.washing = washing;
    }

    public String getWashing_money() {
        return washing_money;
    }

    public void setWashing_money(String washing_money) {
        this.washing_money = washing_money;
    }

    public String getFoam() {
        return foam;
    }

    public void setFoam(String foam) {
        this.foam = foam;
    }

    public String getFoam_money() {
        return foam_money;
    }

    public void setFoam_money(String foam_money) {
        this.foam_money = foam_money;
    }

    public String getCleaner() {
        return cleaner;
    }

    public void setCleaner(String cleaner) {
        this.cleaner = cleaner;
    }

    public String getCleaner_money() {
        return cleaner_money;
    }

    public void setCleaner_money(String cleaner_money) {
        this.cleaner_money = cleaner_money;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getIs_dis() {
        return is_dis;
    }

    public void setIs_dis(String is_dis) {
        this.is_dis = is_dis;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getW_type() {
        return w_type;
    }

    public void setW_type(String w_type) {
        this.w_type = w_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
