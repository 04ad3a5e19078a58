package app.json.adapters;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import k4.Gson;
import k4.TypeAdapter;
import q4.TypeToken;
import r4.JsonReader;
import r4.JsonWriter;

/**
 * Reads with the delegate adapter; writes with the adapter for the value's
 * runtime type when that type is more specific than the declared one.
 */
public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    public final Gson gson;
    public final TypeAdapter<T> delegate;
    public final Type declaredType;

    public RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type declaredType) {

        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }


    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter out, T value) throws IOException {
        // Order of preference for choosing type adapters
        // First preference: a type adapter registered for the runtime type
        // Second preference: a type adapter registered for the declared type
        // Third preference: reflective type adapter for the runtime type
        // Fourth preference: reflective type adapter for the declared type (delegate)
        TypeAdapter<T> chosen = delegate;
        // The runtime type is used only when declared as Object, a type variable or a plain Class;
        // parameterized and array types keep the delegate.
        Type runtimeType = declaredType;
        if (value != null
                && (declaredType == Object.class || declaredType instanceof TypeVariable<?> || declaredType instanceof Class<?>)) {
            // A null value never reaches here, so writing null always goes through the delegate.
            runtimeType = value.getClass();
        }
        // Identity comparison: when the value's class equals the declared class, no extra adapter
        // lookup is made.
        if (runtimeType != declaredType) {
            chosen = (TypeAdapter<T>) gson.getAdapter(new TypeToken<T>(runtimeType));
            // a reflective runtime adapter gives way to a non-reflective declared one
            if (chosen instanceof ReflectiveTypeAdapterFactory.Adapter) {
                if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                    chosen = delegate;
                }
            }
        }
        chosen.write(out, value);
    }
}
