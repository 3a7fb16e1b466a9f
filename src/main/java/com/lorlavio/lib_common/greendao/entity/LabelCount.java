/*
 * Pairs a label with how often it occurred; the count is a plain int, so it starts at 0 when the
 * no-argument constructor is used.
 */
package com.lorlavio.lib_common.greendao.entity;

/**
 * 标签ENTITY
 */
public class LabelCount {
    private String label;//标签
    private int count;//标签出现次数

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public LabelCount() {
    }


    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
