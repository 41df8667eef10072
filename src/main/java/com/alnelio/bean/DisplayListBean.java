/*
 * Holds a reply that lists demo entries under datas, each with an id, name, address, creation
 * time, demo time and state as strings, plus the error code and info text.
 */
package com.alnelio.bean;

import java.util.List;
import java.io.Serializable;

public class DisplayListBean {
    private int errorCode;
    private String info;
    private DatasBean datas;

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * DatasBean has no toString, unlike the entries it holds, so logging it prints only the class
     * name and hash.
     */
    public static class DatasBean {
        /**
         * Declared as List rather than ArrayList, so the concrete list type depends on whatever
         * fills it.
         */
        private List<DemoListBean> demoList;

        public List<DemoListBean> getDemoList() {
            return demoList;
        }

        /**
         * Serializable, so one entry can be passed to another screen. It has no explicit
         * serialVersionUID, so changing fields breaks reading entries serialized before the
         * change.
         */
        public static class DemoListBean implements Serializable {
            private String ID;
            private String name;
            private String address;
            /**
             * Both times are kept as text. String order matches time order only for a fixed-width
             * format, so parse them before sorting or comparing.
             */
            private String creationTime;
            private String demoTime;
            private String state;

            public String getID() {
                return ID;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public String getDemoTime() {
                return demoTime;
            }

            public String getState() {
                return state;
            }

            @Override
            public String toString() {
                return "DemoListBean{ID=" + ID +
                        ", name=" + name +
                        ", address=" + address +
                        ", creationTime=" + creationTime +
                        ", demoTime=" + demoTime +
                        ", state=" + state + "}";
            }
        }
    }
}
