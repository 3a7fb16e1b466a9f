/*
 * Read-only detail of one entry: its description, current prices and rates, the coin symbols on
 * offer with their terms, and one page of messages in MessageBean, all nested in a single answer
 * filled by deserialisation.
 */
package com.lorlavio.lib_common.bean.ai;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AiroboDetailBean {
    private int categoryId;
    private String categoryModel;
    private String icon;
    private String introduce;
    /**
     * class and abstract are Java keywords, so both fields are renamed and annotated with their
     * JSON keys.
     */
    @SerializedName("class")
    private String classX;
    private int is_follow;
    /**
     * Prices, range, rates and yield all stay strings, so any arithmetic or comparison needs
     * parsing first, and a blank or malformed value then throws NumberFormatException.
     */
    private String now_us_price;
    private String now_rmb_price;
    private String increase_range;
    private String successRate;
    private String accumulative_yield;
    private String year_percentage;
    private String history_time;
    @SerializedName("abstract")
    private String abstractX;
    /**
     * Null when the key is absent; each SymbolListBean pairs a coin symbol with its own list of
     * terms.
     */
    private List<SymbolListBean> symbolList;
    private MessageBean message;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryModel() {
        return categoryModel;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getClassX() {
        return classX;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public String getNow_us_price() {
        return now_us_price;
    }

    public String getNow_rmb_price() {
        return now_rmb_price;
    }

    public String getIncrease_range() {
        return increase_range;
    }

    public String getSuccessRate() {
        return successRate;
    }

    public String getAccumulative_yield() {
        return accumulative_yield;
    }

    public String getYear_percentage() {
        return year_percentage;
    }

    public String getHistory_time() {
        return history_time;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public List<SymbolListBean> getSymbolList() {
        return symbolList;
    }

    public MessageBean getMessage() {
        return message;
    }

    public static class SymbolListBean {
        private String coinSymbol;
        /**
         * An int flag rather than a boolean, so a missing key reads as 0.
         */
        private int is_selected;
        private List<String> terms;

        public String getCoinSymbol() {
            return coinSymbol;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public List<String> getTerms() {
            return terms;
        }
    }

    /**
     * Holds its own totalPage and total beside the message list, separate from any paging of the
     * detail around it.
     */
    public static class MessageBean {
        private int totalPage;
        private int total;
        private List<MessageListBean> message_list;

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotal() {
            return total;
        }

        public List<MessageListBean> getMessage_list() {
            return message_list;
        }

        public static class MessageListBean {
            private String content;
            /**
             * date_time is kept as text, not parsed into a time.
             */
            private String date_time;

            public String getContent() {
                return content;
            }

            public String getDate_time() {
                return date_time;
            }
        }
    }
}
