/*
 * Extends UserInfo with a member name and password as public fields.
 */
package com.lannorio.sdk.base.entity;

public class MemberBaseInfo extends UserInfo {
    public String memberName;
    public String password;
}
