/*
 * Pairs a vip_grade string with an int vip_or_svip; the constructor sets both and setters can
 * change them.
 */
package com.lorlavio.lib_common.bean.membership;

public class MemberVipGrade {
    private String vip_grade;
    /**
     * vip_or_svip is a plain int; this class neither checks nor names its values.
     */
    private int vip_or_svip;

    public MemberVipGrade(String vip_grade, int vip_or_svip) {
        this.vip_grade = vip_grade;
        this.vip_or_svip = vip_or_svip;
    }

    public String getVip_grade() {
        return vip_grade;
    }

    public void setVip_grade(String vip_grade) {
        this.vip_grade = vip_grade;
    }

    public int getVip_or_svip() {
        return vip_or_svip;
    }

    public void setVip_or_svip(int vip_or_svip) {
        this.vip_or_svip = vip_or_svip;
    }
}
