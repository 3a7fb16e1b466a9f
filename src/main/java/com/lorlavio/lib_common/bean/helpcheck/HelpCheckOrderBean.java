/*
 * Gathers what an order's own screen reads: its type, a review reason, titles, the order list
 * text, how and how much it pays, its days, creation time and order number. Several numbers come
 * with a ready display text beside them, such as type with type_title and payment_type with
 * payment_title, and no field can be changed after it is filled.
 */
package com.lorlavio.lib_common.bean.helpcheck;

/** One help-check order as its owner sees it. */
public class HelpCheckOrderBean {
    private int type;
    private String type_title;
    private String examine_reason;
    private String object_title;
    private String title;
    private String order_list;
    private int payment_type;
    private String payment_title;
    /**
     * An int here, unlike the String reward_quota of HelpCheckDetailTop and HelpCheckGetForm, so
     * values moved between them need converting.
     */
    private int reward_quota;
    private int total_day;
    private String dis_title;
    private String ctime;
    private String order_number;
    private String aop_res;
    private String infoStr;

    public int getType() { return type; }
    public String getType_title() { return type_title; }
    public String getExamine_reason() { return examine_reason; }
    public String getObject_title() { return object_title; }
    public String getTitle() { return title; }
    public String getOrder_list() { return order_list; }
    public int getPayment_type() { return payment_type; }
    public String getPayment_title() { return payment_title; }
    public int getReward_quota() { return reward_quota; }
    public int getTotal_day() { return total_day; }
    public String getDis_title() { return dis_title; }
    public String getCtime() { return ctime; }
    public String getOrder_number() { return order_number; }
    public String getAop_res() { return aop_res; }
    public String getInfoStr() { return infoStr; }
}
