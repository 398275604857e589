package cn.lannenia.favo.ui.main;

import androidx.annotation.Keep;

import foundation.core.base.util.JsonHelper;

import g.j.c.a0.a;
import g.j.c.a0.b_2;
import g.j.c.a0.c_2;
import g.j.c.i_2;
import g.j.c.v;
import g.j.c.y.h_2;

import java.util.Map;

/**
 * Turns any JSON value into a String. A null token becomes "", and a boolean becomes "true" or
 * "false". Arrays and objects are read recursively, and an object comes back as JSON text of its
 * values converted to strings.
 */
@Keep
public class StringTypeAdapter extends v<String> {

    @Override
    public String read(a reader) {
        b_2 jsonToken = reader.t();
        if (jsonToken == b_2.NULL) {
            reader.q();
            return "";
        } else if (jsonToken == b_2.BOOLEAN) {
            return Boolean.toString(reader.l());
        } else if (jsonToken == b_2.BEGIN_ARRAY) {
            i_2 jsonElements = new i_2();
            reader.a();
            while (reader.i()) {
                jsonElements.a(read(reader));
            }
            reader.f();
            return jsonElements.d();
        } else if (jsonToken == b_2.BEGIN_OBJECT) {
            Map<String, String> stringStringMap = new h_2<>();
            reader.b();
            while (reader.i()) {
                stringStringMap.put(reader.p(), read(reader));
            }
            reader.g();
            return JsonHelper.toJson(stringStringMap);
        } else {
            return reader.r();
        }
    }

    @Override
    public void write(c_2 writer, String value) {
        writer.d(value);
    }
}
