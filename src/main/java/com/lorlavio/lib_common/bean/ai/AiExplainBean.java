/*
 * Wraps one memberInfo object whose now_price and num arrive as strings, so callers parse them
 * before any arithmetic.
 */
package com.lorlavio.lib_common.bean.ai;

public class AiExplainBean {
    private MemberInfoBean memberInfo;

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public static class MemberInfoBean {
        private String now_price;
        private String num;

        public String getNow_price() {
            return now_price;
        }

        public String getNum() {
            return num;
        }
    }
}
