/*
 * Three-level model of the category page. The top list holds MsgBean main categories, each MsgBean
 * holds SubListBeanX groups, and each group holds SubListBean entries. The two nested lists use
 * the same field name sub_list, so they are told apart only by depth and element type. All fields
 * are plain properties with getters and setters and start as null or 0.
 */
package com.daltarel.common.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 分类页：左侧大类，右侧分组，分组里是入口
 */
public class GpMainBean {

    /**
     * Main categories in the order given; null until set.
     */
    private List<MsgBean> list;

    public List<MsgBean> getList() {
        return list;
    }

    public void setList(List<MsgBean> list) {
        this.list = list;
    }

    public static class MsgBean {

        private int id;
        private String title;
        /**
         * Groups of this category; the same name sub_list is used one level down with a different
         * element type.
         */
        private List<SubListBeanX> sub_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SubListBeanX> getSub_list() {
            return sub_list;
        }

        public void setSub_list(List<SubListBeanX> sub_list) {
            this.sub_list = sub_list;
        }

        /**
         * One group on the right side: a title and its entries.
         */
        public static class SubListBeanX {

            private String title;
            private List<SubListBean> sub_list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<SubListBean> getSub_list() {
                return sub_list;
            }

            public void setSub_list(List<SubListBean> sub_list) {
                this.sub_list = sub_list;
            }

            /**
             * 入口：scene_id不为0时进场景，否则keyword、style，最后按分类classX
             */
            public static class SubListBean {

                private int id;
                private String title;
                private String preview;
                /**
                 * An int, so it is 0 until set; per the class comment, 0 falls through to keyword,
                 * then style, then classX.
                 */
                private int scene_id;
                private String keyword;
                private String style;
                /**
                 * class is a Java keyword, so the field is named classX and mapped back to the key
                 * class through Gson's SerializedName.
                 */
                @SerializedName("class")
                private String classX;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPreview() {
                    return preview;
                }

                public void setPreview(String preview) {
                    this.preview = preview;
                }

                public int getScene_id() {
                    return scene_id;
                }

                public void setScene_id(int scene_id) {
                    this.scene_id = scene_id;
                }

                public String getKeyword() {
                    return keyword;
                }

                public void setKeyword(String keyword) {
                    this.keyword = keyword;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getClassX() {
                    return classX;
                }

                public void setClassX(String classX) {
                    this.classX = classX;
                }
            }
        }
    }
}
