/*
 * Matches the same two exact raw types as PairTypeFactory and returns its single adapter for
 * either, null otherwise. Its toString names the types in constructor order.
 */
package app.json.adapters;

import k4.Gson;
import k4.TypeAdapter;
import k4.TypeAdapterFactory;
import q4.TypeToken;

public class PairTypeFactoryOrdered implements TypeAdapterFactory {
    public final Class firstType;
    public final Class secondType;
    public final TypeAdapter adapter;

    public PairTypeFactoryOrdered(Class firstType, Class secondType, TypeAdapter adapter) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Comparison is by class identity, so a subclass of either type gets null and the lookup
        // continues with other factories.
        return type.rawType==firstType || type.rawType==secondType ? adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + firstType.getName() + "+" + secondType.getName() + ",adapter=" + adapter + "]";
    }
}
