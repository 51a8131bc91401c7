/*
 * Mutable holder for washing, foam and cleaner entries with their prices, a numeric indication, a
 * total and an off_on value, exposed only through getters and setters with no logic.
 */
package com.dorvevex.xjy.model.entity;

public class WashingBean {
    /**
     * The three prices are kept as strings while all_money is a double, so any parsing or summing
     * must happen in the caller.
     */
    private String cleaner_price;
    private String foam_price;
    private String washing_price;
    /**
     * Starts at 0 when never set, while the string fields start null.
     */
    private int indication;
    private String washing;
    private String foam;
    private String cleaner;
    /**
     * Starts at 0.0 and is not derived from the price strings.
     */
    private double all_money;
    private String off_on;

    public String getFoam_price() {
        return foam_price;
    }

    public void setFoam_price(String foam_price) {
        this.foam_price = foam_price;
    }

    public String getCleaner_price() {
        return cleaner_price;
    }

    public void setCleaner_price(String cleaner_price) {
        this.cleaner_price = cleaner_price;
    }

    public String getWashing_price() {
        return washing_price;
    }

    public void setWashing_price(String washing_price) {
        this.washing_price = washing_price;
    }

    public int getIndication() {
        return indication;
    }

    public void setIndication(int indication) {
        this.indication = indication;
    }

    public String getWashing() {
        return washing;
    }

    public void setWashing(String washing) {
        this.washing = washing;
    }

    public String getFoam() {
        return foam;
    }

    public void setFoam(String foam) {
        this.foam = foam;
    }

    public String getCleaner() {
        return cleaner;
    }

    public void setCleaner(String cleaner) {
        this.cleaner = cleaner;
    }

    public double getAll_money() {
        return all_money;
    }

    public void setAll_money(double all_money) {
        this.all_money = all_money;
    }

    public String getOff_on() {
        return off_on;
    }

    public void setOff_on(String off_on) {
        this.off_on = off_on;
    }
}
