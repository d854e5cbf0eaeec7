/*
 * Plain objects for the applet-list reply: an envelope with the status and a list of applets, each
 * applet holding its list of entrances. Entrances can be ordered with Collections.sort or similar
 * through their compareTo. Envelope fields have only getters; the setters change only the per-user
 * state of an entrance and the applet's package key.
 */
package com.selvilia.zwt.platform.been;

import java.util.List;

/**
 * 小程序列表: {"success":true,"statusCode":200,"errMsg":null,"body":[{"dataKey","uniId",
 * "programName","versionDataKey","programEntranceList":[{"dataKey","name","programUrl",
 * "themeColor","img","showIndex":"1","showInHome":true,"sort":0}]}]}
 */
public class AppletsListBeen {
    private boolean success;
    private int statusCode;
    private String errMsg;
    /**
     * May be null when the reply carries no body, so callers should check before iterating.
     */
    private List<AppletsBeen> body;

    public boolean isSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<AppletsBeen> getBody() {
        return body;
    }

    /**
     * 小程序
     */
    public static class AppletsBeen {
        private String dataKey;
        /** uni 小程序 appid, also the name of its .wgt file */
        private String uniId;
        private String programName;
        /** fileKey of the current .wgt package */
        private String versionDataKey;
        /**
         * Kept in reply order. Any display order comes from sorting with
         * AppletsEntranceBeen.compareTo.
         */
        private List<AppletsEntranceBeen> programEntranceList;

        public String getDataKey() {
            return dataKey;
        }

        public String getUniId() {
            return uniId;
        }

        public String getProgramName() {
            return programName;
        }

        public String getVersionDataKey() {
            return versionDataKey;
        }

        /**
         * The only setter on an applet. It lets the client record a different package key after
         * the reply is read.
         */
        public void setVersionDataKey(String versionDataKey) {
            this.versionDataKey = versionDataKey;
        }

        public List<AppletsEntranceBeen> getProgramEntranceList() {
            return programEntranceList;
        }
    }

    /**
     * 小程序入口. Sorts by showIndex as a number, ascending, then by the saved order sort.
     */
    public static class AppletsEntranceBeen implements Comparable<AppletsEntranceBeen> {
        private String dataKey;
        private String name;
        /** 启动页面路径, may be empty */
        private String programUrl;
        private String themeColor;
        private String img;
        /** "1" 常用(首页显示), "0" 其他 */
        private String showIndex;
        /**
         * showInHome and showIndex have separate setters, and nothing in this class keeps the two
         * in step.
         */
        private boolean showInHome;
        /** 用户保存的排序 */
        private int sort;
        /** 以下两项由客户端从所属小程序填入 */
        private String uniId;
        private String parentDataKey;

        public String getDataKey() {
            return dataKey;
        }

        public String getName() {
            return name;
        }

        public String getProgramUrl() {
            return programUrl;
        }

        public String getThemeColor() {
            return themeColor;
        }

        public String getImg() {
            return img;
        }

        public String getShowIndex() {
            return showIndex;
        }

        public void setShowIndex(String showIndex) {
            this.showIndex = showIndex;
        }

        public boolean isShowInHome() {
            return showInHome;
        }

        public void setShowInHome(boolean showInHome) {
            this.showInHome = showInHome;
        }

        public String getUniId() {
            return uniId;
        }

        public void setUniId(String uniId) {
            this.uniId = uniId;
        }

        public String getParentDataKey() {
            return parentDataKey;
        }

        public void setParentDataKey(String parentDataKey) {
            this.parentDataKey = parentDataKey;
        }

        @Override
        public int compareTo(AppletsEntranceBeen o) {
            // Both showIndex values must parse as integers, or Integer.parseInt throws
            // NumberFormatException. Example: ("1", sort 2), ("0", sort 5) and ("1", sort 0) sort
            // as ("0", 5), ("1", 0), ("1", 2).
            int byIndex = Integer.compare(Integer.parseInt(showIndex), Integer.parseInt(o.showIndex));
            return byIndex != 0 ? byIndex : Integer.compare(sort, o.sort);
        }
    }
}
