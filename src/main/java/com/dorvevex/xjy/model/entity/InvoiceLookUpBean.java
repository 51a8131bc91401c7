/*
 * Holds one saved invoice header in seven string fields: title, tax number, delivery email,
 * registered address and phone, bank and account, with plain accessors and no validation.
 */
package com.dorvevex.xjy.model.entity;

/**
 * 发票抬头详情（InvoiceRise/invoiceRiseDetails）。r_adddress按接口的拼写。
 */
public class InvoiceLookUpBean {
    private String title;   //抬头
    private String ti_num;   //纳税人识别号
    private String email;
    /**
     * Only this field's accessors carry this spelling, so callers must use getR_adddress and
     * setR_adddress.
     */
    private String r_adddress;   //注册地址
    private String r_tel;   //注册电话
    private String bank;   //开户行
    /**
     * Kept as a string, so leading zeros and long digit runs survive where a numeric type would
     * drop them or overflow.
     */
    private String b_account;   //银行账号

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTi_num() {
        return ti_num;
    }

    public void setTi_num(String ti_num) {
        this.ti_num = ti_num;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getR_adddress() {
        return r_adddress;
    }

    public void setR_adddress(String r_adddress) {
        this.r_adddress = r_adddress;
    }

    public String getR_tel() {
        return r_tel;
    }

    public void setR_tel(String r_tel) {
        this.r_tel = r_tel;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getB_account() {
        return b_account;
    }

    public void setB_account(String b_account) {
        this.b_account = b_account;
    }
}
