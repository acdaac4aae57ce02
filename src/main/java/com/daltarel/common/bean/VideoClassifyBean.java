/*
 * Video category model with two views of the categories. classList is a flat list of tabs, and
 * classListBox is grouped filters, each group holding its own list. Every field is a plain
 * property, null until set.
 */
package com.daltarel.common.bean;

import java.util.List;

/**
 * 视频分类：标签页classList，分组筛选classListBox
 */
public class VideoClassifyBean {

    /**
     * Name of the category this result describes.
     */
    private String className;
    private List<ClassListBean> classList;
    private List<ClassListBoxBean> classListBox;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    public List<ClassListBoxBean> getClassListBox() {
        return classListBox;
    }

    public void setClassListBox(List<ClassListBoxBean> classListBox) {
        this.classListBox = classListBox;
    }

    /**
     * One tab: a string classId and its display name.
     */
    public static class ClassListBean {

        private String classId;
        private String name;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One filter group: a group name and its options.
     */
    public static class ClassListBoxBean {

        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Holds the same two fields as ClassListBean, name and classId, yet is a separate type, so
         * code cannot pass one where the other is expected.
         */
        public static class ListBean {

            private String name;
            private String classId;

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
        }
    }
}
