/*
 * Mutable holder for an account reply; the activities read status and err_msg from
 * SystemCache.userInfo to choose between success and showing the error.
 */
package com.lannorio.sdk.base.entity;

/**
 * 用户信息：账号接口的返回结果，登录后保存在 SystemCache.userInfo
 */
public class UserInfo {
    /** "ok" 表示成功 */
    public String status;
    public String err_msg;
    /** 失败时的错误码，见 oasisgames_sdk_loginandbind_error_key */
    public String error;
    public String uid;
    public String token;
    /** 1 游客（可绑定）, 2 正式账号 */
    public int type;

    public String serverID;
    public String serverName;
    public String username;
    public String roleID;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
