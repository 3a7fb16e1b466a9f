package com.lorlavio.lib_common.bean.chart;

public class KChartBean {
}
