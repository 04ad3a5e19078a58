/*
 * A TypeAdapterFactory that returns one shared adapter for either of two exact raw types and null
 * for every other type, so Gson moves on to its next factory. The adapter is returned unchecked as
 * TypeAdapter<T>, so it must be able to handle values of both types.
 */
package app.json.adapters;

import k4.Gson;
import k4.TypeAdapter;
import k4.TypeAdapterFactory;
import q4.TypeToken;

public class PairTypeFactory implements TypeAdapterFactory {
    public final Class firstType;
    public final Class secondType;
    public final TypeAdapter adapter;

    public PairTypeFactory(Class firstType, Class secondType, TypeAdapter adapter) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Only the raw class is compared by identity, so List<String> matches a List.class entry
        // while ArrayList does not.
        return type.rawType==firstType || type.rawType==secondType ? adapter : null;
    }

    @Override
    public String toString() {
        // Names the second type before the first.
        return "Factory[type=" + secondType.getName() + "+" + firstType.getName() + ",adapter=" + adapter + "]";
    }
}
