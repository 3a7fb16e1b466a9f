// Stand-in for library GuideView (com.blog.www.guideview): keeps the settings for a Guide.
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    private View targetView;
    private int alpha = 255;
    private int corner;
    private int padding;
    private int graphStyle = Component.ROUNDRECT;
    private boolean overlayTarget;
    private boolean outsideTouchable;
    private final List<Component> components = new ArrayList<Component>();
    private OnVisibilityChangedListener onVisibilityChangedListener;

    public GuideBuilder() {
    }

    public GuideBuilder setTargetView(View v) {
        this.targetView = v;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = (alpha < 0 || alpha > 255) ? 0 : alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = Math.max(0, corner);
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = Math.max(0, padding);
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.graphStyle = style;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean b) {
        this.overlayTarget = b;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
        return this;
    }

    /**
     * Only the target, the components and the listener reach the Guide. Alpha, corner, padding,
     * style, overlay and touch settings are kept but unused, as this stub draws no mask.
     */
    public Guide createGuide() {
        return new Guide(targetView, components.toArray(new Component[0]), onVisibilityChangedListener);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
