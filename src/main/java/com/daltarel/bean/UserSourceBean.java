/*
 * Mutable holder of a source string, an int stat that defaults to 0 and an ip string, each with
 * one unchecked getter and setter.
 */
package com.daltarel.bean;

public class UserSourceBean {
    private String user_source;
    private int stat;
    private String ip;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public String getUser_source() {
        return user_source;
    }

    public void setUser_source(String user_source) {
        this.user_source = user_source;
    }
}
