/*
 * Holds the current user's profile as parsed from the reply, with the person's details in the
 * nested body. Both the outer class and Body implement Serializable, because serializing the outer
 * object also serializes its Body field, which would throw NotSerializableException if Body did
 * not implement it.
 */
package com.selvilia.zwt.platform.been;

import java.io.Serializable;

/**
 * 当前用户信息: {"success":true,"statusCode":200,"errMsg":null,"body":{"dataKey","empCode",
 * "empName","orgName","staName","sex":"1|2","phone"}}. Serializable, as it is passed in an Intent.
 */
public class UserInfoBeen implements Serializable {
    private boolean success;
    private int statusCode;
    private String errMsg;
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Profile values are kept as strings and exposed only through getters.
     */
    public static class Body implements Serializable {
        private String dataKey;
        /** 工号 */
        private String empCode;
        private String empName;
        /** 部门 */
        private String orgName;
        /** 岗位 */
        private String staName;
        /** "2" 女, 其他 男 */
        private String sex;
        private String phone;

        public String getDataKey() {
            return dataKey;
        }

        public String getEmpCode() {
            return empCode;
        }

        public String getEmpName() {
            return empName;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getStaName() {
            return staName;
        }

        public String getSex() {
            return sex;
        }

        public String getPhone() {
            return phone;
        }
    }
}
