/*
 * Read-only answer apart from three like setters: post_info is the question with its author,
 * counts and pictures, list holds one page of answers, and totalPage gives the number of pages;
 * each answer nests its author in UserDataBean.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.util.List;

/** A question (post_info) and one page of its answers. */
public class AskerAllPeopleListBean {
    private int totalPage;
    private PostInfoBean post_info;
    /**
     * Null when the key is absent, so check before iterating.
     */
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public PostInfoBean getPost_info() {
        return post_info;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** An answer with its author and the viewer's like (up_like) and stamp (on_like). */
    public static class ListBean {
        /**
         * Each answer carries both a numeric id and a string comment_uuid, and repeats a post_uuid
         * field as the question does.
         */
        private int id;
        private String comment_uuid;
        private String post_uuid;
        private String content;
        /**
         * pic and discoloration are string lists that are null when absent.
         */
        private List<String> pic;
        private List<String> discoloration;
        private int comment_count;
        /**
         * like_count, up_like and on_like are the only mutable fields, and nothing keeps them
         * consistent: each setter changes only its own field, so a toggle that moves like_count
         * from 4 to 5 needs a separate setUp_like call as well.
         */
        private int like_count;
        private int up_like;
        private int on_like;
        private UserDataBean user_data;

        public int getId() {
            return id;
        }

        public String getComment_uuid() {
            return comment_uuid;
        }

        public String getPost_uuid() {
            return post_uuid;
        }

        public String getContent() {
            return content;
        }

        public List<String> getPic() {
            return pic;
        }

        public List<String> getDiscoloration() {
            return discoloration;
        }

        public int getComment_count() {
            return comment_count;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getUp_like() {
            return up_like;
        }

        public void setUp_like(int up_like) {
            this.up_like = up_like;
        }

        public int getOn_like() {
            return on_like;
        }

        public void setOn_like(int on_like) {
            this.on_like = on_like;
        }

        public UserDataBean getUser_data() {
            return user_data;
        }

        /**
         * The author of one answer, identified by a string user_uuid.
         */
        public static class UserDataBean {
            private String user_uuid;
            private String name;
            private String head_img;

            public String getUser_uuid() {
                return user_uuid;
            }

            public String getName() {
                return name;
            }

            public String getHead_img() {
                return head_img;
            }
        }
    }

    /** The question. */
    public static class PostInfoBean {
        private int id;
        private String post_uuid;
        /**
         * The question's author is an int user_id with name and head image flattened in, unlike
         * the nested UserDataBean of an answer.
         */
        private int user_id;
        private String user_name;
        private String user_head_img;
        private String title;
        private String content;
        private List<String> pic;
        private String share_url;
        /**
         * comment_count, collection_count and is_collection are plain ints, so missing keys read
         * as 0, and no setter exists to change them locally.
         */
        private int comment_count;
        private int collection_count;
        private int is_collection;

        public int getId() {
            return id;
        }

        public String getPost_uuid() {
            return post_uuid;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_head_img() {
            return user_head_img;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<String> getPic() {
            return pic;
        }

        public String getShare_url() {
            return share_url;
        }

        public int getComment_count() {
            return comment_count;
        }

        public int getCollection_count() {
            return collection_count;
        }

        public int getIs_collection() {
            return is_collection;
        }
    }
}
