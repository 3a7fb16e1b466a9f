/*
 * Holds a collection flag, a collection count and a message, with a getter and setter for each;
 * implementing Serializable lets it pass through Java serialization, for example as an Intent or
 * Bundle extra.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.io.Serializable;

public class AskerCollectionBean implements Serializable {

    private int is_collection;
    private int collection_count;
    private String message;

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public int getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(int collection_count) {
        this.collection_count = collection_count;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
