/*
 * An empty class with no fields or methods, so instances differ only by type.
 */
package com.lorlavio.lib_common.bean.membership;

public class SvipChangedNotices {
}
