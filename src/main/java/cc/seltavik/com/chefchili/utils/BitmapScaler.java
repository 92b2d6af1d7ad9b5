package cc.seltavik.com.chefchili.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Decodes image files at a reduced size and scales bitmaps to fit a target size, keeping the aspect ratio.
 */
public class BitmapScaler {

    /** How a bitmap is made to match the target size. FIT: the whole bitmap fits inside it. */
    public enum ScaleMode {
        FIT
    }

    /** Decodes the image file, subsampled so that it is not much larger than the target size. */
    public static Bitmap decodeFile(String path, int dstWidth, int dstHeight, ScaleMode scaleMode) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, dstWidth, dstHeight, scaleMode);
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeScaledFile(String path, int dstWidth, int dstHeight, ScaleMode scaleMode) {
        return decodeFile(path, dstWidth, dstHeight, scaleMode);
    }

    public static Bitmap decodeScaledBitmap(String path, int dstWidth, int dstHeight, ScaleMode scaleMode) {
        return decodeFile(path, dstWidth, dstHeight, scaleMode);
    }

    /** A copy of the bitmap scaled to fit the target size. */
    public static Bitmap createScaledBitmap(Bitmap source, int dstWidth, int dstHeight, ScaleMode scaleMode) {
        Rect srcRect = new Rect(0, 0, source.getWidth(), source.getHeight());
        Rect dstRect = calculateDstRect(source.getWidth(), source.getHeight(), dstWidth, dstHeight, scaleMode);
        Bitmap scaled = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        canvas.drawBitmap(source, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }

    public static Bitmap scaleBitmap(Bitmap source, int dstWidth, int dstHeight, ScaleMode scaleMode) {
        return createScaledBitmap(source, dstWidth, dstHeight, scaleMode);
    }

    public static Bitmap scaleBitmapTo(Bitmap source, int dstWidth, int dstHeight, ScaleMode scaleMode) {
        return createScaledBitmap(source, dstWidth, dstHeight, scaleMode);
    }

    private static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScaleMode scaleMode) {
        if (srcWidth <= 0 || srcHeight <= 0 || dstWidth <= 0 || dstHeight <= 0) {
            return 1;
        }
        float srcAspect = (float) srcWidth / (float) srcHeight;
        float dstAspect = (float) dstWidth / (float) dstHeight;
        int sampleSize = srcAspect > dstAspect ? srcWidth / dstWidth : srcHeight / dstHeight;
        return Math.max(1, sampleSize);
    }

    private static Rect calculateDstRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScaleMode scaleMode) {
        float srcAspect = (float) srcWidth / (float) srcHeight;
        float dstAspect = (float) dstWidth / (float) dstHeight;
        if (srcAspect > dstAspect) {
            return new Rect(0, 0, dstWidth, Math.max(1, (int) (dstWidth / srcAspect)));
        }
        return new Rect(0, 0, Math.max(1, (int) (dstHeight * srcAspect)), dstHeight);
    }
}
