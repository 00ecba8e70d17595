package com.lannorio.sdk.base.entity;

/**
 * 支付方式的配置
 */
public class PayConfigInfo {
}
