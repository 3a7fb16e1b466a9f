/*
 * Holds both shapes of a transaction's detail in one object. Callers read hashDetail and gasdetail
 * for the ETH form, or baseInfo and the two address lists for the BTC form.
 */
package com.lorlavio.lib_common.bean.quate;

import java.util.List;

/** A transaction's detail: the ETH form (hashDetail, gasdetail) or the BTC form (baseInfo, address_in, address_out). */
public class HashDetailBean {
    private ETHBaseInfoBean hashDetail;
    private GasdetailBean gasdetail;
    private BaseInfoBean baseInfo;
    private List<AddressInBean> address_in;
    /**
     * Outputs use the same AddressInBean type as address_in, so the two are told apart only by
     * which list holds them.
     */
    private List<AddressInBean> address_out;

    public ETHBaseInfoBean getHashDetail() { return hashDetail; }
    public GasdetailBean getGasdetail() { return gasdetail; }
    public BaseInfoBean getBaseInfo() { return baseInfo; }
    public List<AddressInBean> getAddress_in() { return address_in; }
    public List<AddressInBean> getAddress_out() { return address_out; }

    public static class BaseInfoBean {
        private String blockHeight;
        private String blockTime;
        private String confirmNum;
        private String virtualSize;

        public String getBlockHeight() { return blockHeight; }
        public String getBlockTime() { return blockTime; }
        public String getConfirmNum() { return confirmNum; }
        public String getVirtualSize() { return virtualSize; }
    }
}
