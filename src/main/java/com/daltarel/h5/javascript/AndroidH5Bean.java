/*
 * A message the app builds through setters and sends to the page. The nested types carry the event
 * details, and resource lists finished images by id, url and size.
 */
package com.daltarel.h5.javascript;

import java.util.List;

/**
 * App 通过 onAndroidMessage 发给页面的消息：type 是事件，p 是平台，data 是事件的内容。
 */
public class AndroidH5Bean {

    private String type;
    private String p;
    private AndroidH5InfoBean data;

    public void setType(String type) {
        this.type = type;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setData(AndroidH5InfoBean data) {
        this.data = data;
    }

    /**
     * The event content: an id, a type of its own separate from the outer one, and the list of
     * images.
     */
    public static class AndroidH5InfoBean {
        private String id;
        private String type;
        private List<AndroidH5ImgInfoBean> resource;

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setResource(List<AndroidH5ImgInfoBean> resource) {
            this.resource = resource;
        }
    }

    /**
     * 上传完成的图片
     */
    public static class AndroidH5ImgInfoBean {
        private String id;
        private String url;
        private String width;
        private String height;

        public void setId(String id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
