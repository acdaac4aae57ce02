/*
 * One page of the user's cloud designs. list holds the items, total one count and asset_count
 * another. Each ListBean carries a design's images, size, page count, review status and video job
 * fields as sent, plus isvideoDown, which is written through its setter. The getters and setters
 * read and write fields unchanged, with a missing number reading as 0.
 */
package com.daltarel.bean;

import java.util.List;

/**
 * “我的设计”列表（云端模板），total为总数，asset_count为素材数
 */
public class LoginUserTemBeanNew {

    /**
     * list and total are separate fields; nothing here keeps total equal to list.size().
     */
    private List<ListBean> list;
    private int total;
    /**
     * Keeps the snake_case name, so its accessors are getAsset_count and setAsset_count.
     */
    private int asset_count;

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

    public int getAsset_count() {
        return asset_count;
    }

    public void setAsset_count(int asset_count) {
        this.asset_count = asset_count;
    }

    /**
     * checkStatus：0未发布，1被驳回，2审核中，4已通过；state/progress为视频合成状态和进度
     */
    public static class ListBean {

        private int id;
        private String title;
        private String preview;
        private String small;
        private int templateType;
        private int width;
        private int height;
        /**
         * pages is an int here, while CollectListBean.ListBean holds it as a string.
         */
        private int pages;
        /**
         * created is kept as the string sent, unparsed.
         */
        private String created;
        /**
         * Defaults to 0, which the class comment lists as 未发布, so a reply without this field reads
         * as unpublished.
         */
        private int checkStatus;
        private int pv;
        private int form;
        /**
         * state and progress default to 0 when they are absent.
         */
        private int state;
        private int progress;
        /**
         * shareLink is null when the reply omits it.
         */
        private String shareLink;
        /**
         * Starts false for every item, since it is not filled from the reply.
         */
        private boolean isvideoDown;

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

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public int getPv() {
            return pv;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public int getForm() {
            return form;
        }

        public void setForm(int form) {
            this.form = form;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        /**
         * 本地标记：在“更多操作”里选中过该项（不是接口字段）
         */
        public void setIsvideoDown(boolean isvideoDown) {
            this.isvideoDown = isvideoDown;
        }
    }
}
