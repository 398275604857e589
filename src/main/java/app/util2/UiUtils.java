/*
 * Static view and text helpers: keyword highlighting into SpannableStrings, keyboard show and
 * hide, rounded outlines, file URIs, bitmap saving, screenshot paths, version info and reporting
 * of a view's vertical span. The highlight methods share one path: each keyword is escaped,
 * compiled and matched against the whole text, and every match gets a span whose color comes from
 * parseColorSafe with a color resource as fallback. highlightText and highlightBean both funnel
 * into highlightTextWithColor, while highlightWithScheme builds clickable spans that log exposure
 * when built and clicks when tapped, then hands the schema to the listener. adjustGroupDelayed and
 * adjustToWindowBottom feed ViewPositioner.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.util2.model.VersionInfo;
import app.log.Logger;
import app.tracking.EventTracker;
import app.tracking.ViewPositioner;

import cn.lannenia.common.R;
import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.common.bean.HighLightTextBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiUtils {


    public static int getSystemVersion() {
        String release = Build.VERSION.RELEASE;
        // The release string, such as "13" or "8.1.0", is handed to StringUtils.parseQuality
        // unchanged.
        return StringUtils.parseQuality(release);
    }

    public static void requestFocusAndShowKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // showSoftInput returns false when the request is not accepted, for example before the
            // view's window has focus; toggling with SHOW_FORCED is the fallback.
            if (!inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }

        }
    }

    public static void showSoftInput(View view) {
        requestFocusAndShowKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        try {
            Context context = view.getContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            // The window token names the window whose keyboard is hidden; exceptions are logged,
            // not thrown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

    }

    public static Typeface getDinBoldTypeface(Context context) {
        // A new Typeface is built from assets on each call; the font file must exist in assets or
        // creation throws.
        return Typeface.createFromAsset(context.getResources().getAssets(), "din_alternate_bold.ttf");
    }


    /**
     * 高亮文本中的关键词
     */
    public static SpannableString highlightText(Context context, String highlightWords, List<String> keyWords, int keyWordColorId) {
        // An empty color string makes the resource color apply to every match.
        return highlightTextWithColor(context, highlightWords, keyWords, keyWordColorId, "");
    }

    public static SpannableString highlightBean(Context context, HighLightTextBean bean, int keyWordColorId) {
        if (bean == null) {
            return new SpannableString("");
        }
        // The bean's text, hl_parts and hl_color become the text, the keywords and the override
        // color.
        return highlightTextWithColor(context, bean.text, bean.hl_parts, keyWordColorId, bean.hl_color);
    }

    public static SpannableString highlightTextWithColor(Context context, String highlightWords, List<String> keyWords, int keyColorId, String color) {
        try {
            SpannableString spannableString = new SpannableString(highlightWords);
            if (keyWords == null || keyWords.isEmpty()) {
                return spannableString;
            }
            int textColor;
            for (String word : keyWords) {
                // Each keyword is passed through StringUtils.escapeRegex before compiling; every
                // occurrence, not just the first, gets its own span, and overlapping keywords
                // stack spans.
                word = StringUtils.escapeRegex(word);
                //这里查询 关键词
                Pattern compile = Pattern.compile(word);
                Matcher matcher = compile.matcher(highlightWords);
                while (matcher.find()) {
                    textColor = context.getResources().getColor(keyColorId);
                    if (!TextUtils.isEmpty(color)) {
                        // A parsed color of 0 counts as failure, so "#00000000" falls back to the
                        // resource color just like an unparsable string.
                        int col = parseColorSafe(color);
                        if (col != 0) {
                            textColor = col;
                        }
                    }
                    spannableString.setSpan(new ForegroundColorSpan(textColor), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableString;
        } catch (Exception e) {
            e.printStackTrace();
            return new SpannableString("");
        }
    }

    /**
     * 高亮关键词，点击时把对应的schema交给listener
     */
    public static SpannableString highlightWithScheme(Context context, @NonNull String highlightWords, List<HighLightBean> keyWords, int keyWordColorId, final SchemeClickListener listener) {
        try {
            SpannableString spannableString = new SpannableString(highlightWords);
            if (keyWords == null || keyWords.isEmpty()) {
                return spannableString;
            }
            for (final HighLightBean bean : keyWords) {
                String keyWord = bean.text;
                // A one-element array lets the anonymous span read the color; it is written before
                // each span is created.
                final int[] keyWordColor = new int[1];
                if (!TextUtils.isEmpty(keyWord)) {
                    keyWord = StringUtils.escapeRegex(keyWord);
                    //这里查询 关键词
                    Pattern compile = Pattern.compile(keyWord);
                    Matcher matcher = compile.matcher(highlightWords);
                    while (matcher.find()) {
                        // Spans are added only when the bean has a color string; a keyword without
                        // one is matched but stays plain and unclickable.
                        if (!TextUtils.isEmpty(bean.color)) {
                            keyWordColor[0] = parseColorSafe(bean.color);
                            if (keyWordColor[0] == 0) {
                                keyWordColor[0] = context.getResources().getColor(keyWordColorId);
                            }
                            long cid = 0;
                            int md = 0;
                            try {
                                Uri uri = Uri.parse(bean.schema);
                                String cidStr = uri.getQueryParameter("cid");
                                String mdStr = uri.getQueryParameter("md");

                                md = Integer.parseInt(mdStr);
                                cid = Long.parseLong(cidStr);
                            } catch (Exception e) {
                                Logger.log("highLightStringWithScheme", "解析异常");
                            }
                            final int tempMd = md;
                            final long tempCid = cid;
                            // Exposure is logged once per match each time the string is built, so
                            // rebuilding the same text logs again.
                            if (tempMd > 0 && tempCid != 0) {
                                EventTracker.logExposure(context, tempCid, tempMd);
                            }
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    // Clearing the highlight color removes the tint a TextView
                                    // paints behind a tapped span.
                                    if (view instanceof TextView) {
                                        ((TextView) view).setHighlightColor(Color.TRANSPARENT);
                                    }

                                    // Without a listener a tap neither logs a click nor delivers
                                    // the schema.
                                    if (listener != null) {
                                        if (tempMd > 0 && tempCid != 0) {
                                            EventTracker.logClick(context, tempCid, tempMd);
                                        }
                                        listener.onResult(bean.schema);
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // Replaces the default link style: the match takes the keyword
                                    // color and has no underline.
                                    ds.setColor(keyWordColor[0]);
                                    ds.setUnderlineText(false);
                                }
                            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            return spannableString;
        } catch (Exception e) {
            e.printStackTrace();
            return new SpannableString("");
        }
    }

    public static int parseColorSafe(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            String colorValue = color;
            // A missing "#" is added, so "ff0000" and "#ff0000" both give opaque red 0xFFFF0000,
            // and "80ff0000" gives that red at about half alpha.
            if (!color.startsWith("#")) {
                colorValue = "#" + color;
            }
            return Color.parseColor(colorValue);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void adjustToWindowBottom(final ViewGroup viewGroup) {
        if (viewGroup != null) {
            int[] pos = new int[2];
            viewGroup.getLocationInWindow(pos);
            // Reports top and bottom in window coordinates, e.g. top 300 and measured height 200
            // give 300 and 500; an unmeasured view reports a height of 0.
            ViewPositioner.reportExposure(viewGroup, pos[1], pos[1] + viewGroup.getMeasuredHeight());
        }
    }

    public static Uri getFileUri(Context context, File file) {
        if (file == null) {
            return null;
        }
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0以上使用provider方式读取,否则抛异常
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    public static VersionInfo getVersionInfo(Context context) {
        VersionInfo versionInfo = new VersionInfo();
        // A dead or null context returns an empty VersionInfo; lookup failures are logged and also
        // leave its fields unset.
        if (!AppUtils.isContextAlive(context)) {
            return versionInfo;
        }
        try {
            PackageManager pkg = context.getPackageManager();
            PackageInfo info = pkg.getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists only from API 28; earlier releases use the int field.
            versionInfo.versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
            versionInfo.versionName = info.versionName;
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return versionInfo;
    }

    public static int getDefaultAvatarRes(int gender) {
        // The same drawable is returned for every gender value.
        return R.drawable.icon_avatar_default;
    }

    /**
     * isFirstStart为true时延时200ms再调整
     */
    public static void adjustGroupDelayed(final ViewGroup viewGroup,boolean isFirstStart) {
        if (!isFirstStart) {
            adjustToWindowBottom(viewGroup);
        } else {
           if (viewGroup != null) {
            // The report is posted to the view and runs on the UI thread at least 200 ms later; a
            // null group on this path does nothing.
            viewGroup.postDelayed(() -> adjustToWindowBottom(viewGroup),200);
           }
        }
    }

    public static VersionInfo getFixedVersionInfo() {
        VersionInfo info = new VersionInfo();
        // Constant values, independent of the installed package.
        info.versionCode = 610L;
        info.versionName = "6.1.0";
        return info;
    }

    /**
     * 获取截图保存路径
     */
    public static String getSnapShotPath(Context context, String type) {
        String savePath = "";
        try {
            // If the cache dir lookup throws, "" is returned, and if a later step throws, the bare
            // cache dir is returned. On success the result looks like ".../snap_shot/<millis>.png"
            // for type "png"; only the directory is created, not the file.
            String saveDir = FileUtil.getCacheDirPath(context);
            savePath = saveDir;
            String screenShotFileName = "snap_shot";
            File file = new File(saveDir, screenShotFileName);
            if (!file.exists()) {
                file.mkdirs();
            }
            savePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + "." + type;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return savePath;
    }

    /**
     * 设置圆角背景
     *
     * @param r    圆角半径
     */
    public static void setRoundedBackground(View view, final float r,
                                            final int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Outline clipping exists only from API 21; on earlier releases the view gets
                // neither the color nor the rounding.
                view.setClipToOutline(true);
                view.setBackgroundColor(color);
                view.setOutlineProvider(new ViewOutlineProvider() {// 创建一个Otline，这个Outline是一个圆角矩形裁剪移动形状
                    @Override
                    public void getOutline(View view, Outline outline) {
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);
                        int leftMargin = 0;
                        int topMargin = 0;

                        // The rect reaches r pixels below the view, so its bottom corners fall
                        // outside the view and only the top corners look rounded; height 100 and r
                        // 16 give a 116-high rect.
                        Rect selfRect = new Rect(leftMargin, topMargin, view.getWidth(), (int)(view.getHeight() + r));
                        outline.setRoundRect(selfRect, r);
                    }
                });
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

    }


    /**
     * 保存图片
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        boolean isSaved = false;
        File fileImage = new File(filePath);
        // An existing file is removed before the stream recreates it.
        if (fileImage.exists()) {
            fileImage.delete();
        }
        try {
            OutputStream out = new FileOutputStream(fileImage);
            // Quality 75 affects lossy formats only; PNG ignores it. The result is compress's
            // return value, and an IOException leaves it false.
            isSaved = bitmap.compress(format, 75, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap is recycled after writing, also after an IOException, so callers must not
        // draw or reuse it afterwards.
        bitmap.recycle();
        return isSaved;
    }

    public static void setRoundedOutline(View view, final float radius,
                                         final int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setClipToOutline(true);
                view.setBackgroundColor(color);
                view.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);
                        int leftMargin = 0;
                        int topMargin = 0;
                        // Size comes from the on-screen visible rect, so a view partly scrolled
                        // off is clipped to what is visible, e.g. 200 px wide with 50 px hidden
                        // gives a 150 px outline.
                        Rect selfRect = new Rect(leftMargin, topMargin,
                                rect.right - rect.left, rect.bottom - rect.top);
                        outline.setRoundRect(selfRect, radius);
                    }
                });
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public static CharSequence stripWhitespace(final CharSequence value) {
        CharSequence result = "";
        if (value != null) {
            // Every whitespace run is removed, e.g. "a b\tc\n" becomes "abc"; null gives "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(value);
            result = m.replaceAll("");
        }
        return result;
    }

}
