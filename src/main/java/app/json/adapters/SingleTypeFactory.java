/*
 * Supplies one fixed adapter for exactly one raw type and declines every other type by returning
 * null.
 */
package app.json.adapters;

import k4.Gson;
import k4.TypeAdapter;
import k4.TypeAdapterFactory;
import q4.TypeToken;

public class SingleTypeFactory implements TypeAdapterFactory {
    public final Class rawType;
    public final TypeAdapter adapter;

    public SingleTypeFactory(Class rawType, TypeAdapter adapter) {
        this.rawType = rawType;
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Only the raw class counts, so List<String> and List<Integer> both get an adapter
        // registered for List.class, while ArrayList gets none.
        return type.rawType==rawType ? adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + rawType.getName() + ",adapter=" + adapter + "]";
    }
}
