/*
 * Models a template category listing. classList maps each category id key to a DataBean holding
 * the same id and its display name, and recommendSort lists those ids in display order.
 * newClassXCXRecommend maps a key to a list of strings. An ordered list comes from looking each
 * recommendSort id up in classList, and an id with no entry there yields null from the map.
 */
package com.daltarel.common.bean;

import java.util.List;
import java.util.Map;

public class TempListDetailBean {


    /**
     * classList : {"50":{"id":"50","className":"企业宣传"},"47":{"id":"47","className":"节日节气"},"48":{"id":"48","className":"裂变营销"},"49":{"id":"49","className":"集卡引流"},"76":{"id":"76","className":"今日热点"},"61":{"id":"61","className":"活动通知"},"60":{"id":"60","className":"生日祝福"},"78":{"id":"78","className":"营销活动"},"53":{"id":"53","className":"上新推广"},"56":{"id":"56","className":"特色门店"},"58":{"id":"58","className":"图片文字"},"54":{"id":"54","className":"商品拼团"},"55":{"id":"55","className":"每日补卡"},"75":{"id":"75","className":"朋友圈"},"63":{"id":"63","className":"预约提醒"},"64":{"id":"64","className":"出行提示"},"77":{"id":"77","className":"知识教育"},"74":{"id":"74","className":"收款提醒"}}
     * recommendSort : ["78","75","76","77","74","47","63","60","50","53","54","64","56","55","58","61","48","49"]
     */

    private Map<String, DataBean> classList;
    /**
     * Entries are String keys of classList, e.g. "78" first in the sample, not positions in it.
     */
    private List<String> recommendSort;

    /**
     * Stays null unless set, like the other collections here; the getters never substitute an
     * empty map or list.
     */
    private Map<String, List<String>> newClassXCXRecommend;

    public Map<String, DataBean> getClassList() {
        return classList;
    }

    public void setClassList(Map<String, DataBean> classList) {
        this.classList = classList;
    }

    public List<String> getRecommendSort() {
        return recommendSort;
    }

    public void setRecommendSort(List<String> recommendSort) {
        this.recommendSort = recommendSort;
    }

    public Map<String, List<String>> getNewClassXCXRecommend() {
        return newClassXCXRecommend;
    }

    public void setNewClassXCXRecommend(Map<String, List<String>> newClassXCXRecommend) {
        this.newClassXCXRecommend = newClassXCXRecommend;
    }

    /**
     * Each entry repeats its own map key as id. The constructor lets code build entries directly,
     * e.g. new DataBean("50", name).
     */
    public static class DataBean {
        /**
         * id : 50
         * className : 企业宣传
         */

        private String id;
        private String className;

        public DataBean(String id, String className) {
            this.id = id;
            this.className = className;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        /**
         * Quotes className but not id.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", className='" + className + '\'' +
                    '}';
        }
    }
}
