/*
 * Holds only a user template id, in camel-case form, with a getter and setter.
 */
package com.daltarel.common.bean;

public class CopyTemBeanNew {

    private int userTemplateId;

    public int getUserTemplateId() {
        return userTemplateId;
    }

    public void setUserTemplateId(int userTemplateId) {
        this.userTemplateId = userTemplateId;
    }
}
