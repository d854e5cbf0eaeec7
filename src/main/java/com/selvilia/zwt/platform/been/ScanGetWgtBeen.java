/*
 * Holds the reply from scanning a code for a development mini-program: its kind, package URL,
 * start page, id and name. Field names keep the reply's snake_case keys, and the class offers only
 * getters.
 */
package com.selvilia.zwt.platform.been;

/**
 * 扫码获取开发版小程序: {"kind":"mp-dev","wgt_url":"…","url":"<page path>","app_id":"…","app_name":"…"}
 */
public class ScanGetWgtBeen {
    private String kind;
    private String wgt_url;
    private String url;
    private String app_id;
    private String app_name;

    public String getKind() {
        return kind;
    }

    public String getWgt_url() {
        return wgt_url;
    }

    public String getUrl() {
        return url;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }
}
