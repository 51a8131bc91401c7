/*
 * Summarizes invoice details as two counts kept as strings plus a list of per-invoice entries,
 * each with a destination email and a status code string.
 */
package com.dorvevex.xjy.model.entity;

import java.util.List;

/**
 * 发票详情（Invoice/invoiceDetails）：张数、订单数和各张发票的邮箱与状态。
 */
public class InvoiceDetailBean {
    /**
     * Counts are text: they display directly but need parsing before any arithmetic.
     */
    private String invoice_count;
    private String order_count;
    /**
     * Nothing here initializes the list, so it stays null until setDetails is called.
     */
    private List<DetailsBean> details;

    public String getInvoice_count() {
        return invoice_count;
    }

    public void setInvoice_count(String invoice_count) {
        this.invoice_count = invoice_count;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * 一张发票：status 1正常 3已申请 4已开票 9删除。
     */
    public static class DetailsBean {
        private String email;
        /**
         * Status is compared as text, e.g. "4" rather than 4.
         */
        private String status;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
