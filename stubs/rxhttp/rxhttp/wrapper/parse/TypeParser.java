// A small replacement for rxhttp's TypeParser (rxhttp.wrapper.parse, not served), written from the app's callers.
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Turns a response into T. types holds the type arguments: given, or read from the subclass's
 * declaration (class X extends TypeParser<A>) when none is given.
 */
public abstract class TypeParser<T> {
    protected Type[] types;

    protected TypeParser() {
        types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
    }

    public TypeParser(Type type) {
        types = new Type[]{type};
    }

    public abstract T onParse(Response response) throws IOException;
}
