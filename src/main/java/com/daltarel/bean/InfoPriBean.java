package com.daltarel.bean;

public class InfoPriBean {
    /**
     * Package-private, so code in com.daltarel.bean can set it without setSelected.
     */
    boolean isSelected;


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
