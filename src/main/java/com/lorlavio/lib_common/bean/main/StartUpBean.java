/*
 * Holds a title string and a photo string as public fields, with no accessors.
 */
package com.lorlavio.lib_common.bean.main;

public class StartUpBean {
    public  String title;
    public  String photo;
}
