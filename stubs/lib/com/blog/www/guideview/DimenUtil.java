// Stand-in for library GuideView (com.blog.www.guideview): dimension helper.
package com.blog.www.guideview;

import android.content.Context;

public class DimenUtil {

    /** dip to px, using the display's scaled density as the library does. */
    public static int dp2px(Context context, float dipValue) {
        float scale = context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (dipValue * scale + 0.5f);
    }
}
