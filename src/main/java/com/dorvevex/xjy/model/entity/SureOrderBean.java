/*
 * Mutable data holder for an order confirmation, made only of fields with getters and setters and
 * no logic of its own. Two nested static classes group per-item values: TimeBean holds three
 * strings and NowPriceBean three doubles, one each for wash, foam and cleaner. Setters store
 * whatever they are given without checks, so values are only as valid as the caller makes them.
 */
package com.dorvevex.xjy.model.entity;

public class SureOrderBean {


    private String offer;
    private String calories;   //返还热量
    private String energy;    //节约能源
    /**
     * Starts null; set a TimeBean before reading wash, foam or cleaner through it, or the read
     * throws NullPointerException.
     */
    private TimeBean time;
    private NowPriceBean now_price;
    /**
     * Separate from methods below and, unlike it, starts null.
     */
    private String method;
    /**
     * Defaults to "3", so getMethods returns "3" until setMethods is called.
     */
    private String methods = "3";
    /**
     * Likewise defaults to "0" until setMethods_id is called.
     */
    private String methods_id = "0";

    /**
     * Both prices start at 0.0. Nothing here links all_price to real_price or to the NowPriceBean
     * amounts, so callers must set each one.
     */
    private double all_price;
    private double real_price;

    public double getReal_price() {
        return real_price;
    }

    public void setReal_price(double real_price) {
        this.real_price = real_price;
    }

    public String getMethods() {
        return methods;
    }

    public void setMethods(String methods) {
        this.methods = methods;
    }

    public String getMethods_id() {
        return methods_id;
    }

    public void setMethods_id(String methods_id) {
        this.methods_id = methods_id;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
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

    public TimeBean getTime() {
        return time;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    public NowPriceBean getNow_price() {
        return now_price;
    }

    public void setNow_price(NowPriceBean now_price) {
        this.now_price = now_price;
    }

    public double getAll_price() {
        return all_price;
    }

    public void setAll_price(double all_price) {
        this.all_price = all_price;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }


    /**
     * Fields start as empty strings, not null, so getters return "" until they are set.
     */
    public static class TimeBean {
        private String wash = "";
        private String foam = "";
        private String cleaner = "";

        public String getWash() {
            return wash;
        }

        public void setWash(String wash) {
            this.wash = wash;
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
    }

    /**
     * Prices start at 0.0 and are not summed here.
     */
    public static class NowPriceBean {
        private double wash_price;
        private double foam_price;
        private double cleaner_price;

        public double getWash_price() {
            return wash_price;
        }

        public void setWash_price(double wash_price) {
            this.wash_price = wash_price;
        }

        public double getFoam_price() {
            return foam_price;
        }

        public void setFoam_price(double foam_price) {
            this.foam_price = foam_price;
        }

        public double getCleaner_price() {
            return cleaner_price;
        }

        public void setCleaner_price(double cleaner_price) {
            this.cleaner_price = cleaner_price;
        }
    }
}
