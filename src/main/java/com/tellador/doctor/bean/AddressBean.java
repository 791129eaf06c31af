/*
 * Three nested levels with the same shape: each holds a name, and the upper two also hold a list
 * of the next level. There are only getters, so values come from parsing JSON into these field
 * names. A sub list that is absent from the data stays null.
 */
package com.tellador.doctor.bean;

import java.util.List;

/**
 * assets/city.json 中的省，sub 为其下的市，市的 sub 为县
 */
public class AddressBean {
    private String name;
    private List<SubBeanX> sub;

    public String getName() {
        return name;
    }

    public List<SubBeanX> getSub() {
        return sub;
    }

    public static class SubBeanX {
        private String name;
        private List<SubBean> sub;

        public String getName() {
            return name;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public static class SubBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
