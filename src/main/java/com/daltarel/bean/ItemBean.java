/*
 * Mutable filter option. Every string field starts null and changes only through its setter.
 */
package com.daltarel.bean;

/**
 * One option of the classify filter popup: its id, display name, the class id it selects, and
 * whether it is selected.
 */
public class ItemBean {
    private String id;
    private String name;
    private String classId;
    /**
     * Starts false, so a new ItemBean is unselected until setSelected(true) is called.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
