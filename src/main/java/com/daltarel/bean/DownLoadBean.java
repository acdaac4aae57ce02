/*
 * Status reply for a download job. jobObj carries the job's stat and pathAll beside the top-level
 * path.
 */
package com.daltarel.bean;

import java.util.List;

/**
 * 下载合成状态：jobObj.stat为12时完成，path为文件（或压缩包）地址
 */
public class DownLoadBean {

    private String path;
    private JobObjBean jobObj;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public JobObjBean getJobObj() {
        return jobObj;
    }

    public void setJobObj(JobObjBean jobObj) {
        this.jobObj = jobObj;
    }

    public static class JobObjBean {

        private int stat;
        /**
         * pathAll is a list of strings separate from path, and either one is null when absent.
         */
        private List<String> pathAll;

        public int getStat() {
            return stat;
        }

        public void setStat(int stat) {
            this.stat = stat;
        }

        public List<String> getPathAll() {
            return pathAll;
        }

        public void setPathAll(List<String> pathAll) {
            this.pathAll = pathAll;
        }
    }
}
