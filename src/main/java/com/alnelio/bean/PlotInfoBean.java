/*
 * Holds the single-plot reply from getPlotInfo: errorCode, info and, under datas, the farmland
 * entry as a PlotBean, which is null when nothing fills it.
 */
package com.alnelio.bean;

public class PlotInfoBean {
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
        private PlotBean farmland;

        public PlotBean getFarmland() {
            return farmland;
        }
    }
}
