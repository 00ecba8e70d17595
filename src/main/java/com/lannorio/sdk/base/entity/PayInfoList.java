/*
 * Groups one payment method's name and config with its list of detail entries, exposed as public
 * fields and also through bean-style getters and setters.
 */
package com.lannorio.sdk.base.entity;

import java.util.List;

public class PayInfoList {
    public String pay_way;
    public PayConfigInfo pay_way_config;
    /**
     * Detail entries for this pay_way; null until set.
     */
    public List<PayInfoDetail> list;

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public PayConfigInfo getPay_way_config() {
        return pay_way_config;
    }

    public void setPay_way_config(PayConfigInfo pay_way_config) {
        this.pay_way_config = pay_way_config;
    }

    public List<PayInfoDetail> getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
