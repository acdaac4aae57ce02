/*
 * Holds a response's user template id and status code, read and written through plain getters and
 * setters.
 */
package com.daltarel.common.bean;

public class CopyTemBean {

    /**
     * user_template_id : xxxx,
     * stat: 200
     */

    private int user_template_id;
    private int stat;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public int getUser_template_id() {
        return user_template_id;
    }

    public void setUser_template_id(int user_template_id) {
        this.user_template_id = user_template_id;
    }
}
