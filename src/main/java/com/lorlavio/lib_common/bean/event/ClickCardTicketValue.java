package com.lorlavio.lib_common.bean.event;

/**
 * Posted when a coupon is chosen: its id and its number.
 */
public class ClickCardTicketValue {
    private final int id;
    private final int numb;

    public ClickCardTicketValue(int id, int numb) {
        this.id = id;
        this.numb = numb;
    }

    public int getId() {
        return id;
    }

    public int getNumb() {
        return numb;
    }
}
