package com.lorlavio.lib_common.bean;

/** One row of a chart marker: a colour swatch, a title and a value. */
public class MarkerViewBean {
    private String title;
    private String value;
    private int color;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
