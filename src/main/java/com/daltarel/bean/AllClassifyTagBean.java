/*
 * Response holder for the classify filter. classTree is a list of option groups, each one a list
 * of ClassTreeBean, and templateTypeList holds the design types. The getters and setters read and
 * write the fields unchanged. A field that is absent stays null, or 0 for numbers.
 */
package com.daltarel.bean;

import java.util.List;

/**
 * 分类筛选：classTree按下标分组（0分类，1用途，3行业），templateTypeList为设计类型
 */
public class AllClassifyTagBean {

    private List<List<ClassTreeBean>> classTree;
    private List<TemplateTypeListBean> templateTypeList;

    public List<List<ClassTreeBean>> getClassTree() {
        return classTree;
    }

    public void setClassTree(List<List<ClassTreeBean>> classTree) {
        this.classTree = classTree;
    }

    public List<TemplateTypeListBean> getTemplateTypeList() {
        return templateTypeList;
    }

    public void setTemplateTypeList(List<TemplateTypeListBean> templateTypeList) {
        this.templateTypeList = templateTypeList;
    }

    /**
     * One option of a group. id is an int and classId is a string, so the two are not
     * interchangeable.
     */
    public static class ClassTreeBean {

        private int id;
        private String name;
        private String classId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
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
    }

    /**
     * One design type, with its type kept as a string.
     */
    public static class TemplateTypeListBean {

        private String name;
        private String type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
