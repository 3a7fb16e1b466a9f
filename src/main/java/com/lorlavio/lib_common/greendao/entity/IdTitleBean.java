/*
 * Pairs a nullable Long id with a title string, set through the constructor or the setters and
 * read back unchanged.
 */
package com.lorlavio.lib_common.greendao.entity;

public class IdTitleBean {
    private Long id;
    private String title;

    public IdTitleBean(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    public IdTitleBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
