/*
 * Holds one entry's title, chosen state and class id, all fixed at construction; with no setters,
 * changing the chosen state means building a new entry.
 */
package com.daltarel.common.view.chooseView;

/**
 * One entry of the classify choose bar: its title, whether it is drawn as chosen, and the class
 * id it filters by.
 */
public class ChooseBean {
    private String title;
    private boolean choose;
    private String classId;

    public ChooseBean(String title, boolean choose, String classId) {
        this.title = title;
        this.choose = choose;
        this.classId = classId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChoose() {
        return choose;
    }

    public String getClassId() {
        return classId;
    }
}
