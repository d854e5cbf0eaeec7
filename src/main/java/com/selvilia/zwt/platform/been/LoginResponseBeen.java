/*
 * Holds the parsed login reply, with the session values in its nested body. Only the body can be
 * reached from outside; success, statusCode and errMsg are stored but have no getters here.
 */
package com.selvilia.zwt.platform.been;

/**
 * 登录返回: {"success":true,"statusCode":200,"errMsg":null,
 * "body":{"token":"…","dataKey":"…","verify":false,"groupTelecomPhone":"…"}}
 */
public class LoginResponseBeen {
    private boolean success;
    private int statusCode;
    private String errMsg;
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Read-only session values returned by login, exposed only through getters.
     */
    public static class Body {
        private String token;
        private String dataKey;
        /** 是否需要校验本机号码 */
        private boolean verify;
        private String groupTelecomPhone;

        public String getToken() {
            return token;
        }

        public String getDataKey() {
            return dataKey;
        }

        public boolean isVerify() {
            return verify;
        }

        public String getGroupTelecomPhone() {
            return groupTelecomPhone;
        }
    }
}
