/*
 * Draws a group of child layers as one layer. The constructor builds the children from models,
 * pairs matte layers with the layers they mask, and links children to parents by id. Drawing,
 * bounds, progress, flags and key path resolution are all passed on to the children. An optional
 * time-remapping animation, set from the model or from a value callback, replaces the progress
 * handed down to children.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LongSparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bytedance.component.sdk.annotation.FloatRange;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends BaseLayer {
    public final List<BaseLayer> layers;
    public final RectF childBounds;
    public final RectF clipRect;
    public final Paint layerPaint;
    public boolean clipToBounds;
    /**
     * Null when the model has no time remap and no callback has set one; setProgress checks this
     * to decide how child progress is computed.
     */
    public KeyframeAnimation<Float, Float> timeRemapping;

    public CompositionLayer(com.bytedance.adsdk.lottie.v lottieDrawable, com.bytedance.adsdk.lottie.d.d.tg model, List<com.bytedance.adsdk.lottie.d.d.tg> models, Composition composition) {
        super(lottieDrawable, model);
        this.layers = new ArrayList<>();
        this.childBounds = new RectF();
        this.clipRect = new RectF();
        this.layerPaint = new Paint();
        this.clipToBounds = true;
        AnimatableFloatValue timeRemap = model.m();
        if (timeRemap != null) {
            this.timeRemapping = timeRemap.createAnimation();
            this.addAnimation(this.timeRemapping);
            this.timeRemapping.addListener(this);
        } else {
            this.timeRemapping = null;
        }

        LongSparseArray<BaseLayer> layerMap = new LongSparseArray<>(composition.getLayers().size());
        BaseLayer mattedLayer = null;

        int index;
        // Models are walked from last to first, and add(0, ...) keeps layers in model order. When
        // a layer's matte mode is ADD or INVERT, the next layer in this reverse walk becomes its
        // matte and is not added to layers. Example: models [A, B] where B is ADD; B is added and
        // marked, then A is set as B's matte, leaving layers = [B].
        for (index = models.size() - 1; index >= 0; --index) {
            com.bytedance.adsdk.lottie.d.d.tg childModel = models.get(index);
            BaseLayer layer = BaseLayer.create(this, childModel, lottieDrawable, composition);
            if (layer != null) {
                // Every created layer, matte layers included, goes into the map keyed by its
                // model's h(), so matte layers can also serve as parents.
                layerMap.put(layer.getLayerModel().h(), layer);
                if (mattedLayer != null) {
                    mattedLayer.setMatteLayer(layer);
                    mattedLayer = null;
                } else {
                    this.layers.add(0, layer);
                    switch (childModel.v()) {
                        case ADD:
                        case INVERT:
                            mattedLayer = layer;
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // Link each layer to its parent by the parent id of its model.
        for (index = 0; index < layerMap.size(); ++index) {
            BaseLayer layer = layerMap.get(layerMap.keyAt(index));
            if (layer != null) {
                // A layer whose b() matches no key keeps no parent.
                BaseLayer parent = layerMap.get(layer.getLayerModel().b());
                if (parent != null) {
                    layer.setParentLayer(parent);
                }
            }
        }

    }

    @Override
    public void setFlag(boolean flag) {
        super.setFlag(flag);
        for (BaseLayer layer : this.layers) {
            layer.setFlag(flag);
        }

    }

    public void setClipToBounds(boolean clipToBounds) {
        this.clipToBounds = clipToBounds;
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix matrix, int alpha) {
        Tracer.beginSection(Base64DecryptUtils.decrypt(new byte[] {}, 178));
        this.clipRect.set(0.0F, 0.0F, layerModel.q(), layerModel.x());
        matrix.mapRect(this.clipRect);
        // Offscreen compositing is used only when drawable.l() is true, there are at least two
        // children and alpha is not 255. Children are then drawn at 255 and the layer paint
        // applies alpha once, so overlapping children are not faded twice.
        boolean offscreen = drawable.l() && this.layers.size() > 1 && alpha != 255;
        if (offscreen) {
            this.layerPaint.setAlpha(alpha);
            CanvasUtils.saveLayer(canvas, this.clipRect, this.layerPaint);
        } else {
            canvas.save();
        }

        alpha = offscreen ? 255 : alpha;

        for (int i = this.layers.size() - 1; i >= 0; --i) {
            // Clipping is skipped when clipToBounds is false and r() equals a decoded value, or
            // when the clip rect is empty. Otherwise a child is drawn only if canvas.clipRect
            // leaves a non-empty area.
            boolean skipClip = !this.clipToBounds && HexDecryptUtils.decrypt(new byte[] {}, 150).equals(layerModel.r());
            if (skipClip || this.clipRect.isEmpty() || canvas.clipRect(this.clipRect)) {
                BaseLayer layer = this.layers.get(i);
                layer.draw(canvas, matrix, alpha);
            }
        }

        // This restore balances either the saveLayer or the save call above.
        canvas.restore();
        Tracer.endSection(HexDecryptUtils.decrypt(new byte[] {}, 229));
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);

        for (int i = this.layers.size() - 1; i >= 0; --i) {
            // childBounds is reset and reused for each child, which maps its bounds with
            // boundsMatrix before they are unioned into outBounds.
            this.childBounds.set(0.0F, 0.0F, 0.0F, 0.0F);
            this.layers.get(i).getBounds(this.childBounds, this.boundsMatrix, true);
            outBounds.union(this.childBounds);
        }

    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // A null callback clears the callback on the existing remap animation but keeps that
        // animation. A non-null callback replaces timeRemapping with a new animation, which is
        // registered as a listener and animation.
        if (property == LayerProperties.TIME_REMAP) {
            if (callback == null) {
                if (this.timeRemapping != null) {
                    this.timeRemapping.setValueCallback(null);
                }
            } else {
                this.timeRemapping = new ValueCallbackAnimation<>(callback);
                this.timeRemapping.addListener(this);
                this.addAnimation(this.timeRemapping);
            }
        }

    }

    @Override
    public void setProgress(
            @FloatRange(
                    from = 0.0D,
                    to = 1.0D
            ) float progress) {
        super.setProgress(progress);
        if (this.timeRemapping != null) {
            // The remap value times the frame rate gives a frame, which is offset by the start
            // frame and divided by the duration plus 0.01. The added 0.01 keeps the divisor
            // non-zero when the duration is 0. Example: value 1.0, frame rate 30, start 0 and
            // duration 60 give 30 / 60.01, about 0.4999.
            float durationFrames = drawable.w().getDurationFrames() + 0.01F;
            float startFrame = layerModel.f().getStartFrame();
            progress = (this.timeRemapping.getValue().floatValue() * layerModel.f().getFrameRate() - startFrame) / durationFrames;
        }

        if (this.timeRemapping == null) {
            // Without remapping, d() is subtracted from the parent's progress as an offset.
            progress -= layerModel.d();
        }

        // Division by a() is skipped when a() is zero or when r() equals a decoded value. Example:
        // progress 0.6 with a() of 2 gives 0.3.
        if (layerModel.a() != 0.0F && !Base64DecryptUtils.decrypt(new byte[] {}, 245).equals(layerModel.r())) {
            progress /= layerModel.a();
        }

        for (int i = this.layers.size() - 1; i >= 0; --i) {
            this.layers.get(i).setProgress(progress);
        }

    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Children are asked in list order and each adds its matches to the shared accumulator.
        for (int i = 0; i < this.layers.size(); ++i) {
            this.layers.get(i).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }

    }
}
