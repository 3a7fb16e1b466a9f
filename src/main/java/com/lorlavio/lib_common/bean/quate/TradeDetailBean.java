/*
 * Rows are assembled in code through the setters. type defaults to 0, so a row stays a text row
 * until type is set to 1.
 */
package com.lorlavio.lib_common.bean.quate;

import com.lorlavio.lib_common.R;

import java.util.List;

/** A row of a transaction's detail: a title and its text, or (type 1) a list of addresses. */
public class TradeDetailBean {
    private String title;
    private String context;
    /**
     * Defaults to the R.color.text_color resource id and has no setter, so every row uses that
     * colour.
     */
    private int textcolor = R.color.text_color;
    private int type;
    private List<AddressInBean> address_in;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContext() { return context; }
    public void setContext(String context) { this.context = context; }
    public int getTextcolor() { return textcolor; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public List<AddressInBean> getAddress_in() { return address_in; }
    public void setAddress_in(List<AddressInBean> address_in) { this.address_in = address_in; }
}
