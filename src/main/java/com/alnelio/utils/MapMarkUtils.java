/*
 * Helpers for map markers: one draws a centred label onto a drawable resource, the other
 * bounds-checks a coordinate.
 */
package com.alnelio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.alnelio.R;

public class MapMarkUtils {
    /**
     * drawable转bitmap, 并在顶部居中绘制文字
     *
     * @param context context
     * @return bitmap
     */
    public static Bitmap getMyBitmap(Context context, String originString, int id) {
        // Bitmaps decoded from resources are normally immutable, so the next line makes a mutable
        // ARGB_8888 copy that a Canvas can draw on.
        Bitmap map = BitmapFactory.decodeResource(context.getResources(), id);
        Bitmap bitmap = map.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);

        // 创建画笔
        TextPaint p = new TextPaint();
        //指定消除锯齿的方式 完全消除
        p.setAntiAlias(true);
        float downSize = context.getResources().getDimension(R.dimen.font_28);
        p.setTextSize(downSize);
        p.setTypeface(Typeface.DEFAULT_BOLD);
        int color = context.getResources().getColor(R.color.text_color);
        p.setColor(color);

        // 计算文字高度
        Paint.FontMetrics fm = p.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full glyph height; rounding up and
        // adding 1 gives the baseline y, placing the text just inside the top edge.
        float fontHeight = (float) Math.ceil(fm.descent - fm.ascent) + 1f;
        //计算原始的文字长度
        float strWidth = p.measureText(originString);
        // Horizontal centring: for a 100px-wide bitmap and 40px of text, x = (100 − 40) / 2 = 30.
        canvas.drawText(originString, (bitmap.getWidth() - strWidth) / 2f, fontHeight, p);
        return bitmap;
    }

    /**
     * 判断坐标是否在中国境内
     */
    public static boolean isLatLngCoordinateWithinChina(double lat,
                                                        double lng) {
        // A rough rectangle, with all bounds exclusive: latitude exactly 15.0 or longitude exactly
        // 136.0 returns false.
        return lat > 15.0D && lat < 55.0D && lng > 72.0D && lng < 136.0D;
    }
}
