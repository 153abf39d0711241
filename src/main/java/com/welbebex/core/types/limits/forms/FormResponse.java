package com.welbebex.core.types.limits.forms;

/**
 * Holds a form's title, body, accept and reject texts plus an integer form type, all set and read
 * through plain accessors. formType is declared last but is an ordinary field like the others, and
 * it stays 0 until setFormType is called.
 */
public class FormResponse {
    private String title;
    private String body;
    private String accept;
    private String reject;

    public String getAccept() {
        return accept;
    }

    public String getBody() {
        return body;
    }

    public int getFormType() {
        return formType;
    }

    public String getReject() {
        return reject;
    }

    public String getTitle() {
        return title;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public void setReject(String reject) {
        this.reject = reject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private int formType;
}
