/*
 * Holds a person's profile header, read only through getters. self_risk and other_risk have the
 * same shape, a toti_num total plus a dei list of type and count entries, yet use separate nested
 * classes.
 */
package com.lorlavio.lib_common.bean.search;

import java.util.List;

/** Header of a person's profile: name, photo, intro, risk counts by type, graph pages and the graph views left. */
public class BossDetailBean {
    private String name_cn;
    private String pic_url;
    private String intro_cn;
    /**
     * Kept as an int count, so an unset value reads as 0.
     */
    private int see_look_num;
    private SelfRiskBean self_risk;
    private OtherRiskBean other_risk;
    /**
     * relate and atlas are plain Strings; nothing here parses or checks them.
     */
    private String relate;
    private String atlas;

    public String getName_cn() {
        return name_cn;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getIntro_cn() {
        return intro_cn;
    }

    public int getSee_look_num() {
        return see_look_num;
    }

    public SelfRiskBean getSelf_risk() {
        return self_risk;
    }

    public OtherRiskBean getOther_risk() {
        return other_risk;
    }

    public String getRelate() {
        return relate;
    }

    public String getAtlas() {
        return atlas;
    }

    public static class SelfRiskBean {
        /**
         * toti_num is stored separately from dei, so it is not recomputed from the entries' num
         * values and the two can differ.
         */
        private int toti_num;
        private List<DeiBean> dei;

        public int getToti_num() {
            return toti_num;
        }

        public List<DeiBean> getDei() {
            return dei;
        }

        public static class DeiBean {
            private String type;
            private int num;

            public String getType() {
                return type;
            }

            public int getNum() {
                return num;
            }
        }
    }

    public static class OtherRiskBean {
        private int toti_num;
        private List<DeiBeanX> dei;

        public int getToti_num() {
            return toti_num;
        }

        public List<DeiBeanX> getDei() {
            return dei;
        }

        /**
         * DeiBeanX repeats DeiBean field for field, so a change to the risk entry shape must be
         * made in both classes.
         */
        public static class DeiBeanX {
            private String type;
            private int num;

            public String getType() {
                return type;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
