/*
 * Holds two static converters: formatDuration splits a millisecond count into Chinese day, hour,
 * minute, second and millisecond units, and DateUtils.formatInterval calls it; textureViewToBitmap
 * copies a TextureView's current frame into a new bitmap.
 */
package app.core.time;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.TextureView;

import app.log.Logger;

public class ConvertUtils {
    /**
     * 根据毫秒,生成对应的持续时间
     *
     * @param durationMs 毫秒
     * @param maxUnitNum 最大单元数量
     * @return 返回指定的时间单位
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long durationMs, int maxUnitNum) {
        // Zero or negative durations and non-positive unit limits give null rather than an empty
        // string.
        if (durationMs <= 0 || maxUnitNum <= 0) {
            return null;
        }
        StringBuilder duration = new StringBuilder();
        long leftTime = durationMs;
        String[] unitDesc = { "天", "小时", "分钟", "秒", "毫秒", };
        int[] divisor = { 24 * 60 * 60 * 1000, 60 * 60 * 1000, 60 * 1000, 1000, 1 };
        int showMaxUnitNum = Math.min(maxUnitNum, 5);
        int firstUnit = 0;
        // Finds the largest unit the value reaches. The loop stops at index 4, so any positive
        // value has at least the millisecond unit. For example, 90,061,001 ms with limit 2 starts
        // at days and gives "1天1小时".
        while (firstUnit < 4 && leftTime < divisor[firstUnit]) {
            ++firstUnit;
        }
        int endUnit = Math.min(firstUnit + showMaxUnitNum, 5);
        for (int i = firstUnit; i < endUnit; ++i) {
            // Leading units with a zero value are skipped without using up a slot; e.g. 3,600,500 ms with
            // limit 5 gives "1小时500毫秒", while limit 2 gives only "1小时".
            if (leftTime >= divisor[i]) {
                long value = leftTime / divisor[i];
                leftTime = leftTime - (divisor[i] * value);
                duration.append(value);
                duration.append(unitDesc[i]);
            }
        }
        return duration.toString();
    }

    public static Bitmap textureViewToBitmap(TextureView textureView) {
        if (textureView == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // A view with zero width or height makes createBitmap throw, which is caught and
            // yields null. If getBitmap fails instead, the unfilled bitmap is still returned.
            bitmap = Bitmap.createBitmap(textureView.getWidth(), textureView.getHeight(), Bitmap.Config.ARGB_8888);
            textureView.getBitmap(bitmap);
        } catch (Exception e) {
            Logger.error("ConvertUtils", "TextureView getBitmap 异常");
        }
        return bitmap;
    }
}
