/*
 * Adapts RadioGroup's check-change callback to a listener that receives this class's type, so
 * callers need no cast.
 */
package com.lorlavio.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/** The person/project switch of the relationship page: a radio group that reports itself as this type. */
public class RelationShipRadioGroup extends RadioGroup {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RelationShipRadioGroup group, int checkedId);
    }

    public RelationShipRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overload and the inherited one fill the same slot in RadioGroup, so setting either
     * replaces the other; checkedId is -1 when the check is cleared.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                listener.onCheckedChanged(RelationShipRadioGroup.this, checkedId);
            }
        });
    }
}
