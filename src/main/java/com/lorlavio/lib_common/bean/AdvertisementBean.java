/*
 * Read-only holder for an advert's settings: the nested DataBean exposes show_advert, show_time
 * and photo through getters, and absent keys leave 0 or null.
 */
package com.lorlavio.lib_common.bean;

public class AdvertisementBean {

    public static class DataBean {
        private int show_advert;
        private int show_time;
        private String photo;
        private String url;
        private String title;

        public int getShow_advert() {
            return show_advert;
        }

        public int getShow_time() {
            return show_time;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
