/*
 * Loads URL images into image views through Glide, either as they are or center-cropped and then
 * clipped to rounded corners. loadRound passes one radius to all four corners of loadCorners,
 * which converts the dp radii to pixels and chains CenterCrop before Corners, so the rounding is
 * cut from the bitmap that has already been cropped to the view.
 */
package com.dtk.lib_view.imageview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.Arrays;

/**
 * Loads a picture from a URL into an image view with Glide, cropped to the view and with its
 * corners rounded by the given radii in dp.
 */
public class DraweeImageLoader {

    public static void loadImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    public static void loadRound(String url, ImageView view, float radius) {
        loadCorners(url, view, radius, radius, radius, radius);
    }

    public static void loadCorners(String url, ImageView view, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Radii arrive in dp and are multiplied by density to get pixels, e.g. 4 dp at density 3
        // becomes 12 px.
        float density = view.getResources().getDisplayMetrics().density;
        // Path.addRoundRect takes eight values, an x and a y radius for each corner clockwise from
        // top left, so each corner's radius is written twice.
        Glide.with(view.getContext()).load(url)
                .transform(new CenterCrop(view.getContext()), new Corners(view, new float[]{
                        topLeft * density, topLeft * density, topRight * density, topRight * density,
                        bottomRight * density, bottomRight * density, bottomLeft * density, bottomLeft * density}))
                .into(view);
    }

    /**
     * Glide bitmap transformation that paints the source through a shader, filling only a rounded
     * rectangle, so the cut corners stay transparent.
     */
    static class Corners extends BitmapTransformation {
        private final float[] radii;

        Corners(ImageView view, float[] radii) {
            super(view.getContext());
            this.radii = radii;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // ARGB_8888 keeps an alpha channel, which the transparent corners need; the result
            // takes the source's size, not outWidth and outHeight.
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Path path = new Path();
            // The rectangle spans the whole bitmap, so the radii are measured against the cropped
            // picture in pixels.
            path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
            new Canvas(result).drawPath(path, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radii are part of the id, so Glide caches pictures rounded with different
            // corners apart from each other.
            return "corners" + Arrays.toString(radii);
        }
    }
}
