/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.lorlavio.lib_common.bean.search;

public class SearchHistoryBean {
}
