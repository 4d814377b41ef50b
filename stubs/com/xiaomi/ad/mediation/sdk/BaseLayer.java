// Stand-in for the animation library fork inside the ad network SDK (not served by any registry):
// the base of a drawn layer (only the members the composition layer uses; it builds no child layer).
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLayer implements KeyframeAnimation.AnimationListener {

    protected final Matrix boundsMatrix = new Matrix();
    protected final tg layerModel;
    protected final v drawable;
    private final List<KeyframeAnimation<?, ?>> animations = new ArrayList<>();
    private BaseLayer matteLayer;
    private BaseLayer parentLayer;
    private boolean flag;

    public BaseLayer(v drawable, tg layerModel) {
        this.drawable = drawable;
        this.layerModel = layerModel;
    }

    public static BaseLayer create(CompositionLayer parent, tg model, v drawable, Composition composition) {
        return null;
    }

    public tg getLayerModel() { return layerModel; }

    public void setMatteLayer(BaseLayer layer) { matteLayer = layer; }

    public void setParentLayer(BaseLayer layer) { parentLayer = layer; }

    public void addAnimation(KeyframeAnimation<?, ?> animation) { animations.add(animation); }

    public void setFlag(boolean flag) { this.flag = flag; }

    public void draw(Canvas canvas, Matrix matrix, int alpha) { drawLayer(canvas, matrix, alpha); }

    public abstract void drawLayer(Canvas canvas, Matrix matrix, int alpha);

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0, 0, 0, 0);
    }

    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
    }

    public void setProgress(float progress) {
    }

    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        resolveChildKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }

    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }

    @Override
    public void onValueChanged() {
    }
}
