/*
 * Marker interface with no methods that bounds the view type presenters accept.
 */
package com.lorlavio.lib_common.base;

public interface BaseViewImp {

}
