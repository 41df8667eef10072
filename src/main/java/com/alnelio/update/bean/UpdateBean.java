/*
 * Holds an update-check response: an error code plus datas.version, which carries the apk URL,
 * size, type and release notes. It has getters only, so its values come from outside the
 * constructor.
 */
package com.alnelio.update.bean;

public class UpdateBean {
    private int errorCode;
    private DatasBean datas;

    public int getErrorCode() {
        return errorCode;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private VersionBean version;

        public VersionBean getVersion() {
            return version;
        }

        /**
         * The fields UpdateDialog.show takes as type, content and apkUrl.
         */
        public static class VersionBean {
            private String apkURl;
            private String size;
            private String type;
            private String content;

            public String getApkURl() {
                return apkURl;
            }

            public String getSize() {
                return size;
            }

            public String getType() {
                return type;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
