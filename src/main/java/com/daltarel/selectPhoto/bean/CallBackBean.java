package com.daltarel.selectPhoto.bean;

/**
 * 上传回调的返回：服务端收到 OSS 上传回调后的应答 {stat, reason, data{id, picUrl, width, height}}
 */
public class CallBackBean {
    private int stat;
    private String reason;
    private DataBean data;

    public int getStat() {
        return stat;
    }

    public String getReason() {
        return reason;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CallBackBean{stat=" + stat + ", reason='" + reason + "', data=" + data + "}";
    }

    public static class DataBean {
        private String id;
        private String picUrl;
        private String width;
        private String height;

        public String getId() {
            return id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        @Override
        public String toString() {
            return "{id='" + id + "', picUrl='" + picUrl + "', width=" + width + ", height=" + height + "}";
        }
    }
}
