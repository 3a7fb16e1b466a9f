/*
 * Holds no fields; its type alone is the message receivers act on.
 */
package com.lorlavio.lib_common.bean.event;

public class RefreshHelpCheckDetail {

    public RefreshHelpCheckDetail(){}

}
