// Stand-in for BRVAH's MultiItemEntity (library not served): a row that tells its item type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
