/*
 * Holds only a status code, with a getter and setter.
 */
package com.daltarel.common.bean;

public class DelTemBean {

    /**
     * stat : 200
     */

    private int stat;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
