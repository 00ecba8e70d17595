package com.lannorio.sdk.base.entity;

import java.io.Serializable;

/**
 * 一个充值项：服务器下发，选中后通过 Intent 的 payInfo 传给 OasisSdkPayMironixActivity
 */
public class PayInfoDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    /** Mironix 的支付编码 (BUTTON_ID) */
    public String price_type;
    public int game_coins;
    public String price;
    public String orderId;
}
