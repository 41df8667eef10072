/*
 * Static bitmap and image-URL helpers that share no state beyond the log tag. decodeBitmapFromFile
 * reads a file's dimensions first, decodes with a power-of-two sample size, then passes the result
 * to getSmallerBitmap for an exact fit. compressImageAndSaveAsJpg lowers JPEG quality until a byte
 * limit is met. Both scaling methods ignore orientation by comparing short side to short side and
 * long side to long side. Two string helpers convert between original and thumbnail OSS image
 * URLs.
 */
package com.jalmetro.common.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 图片相关的工具类
 */
public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * 获取指定大小的bitmap
     *
     * @param path          图片的本地路径
     * @param requestWidth  范围宽度  可以比真实的宽高大小
     * @param requestHeight 范围高度  可以比真实的宽高大小
     */
    public static Bitmap decodeBitmapFromFile(String path, int requestWidth, int requestHeight) {
        Bitmap b = null;
        if (!TextUtils.isEmpty(path) && requestWidth > 0 && requestHeight > 0) {
            // 保证宽不大于高
            if (requestWidth > requestHeight) {
                // Normalizing both the requested box and the image to portrait lets a landscape
                // image fit a portrait request and vice versa.
                int temp = requestWidth;
                requestWidth = requestHeight;
                requestHeight = temp;
            }
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel
            // memory is allocated.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opt);
            int mPicWidth = opt.outWidth;
            int mPicHeight = opt.outHeight;
            if (mPicWidth > mPicHeight) {
                int temp = mPicWidth;
                mPicWidth = mPicHeight;
                mPicHeight = temp;
            }
            opt.inJustDecodeBounds = false;
            // RGB_565 uses 2 bytes per pixel instead of 4, halving decode memory at the cost of
            // alpha.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            if (mPicWidth > requestWidth || mPicHeight > requestHeight) {
                int scaleNum = 1;
                // Doubles the sample size until both sides fit; e.g. 3000x4000 into 600x800 gives
                // 4 (750 too wide), then 8 (375x500).
                while (mPicWidth / scaleNum > requestWidth || mPicHeight / scaleNum > requestHeight) {
                    scaleNum *= 2;
                }
                // Steps back one halving if the undershoot is at least the overshoot on either
                // side; above, 600-375=225 >= 750-600=150, so 4 is used and getSmallerBitmap trims
                // 750x1000 to 600x800.
                if ((requestWidth - mPicWidth / scaleNum >= mPicWidth * 2 / scaleNum - requestWidth) || (requestHeight - mPicHeight / scaleNum >= mPicHeight * 2 / scaleNum - requestHeight)) {
                    scaleNum /= 2;
                }
                opt.inSampleSize = scaleNum;
                // Each retry after an OutOfMemoryError or null result doubles the sample size,
                // stopping once the short side would sample to 0; the doubling after a success is
                // unused because the loop ends.
                do {
                    try {
                        b = BitmapFactory.decodeFile(path, opt);
                        opt.inSampleSize *= 2;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        opt.inSampleSize *= 2;
                    }
                } while (b == null && mPicWidth / opt.inSampleSize > 0);
                try {
                    // If this final scaling runs out of memory, b keeps the sampled but unscaled
                    // bitmap.
                    b = ImageUtils.getSmallerBitmap(b, requestWidth, requestHeight);
                } catch(OutOfMemoryError e) {
                    e.printStackTrace();
                    LogUtil.v(TAG, "decodeBitmapFromFile scale img fail for OOM");
                }
            } else {
                // The image already fits, so it is decoded at full size.
                b = BitmapFactory.decodeFile(path, opt);
            }
        } else {
            // On invalid input nothing is decoded and null is returned.
            LogUtil.w(TAG, "decodeBitmapFromFile invalid parameters: imagePath " + path + ", requestWidth " + requestWidth + ", requestHeight " + requestHeight);
        }
        return b;
    }

    /**
     * 根据宽高获取bitmap  对原图进行缩放  扩大bitmap获取的图片不会被放大
     *
     * @param bitmap        图片的bitmap
     * @param requestWidth  范围宽度(像素)  可以比真实的宽高大小
     * @param requestHeight 范围高度(像素)  可以比真实的宽高大小
     */
    public static Bitmap getSmallerBitmap(Bitmap bitmap, int requestWidth, int requestHeight) {
        if (bitmap != null && requestWidth > 0 && requestHeight > 0) {
            // 保证宽不大于高
            if (requestWidth > requestHeight) {
                int temp = requestWidth;
                requestWidth = requestHeight;
                requestHeight = temp;
            }
            int mPicWidth = bitmap.getWidth();
            int mPicHeight = bitmap.getHeight();
            if (mPicWidth > mPicHeight) {
                int temp = mPicWidth;
                mPicWidth = mPicHeight;
                mPicHeight = temp;
            }
            // Only shrinks; a bitmap already inside the box is returned unchanged, never enlarged.
            if (mPicWidth > requestWidth || mPicHeight > requestHeight) {
                float scaleWidth = ((float) requestWidth) / mPicWidth;
                float scaleHeight = ((float) requestHeight) / mPicHeight;
                // The smaller ratio makes both sides fit while keeping the aspect ratio; 750x1000
                // into 600x800 gives 0.8 on both. The factor is uniform, so it applies unchanged
                // to the unrotated bitmap.
                float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                // Returns a new filtered bitmap; the input bitmap is left as it is.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    /**
     * 将图片压缩为指定大小并存储为jpg格式
     *
     * @param image      原图bitmap
     * @param limitKb    压缩后的大小限制(单位：KB)
     * @param targetPath 压缩后文件保存的路径
     * @throws IOException
     */
    public static void compressImageAndSaveAsJpg(Bitmap image, int limitKb, String targetPath) throws IOException {
        if (image != null && targetPath != null) {
            final int MAX_SIZE_IN_BYTES = limitKb * 1024;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Starting at 105 makes the first pass compress at quality 100.
            int options = 105;
            // Quality drops by 5 per pass; once it reaches 50 the loop stops even if the bytes
            // still exceed the limit.
            do {
                baos.reset();
                options -= 5;
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            } while (baos.toByteArray().length > MAX_SIZE_IN_BYTES && options > 50);
            // The last compressed bytes are written, replacing any existing file. The file is
            // closed even when the write fails.
            FileOutputStream fos = new FileOutputStream(new File(targetPath));
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
        } else {
            // A null image or path only logs: no file is written and no exception is thrown.
            LogUtil.w(TAG, "compressImageAndSaveAsJpg invalid parameters: image " + image + ", path " + targetPath);
        }
    }

    /**
     * 获取使用OSS图片缩放功能对图片进行缩放后的图片url
     *
     * @param url    原图片URL
     * @param min    限定的宽度(单位像素)
     * @param max    限定的高度(单位像素)
     * @return 缩放后的图片url
     */
    public static String getOssImgThumbnailUrl(String url, int min, int max) {
        String result = null;
        if (url != null) {
            result = url.replace(".oss-", ".img-") + String.format(Locale.CHINESE, "@%dw_%dh.jpg", min, max);
            LogUtil.v(TAG, "getOssImgThumbnailUrl " + url + " => " + result);
        }
        return result;
    }

    public static String getOriginalImgFromThumbnailUrl(String url){
        String result = url;
        if (url != null) {
            int lastAtIndex = url.lastIndexOf('@');
            // A missing '@' or one at index 0 leaves the URL unchanged.
            if(lastAtIndex>0){
                String OriginalUrl = url.replace(".img-", ".oss-");
                result = OriginalUrl.substring(0,lastAtIndex);
                Log.d(TAG, "getOriginalImgFromThumbnailUrl: OriginalUrl"+result);
            }
        }
        return result;
    }
}
