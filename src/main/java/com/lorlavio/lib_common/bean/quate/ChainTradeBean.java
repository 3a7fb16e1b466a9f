package com.lorlavio.lib_common.bean.quate;

/** One on-chain indicator (id, name, latest value and rate; checked when drawn), or one point of its line. */
public class ChainTradeBean {
    private String id;
    private String name;
    private String value;
    private String rate;
    private String create_time;
    private boolean check;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getValue() { return value; }
    public String getRate() { return rate; }
    public String getCreate_time() { return create_time; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
