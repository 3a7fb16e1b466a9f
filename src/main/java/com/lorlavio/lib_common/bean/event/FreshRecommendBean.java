/*
 * No fields; an instance's arrival is the entire signal.
 */
package com.lorlavio.lib_common.bean.event;

public class FreshRecommendBean {
    public FreshRecommendBean() {
    }
}
