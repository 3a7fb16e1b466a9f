/*
 * Carries the header of a help-check request: title and content, the reward as text, the answer
 * count, end_day and share_url; reward_quota is a String here but an int in HelpCheckOrderBean.
 */
package com.lorlavio.lib_common.bean.helpcheck;

public class HelpCheckDetailTop {
    private int id;
    private String title;
    private String content;
    private String reward_quota;
    private int answer_count;
    private int end_day;
    private String share_url;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getReward_quota() { return reward_quota; }
    public int getAnswer_count() { return answer_count; }
    public int getEnd_day() { return end_day; }
    public String getShare_url() { return share_url; }
}
