/*
 * Carries a question's int id, its title and its creation time as text; nothing here parses the
 * time.
 */
package com.lorlavio.lib_common.bean.discuz;

/** A recommended question in the recommended feed. */
public class RecommendQaRecBean {
    private int id;
    private String title;
    private String create_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }
}
