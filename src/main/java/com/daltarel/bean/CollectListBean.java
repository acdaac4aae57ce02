/*
 * One page of collected templates. list holds this page's items and total is a separate count. The
 * getters and setters read and write fields unchanged. A missing number reads as 0, and a missing
 * list or string reads as null.
 */
package com.daltarel.bean;

import java.util.List;

/**
 * 收藏的模板列表
 */
public class CollectListBean {

    private List<ListBean> list;
    /**
     * total is read as sent and is not derived from list, so it need not equal list.size().
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * pages为页数（视频为毫秒时长），noCollected为已取消收藏
     */
    public static class ListBean {

        private int id;
        private String title;
        private String preview;
        private String small;
        /**
         * templateType is an int code; this class gives no meaning to its values.
         */
        private int templateType;
        private int width;
        private int height;
        /**
         * pages is a string here, while LoginUserTemBeanNew holds pages as an int, so numeric use
         * must parse it first.
         */
        private String pages;
        /**
         * Defaults to false, so an item counts as still collected until setNoCollected(true).
         */
        private boolean noCollected;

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

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public int getTemplateType() {
            return templateType;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getPages() {
            return pages;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        /**
         * The boolean getter is named isNoCollected, so the bean property name is noCollected.
         */
        public boolean isNoCollected() {
            return noCollected;
        }

        public void setNoCollected(boolean noCollected) {
            this.noCollected = noCollected;
        }
    }
}
