/*
 * Data holder for a selectable coin entry, carrying the coin's id, uuid, names, picture reference
 * and market value string, plus a checked flag for the selection state. Getters and setters read
 * and write the fields directly, with no validation.
 */
package com.lorlavio.lib_common.greendao.entity;

public class CoinInfoBean {
    /**
     * Selection state, which starts out false when the no-argument constructor is used; the full
     * constructor sets it from its last argument.
     */
    private boolean checked = false;

    private Long id;
    private String coinUuid;

    private String name;
    private String symbol;
    private String nameEn;
    private String coverPic;
    private String marketValue;

    public CoinInfoBean() {

    }

    /**
     * Assigns every argument to the field of the same name with no checks, so null strings and a
     * null id are stored as given.
     */
    public CoinInfoBean(Long id, String coinUuid, String name,
                        String symbol, String nameEn, String coverPic,
                        String marketValue, boolean checked) {
        this.id = id;
        this.coinUuid = coinUuid;
        this.name = name;
        this.symbol = symbol;
        this.nameEn = nameEn;
        this.coverPic = coverPic;
        this.marketValue = marketValue;
        this.checked = checked;
    }

    public String getCoinUuid() {
        return coinUuid;
    }

    public void setCoinUuid(String coinUuid) {
        this.coinUuid = coinUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
