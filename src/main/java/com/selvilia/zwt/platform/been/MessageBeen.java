/*
 * Holds the parsed message list reply: status fields, then a body whose content list carries one
 * Msg per message. Msg can mostly only be read, but its read flag and image URL can be set after
 * parsing, which lets a caller mark a message read and attach an entry icon on the same object.
 */
package com.selvilia.zwt.platform.been;

import java.util.List;

/**
 * 消息列表: {"success":true,"statusCode":200,"errMsg":null,"body":{"content":[{"dataKey",
 * "miniEntranceDataKey","miniEntranceName","content","createAt":1610000000000,"readed":false}]}}
 */
public class MessageBeen {
    private boolean success;
    private int statusCode;
    private String errMsg;
    private Body body;

    public boolean isSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private List<Msg> content;

        public List<Msg> getContent() {
            return content;
        }
    }

    /**
     * One message entry; createAt is a millisecond epoch value held in a long, so a value such as
     * 1610000000000, far above the int limit of about 2.1 billion, fits without overflow.
     */
    public static class Msg {
        private String dataKey;
        private String miniEntranceDataKey;
        private String miniEntranceName;
        private String content;
        /** 创建时间, 毫秒 */
        private long createAt;
        /** 是否已读 */
        private boolean readed;
        /** 入口图标地址, 客户端填入 */
        private String imgUrl;

        public String getDataKey() {
            return dataKey;
        }

        public String getMiniEntranceDataKey() {
            return miniEntranceDataKey;
        }

        public String getMiniEntranceName() {
            return miniEntranceName;
        }

        public String getContent() {
            return content;
        }

        public long getCreateAt() {
            return createAt;
        }

        public boolean isReaded() {
            return readed;
        }

        /**
         * Changes only this object's field; nothing here sends the read state anywhere.
         */
        public void setReaded(boolean readed) {
            this.readed = readed;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
