/*
 * Wraps a list of NewUserBean entries; the list field is public as well as reachable through the
 * getter and setter, and toString prints every element.
 */
package com.lorlavio.lib_common.bean.discuz;

import java.util.List;

public class NewUserBeanList{


    public List<NewUserBean> list;

    public List<NewUserBean> getList() {
        return list;
    }

    public void setList(List<NewUserBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "NewUserBeanList{" +
                "list=" + list +
                '}';
    }
}
