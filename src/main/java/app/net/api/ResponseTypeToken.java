package app.net.api;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * The type that a response's data is parsed to: a class, or a generic class with its type
 * arguments, e.g. (BasePageBean.class, FriendBean.class) for BasePageBean&lt;FriendBean&gt;.
 */
public class ResponseTypeToken<T> {
    public final Type type;

    public ResponseTypeToken(Class<T> clazz) {
        this.type = clazz;
    }

    public ResponseTypeToken(Class<?> rawType, Class<?>... typeArguments) {
        this.type = TypeToken.getParameterized(rawType, typeArguments).getType();
    }

    public Type getType() {
        return type;
    }
}
