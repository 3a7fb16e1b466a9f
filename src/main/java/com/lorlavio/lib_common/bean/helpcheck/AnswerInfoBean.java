/*
 * Holds one answer: its author, time and text, the question's name and reward as strings, and two
 * int flags, is_follow and is_display_adopt. With no setters, every value is as filled or 0/null.
 */
package com.lorlavio.lib_common.bean.helpcheck;

public class AnswerInfoBean {
    private int id;
    private String user_uuid;
    private String name;
    private String head_img;
    private String ctime;
    private String content;
    private String question_name;
    private String question_integral;
    private int is_follow;
    private int is_display_adopt;

    public int getId() { return id; }
    public String getUser_uuid() { return user_uuid; }
    public String getName() { return name; }
    public String getHead_img() { return head_img; }
    public String getCtime() { return ctime; }
    public String getContent() { return content; }
    public String getQuestion_name() { return question_name; }
    public String getQuestion_integral() { return question_integral; }
    public int getIs_follow() { return is_follow; }
    public int getIs_display_adopt() { return is_display_adopt; }
}
