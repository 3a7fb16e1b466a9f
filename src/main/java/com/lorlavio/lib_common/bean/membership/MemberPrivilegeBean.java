/*
 * Holds a privilege image, a price and a selected id, and the constructor sets all three.
 */
package com.lorlavio.lib_common.bean.membership;

public class MemberPrivilegeBean {
    private String svip_privilege_image;
    private double price;
    private int selected_id;

    public MemberPrivilegeBean(String svip_privilege_image, double price, int selected_id) {
        this.svip_privilege_image = svip_privilege_image;
        this.price = price;
        this.selected_id = selected_id;
    }

    /**
     * The accessors are spelled with SVip while the field is svip_privilege_image, so the bean
     * property name and the field name differ in case.
     */
    public String getSVip_privilege_image() {
        return svip_privilege_image;
    }

    public void setSVip_privilege_image(String svip_privilege_image) {
        this.svip_privilege_image = svip_privilege_image;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getSelected_id() {
        return selected_id;
    }

    public void setSelected_id(int selected_id) {
        this.selected_id = selected_id;
    }
}
