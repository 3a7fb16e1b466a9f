/*
 * Holds exactly six slots as numbered fields rather than a list: slot k keeps its id, cover_pic,
 * name and now_us_price under the suffix k, so a caller reads one slot through four getters ending
 * in the same digit.
 */
package com.lorlavio.lib_common.bean.discuz;

/** The six projects recommended to follow, one numbered slot each. */
public class AttentionProjReconmendBean {
    /**
     * Ints default to 0, so an absent slot reads as id 0 instead of failing.
     */
    private int id0;
    private int id1;
    private int id2;
    private int id3;
    private int id4;
    private int id5;
    /**
     * String fields of an absent slot stay null.
     */
    private String cover_pic0;
    private String cover_pic1;
    private String cover_pic2;
    private String cover_pic3;
    private String cover_pic4;
    private String cover_pic5;
    private String name0;
    private String name1;
    private String name2;
    private String name3;
    private String name4;
    private String name5;
    /**
     * Prices stay strings, so any comparison needs parsing first.
     */
    private String now_us_price0;
    private String now_us_price1;
    private String now_us_price2;
    private String now_us_price3;
    private String now_us_price4;
    /**
     * A seventh slot would take four new fields and four new getters.
     */
    private String now_us_price5;

    /**
     * There is no indexed getter; looping over the slots means a switch or six explicit calls, for
     * example getName0() through getName5().
     */
    public int getId0() {
        return id0;
    }

    public int getId1() {
        return id1;
    }

    public int getId2() {
        return id2;
    }

    public int getId3() {
        return id3;
    }

    public int getId4() {
        return id4;
    }

    public int getId5() {
        return id5;
    }

    public String getCover_pic0() {
        return cover_pic0;
    }

    public String getCover_pic1() {
        return cover_pic1;
    }

    public String getCover_pic2() {
        return cover_pic2;
    }

    public String getCover_pic3() {
        return cover_pic3;
    }

    public String getCover_pic4() {
        return cover_pic4;
    }

    public String getCover_pic5() {
        return cover_pic5;
    }

    public String getName0() {
        return name0;
    }

    public String getName1() {
        return name1;
    }

    public String getName2() {
        return name2;
    }

    public String getName3() {
        return name3;
    }

    public String getName4() {
        return name4;
    }

    public String getName5() {
        return name5;
    }

    public String getNow_us_price0() {
        return now_us_price0;
    }

    public String getNow_us_price1() {
        return now_us_price1;
    }

    public String getNow_us_price2() {
        return now_us_price2;
    }

    public String getNow_us_price3() {
        return now_us_price3;
    }

    public String getNow_us_price4() {
        return now_us_price4;
    }

    public String getNow_us_price5() {
        return now_us_price5;
    }
}
