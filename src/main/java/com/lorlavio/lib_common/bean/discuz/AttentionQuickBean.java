/*
 * Holds one package-private message field with no accessors.
 */
package com.lorlavio.lib_common.bean.discuz;

public class AttentionQuickBean {

    String message;
}
