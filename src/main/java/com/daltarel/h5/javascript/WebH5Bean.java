/*
 * Read-only form of a page message: type picks the action and data carries its parameters, all
 * strings with getters only. A key the page omits reads as null. A message with no data object
 * makes getData return null, so callers check it before reading it.
 */
package com.daltarel.h5.javascript;

/**
 * 页面通过 onWebMessage 发来的消息：type 决定动作，data 是动作的参数。
 */
public class WebH5Bean {

    private String type;
    private WebH5DataBean data;

    public String getType() {
        return type;
    }

    public WebH5DataBean getData() {
        return data;
    }

    /**
     * This nested type field is separate from the outer one; AiActivity reads only the outer type.
     */
    public static class WebH5DataBean {
        private String id;
        private String type;
        private String url;
        private String target;
        private String utid;
        private String keyword;
        private String sortType;
        private String classId;
        private String extras;
        /**
         * top_id keeps its underscore, so the field name matches the key the page sends.
         */
        private String top_id;
        private String style;
        private String h5Url;
        private String title;
        private String preview;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getTarget() {
            return target;
        }

        public String getUtid() {
            return utid;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getSortType() {
            return sortType;
        }

        public String getClassId() {
            return classId;
        }

        public String getExtras() {
            return extras;
        }

        public String getTop_id() {
            return top_id;
        }

        public String getStyle() {
            return style;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getTitle() {
            return title;
        }

        public String getPreview() {
            return preview;
        }
    }
}
