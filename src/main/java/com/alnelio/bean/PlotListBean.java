/*
 * Holds the plot-list reply used by both getFarmLand and getFarmLandByOrderNumber: errorCode, info
 * and a datas wrapper.
 */
package com.alnelio.bean;

import java.util.List;

public class PlotListBean {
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

    public static class DatasBean {
        private List<PlotBean> farmlandList;
        /**
         * There are two lists under different keys, and only the ones a reply carries get filled,
         * so check both for null.
         */
        private List<PlotBean> farmlands;

        public List<PlotBean> getFarmlandList() {
            return farmlandList;
        }

        public List<PlotBean> getFarmlands() {
            return farmlands;
        }
    }
}
