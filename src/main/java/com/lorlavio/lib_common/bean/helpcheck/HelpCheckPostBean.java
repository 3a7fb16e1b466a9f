/*
 * Holds four values with plain accessors: the aop_res text, an int reward_quota, a message and an
 * infoStr text. Each is null or 0 until set.
 */
package com.lorlavio.lib_common.bean.helpcheck;

public class HelpCheckPostBean  {

    private String aop_res;
    private int reward_quota;
    private String message;

    /**
     * Same property name and type as in GetCodeStrBean and IsAuthorizeBean.
     */
    private String infoStr;

    public String getInfoStr() {
        return infoStr;
    }

    public void setInfoStr(String infoStr) {
        this.infoStr = infoStr;
    }


    public String getAop_res() {
        return aop_res;
    }

    public void setAop_res(String aop_res) {
        this.aop_res = aop_res;
    }

    public int getReward_quota() {
        return reward_quota;
    }

    public void setReward_quota(int reward_quota) {
        this.reward_quota = reward_quota;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
