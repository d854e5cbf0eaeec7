/*
 * Holds the parsed reply to a punch-in request: a success flag, an error message and a body
 * describing the recorded punch. Every field is private and can only be read, since the class
 * offers getters and no setters.
 */
package com.selvilia.zwt.platform.been;

/**
 * 考勤打卡返回: {"success":true,"errMsg":null,"body":{"punchDate","punchTime","punchType":"1|2","punchPosition"}}
 */
public class AttendanceResponseBeen {
    private boolean success;
    private String errMsg;
    private Body body;

    public boolean isSuccess() {
        return success;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Body getBody() {
        return body;
    }

    /**
     * Details of the recorded punch; all four values are kept as strings exactly as the reply
     * gives them.
     */
    public static class Body {
        private String punchDate;
        private String punchTime;
        /** "1" 上班, "2" 下班 */
        private String punchType;
        private String punchPosition;

        public String getPunchDate() {
            return punchDate;
        }

        public String getPunchTime() {
            return punchTime;
        }

        public String getPunchType() {
            return punchType;
        }

        public String getPunchPosition() {
            return punchPosition;
        }
    }
}
