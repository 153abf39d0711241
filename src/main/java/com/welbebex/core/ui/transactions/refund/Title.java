/*
 * Holds a title as two strings, eng and heb, with plain getters and setters and a toString that
 * prints both.
 */
package com.welbebex.core.ui.transactions.refund;

public class Title {

    private String eng;
    private String heb;

    public String getEng() {
        return eng;
    }

    public String getHeb() {
        return heb;
    }

    public void setEng(String eng) {
        this.eng = eng;
    }

    public void setHeb(String heb) {
        this.heb = heb;
    }

    @Override
    public String toString() {
        return "Title{" +
                "heb = '" + heb + '\'' +
                ",eng = '" + eng + '\'' +
                "}";
    }
}
