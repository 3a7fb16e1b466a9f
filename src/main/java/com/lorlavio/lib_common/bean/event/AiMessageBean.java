/*
 * Carries one boolean telling receivers whether to show a hint point; the constructor sets it and
 * the setter can change it later.
 */
package com.lorlavio.lib_common.bean.event;

public class AiMessageBean {

    public AiMessageBean(boolean showHintPoint){
        this.showHintPoint = showHintPoint;
    }

    private boolean showHintPoint;

    public boolean isShowHintPoint() {
        return showHintPoint;
    }

    public void setShowHintPoint(boolean showHintPoint) {
        this.showHintPoint = showHintPoint;
    }
}
