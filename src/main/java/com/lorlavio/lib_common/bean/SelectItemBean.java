package com.lorlavio.lib_common.bean;

/** One row of a selection list: its text, whether it is the chosen one, and its two text colours ("#AARRGGBB"). */
public class SelectItemBean {
    private String text;
    private boolean selected;
    private String selectedColor;
    private String defColor;

    public SelectItemBean(String text, boolean selected, String selectedColor, String defColor) {
        this.text = text;
        this.selected = selected;
        this.selectedColor = selectedColor;
        this.defColor = defColor;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public String getDefColor() {
        return defColor;
    }
}
