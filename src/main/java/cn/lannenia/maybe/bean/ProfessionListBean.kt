/*
 * Builds the two-level profession list by parsing the bundled asset profession_list.json with
 * Gson. The result holds MajorProfessionBean entries, and each of those holds its
 * MinorProfessionBean items.
 */
package cn.lannenia.maybe.bean

import android.content.Context

import app.json.JsonUtils

import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 *function:  职业的列表bean
 */
class ProfessionListBean(val list: List<MajorProfessionBean>) {
    companion object {
        /**
         * 从本地加载职业列表
         */
        fun createFromLocal(context: Context): ProfessionListBean? {
            var `is`: InputStream? = null
            var reader: InputStreamReader? = null
            // Stays null when opening or reading the asset throws IOException, so callers must
            // handle a null result.
            var bean: ProfessionListBean? = null
            try {
                `is` = context.assets.open("profession_list.json")
                reader = InputStreamReader(`is`)
                // Only IOException is caught here, so other exceptions thrown during parsing reach
                // the caller.
                bean = JsonUtils.getGson().fromJson(reader, ProfessionListBean::class.java)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // Both streams are closed in finally whether or not parsing succeeded, and errors
                // on close are only printed.
                try {
                    `is`?.close()
                    reader?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return bean
        }
    }
}
