/*
 * Info item response with a title, content and remark, each readable and writable, on top of
 * BaseResponse's error fields.
 */
package com.braranex.creditapp.model;

public class UserInfo extends BaseResponse {

    private String title;
    private String content;
    private String remark;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
