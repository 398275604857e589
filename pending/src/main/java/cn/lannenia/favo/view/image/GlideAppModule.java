/*
 * Tunes image-loading options: it disables manifest parsing, passes builder half the computed
 * memory size, a 100 MiB disk size and log level 6.
 */
package cn.lannenia.favo.view.image;

import android.content.Context;

import g.c.a.d_2;
import g.c.a.p.p.b0.f_2;
import g.c.a.p.p.b0.g_2;
import g.c.a.p.p.b0.i_2;
import g.c.a.r.a;

/**
 * 扩展GlideModule
 * 配置图片内存缓存大小
 * 图片磁盘缓存大小
 */
public class GlideAppModule extends a {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    /**
     * Integer division halves the value: a computed c() of 50,000,001 gives 25,000,000 for g_2.
     */
    @Override
    public void applyOptions(Context context, d_2 builder) {
        super.applyOptions(context, builder);
        /*默认计算出的内存缓存大小的一半*/
        int memoryCacheSize = new i_2.a(context).a().c() / 2;
        String aa = "size:" + memoryCacheSize;
        /*内存大小*/
        builder.a(new g_2(memoryCacheSize));
        /*图片缓存大小*/
        long diskCacheSize = 100 * 1024 * 1024;
        // 100 * 1024 * 1024 is 104,857,600, computed in int without overflow before widening to
        // long.
        builder.a(new f_2(context, diskCacheSize));

        /*日志级别 ERROR*/
        builder.a(6);
    }

}
