package com.lorlavio.lib_common.bean.quate;

public class MarketRatioTotalBean {
}
