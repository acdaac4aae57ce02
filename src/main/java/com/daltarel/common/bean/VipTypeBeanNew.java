/*
 * A single list of member types, each holding a display name and a type value.
 */
package com.daltarel.common.bean;

import java.util.List;

/**
 * 所有会员类型
 */
public class VipTypeBeanNew {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String name;
        /**
         * vipType is a String here, while LoginInfoSaveBean keeps vip_type as an int, so comparing
         * the two needs a conversion.
         */
        private String vipType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVipType() {
            return vipType;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }
    }
}
