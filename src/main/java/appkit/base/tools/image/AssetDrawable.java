package appkit.base.tools.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

/** An image from the app's assets; an empty (transparent) drawable when the asset is missing. */
public class AssetDrawable extends Drawable {
    private final Drawable inner;

    public AssetDrawable(Context context, String assetName) {
        Drawable loaded = null;
        try (InputStream in = context.getAssets().open(assetName)) {
            loaded = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (Exception ignored) {
        }
        inner = loaded != null ? loaded : new ColorDrawable(0);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        inner.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return inner.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return inner.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        inner.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        inner.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        inner.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
