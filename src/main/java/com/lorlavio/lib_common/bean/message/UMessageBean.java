package com.lorlavio.lib_common.bean.message;

/**
 * A push message as the push service hands it to MipushTestActivity ("body" extra).
 */
public class UMessageBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String custom;

        public String getCustom() {
            return custom;
        }
    }
}
