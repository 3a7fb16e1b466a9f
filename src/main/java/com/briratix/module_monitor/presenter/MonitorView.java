/*
 * Declares the contract for the monitoring screen: the screen implements View and receives beans,
 * while Presenter, bound to that View through BasePresenter, issues the four requests. Of these
 * callbacks, MonitorPresenter calls only getMonitorListResult and addMonitorResult.
 */
package com.briratix.module_monitor.presenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.monitor.AddMonitorBean;
import com.lorlavio.lib_common.bean.monitor.MonitorBean;

public interface MonitorView {

    interface View extends BaseViewImp {
        void getMonitorListResult(MonitorBean monitorBean);

        void addMonitorResult(AddMonitorBean addMonitorBean);

        void myMonitorList(String symbol);

        void myMonitorDetail(String deleted_at);

        void onError();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getMonitorList(int index);

        public abstract void addMonitor(String symbol);

        public abstract void myMonitorList(int index);

        public abstract void myMonitorDetail(String symbol, String coin);
    }
}
