/*
 * Read-only answer of two ints, credits and is_continuity; an absent key reads as 0.
 */
package com.lorlavio.lib_common.bean;

public class SignInBean {
    private int credits;
    private int is_continuity;

    public int getCredits() {
        return credits;
    }

    public int getIs_continuity() {
        return is_continuity;
    }
}
