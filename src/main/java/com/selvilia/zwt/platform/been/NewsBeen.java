/*
 * Holds one company news item that a caller builds field by field and then reads back for its
 * time, title, content, picture and link. Each field starts null and is set on its own; dataKey,
 * sortName and sortOrder can be set but have no getter here.
 */
package com.selvilia.zwt.platform.been;

/**
 * 公司新闻, filled by hand from one item of body.content of the news list
 */
public class NewsBeen {
    /** 创建时间, 毫秒 */
    private Double createAt;
    private String dataKey;
    private String sortName;
    private String sortOrder;
    private String content;
    private String title;
    private String picture;
    private String url;

    /**
     * Returns a boxed Double, so it is null until setCreateAt is called, and unboxing it before
     * then throws a NullPointerException.
     */
    public Double getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Double createAt) {
        this.createAt = createAt;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
