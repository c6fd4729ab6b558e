/*
 * Lets Gson read and write Element values whose concrete class is chosen by a label in the
 * "content_t" field. registerSubtype fills two inverse maps. create copies them into per-label and
 * per-class delegate adapters, so subtypes must be registered before Gson first builds an Element
 * adapter, which it caches. Reading removes the label and hands the rest to the matching delegate;
 * writing puts the label first and then the delegate's fields.
 */
package org.velreren.basecard.v3.parser.gson;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.basecard.v3.data.element.Element;

/**
 * Adapts values whose runtime type may differ from their declaration type.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {

    /**
     * Fixed to Element by the constructor; only this exact type is handled.
     */
    public final Class<?> baseType;

    /**
     * Fixed to "content_t" by the constructor.
     */
    public final String typeFieldName;

    /**
     * Kept as the exact inverse of typeToLabel by registerSubtype.
     */
    public final LinkedHashMap<String, Class<?>> labelToType = new LinkedHashMap<>();

    public final LinkedHashMap<Class<?>, String> typeToLabel = new LinkedHashMap<>();


    public RuntimeTypeAdapterFactory() {
        this.baseType = Element.class;
        this.typeFieldName = "content_t";
    }

    /**
     * Registers {@code type} identified by {@code label}. Labels are compared
     * against the value of the {@code typeFieldName} field on the wire and are case
     * sensitive.
     *
     * @throws IllegalArgumentException if either {@code type} or {@code label}
     *                                  have already been registered on this type adapter.
     */
    public final void registerSubtype(Class type, String label) {
        // Duplicates are rejected before either map changes, so the two maps never go out of step.
        if (typeToLabel.containsKey(type) || labelToType.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        labelToType.put(label, type);
        typeToLabel.put(type, label);
    }

    @Override
    @Nullable
    public final <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Only the exact raw type matches; fields declared as an Element subclass use Gson's
        // ordinary adapters.
        if (type.getRawType() != baseType) {
            return null;
        }

        final LinkedHashMap<String, TypeAdapter<?>> labelToDelegate
                = new LinkedHashMap<>();
        final LinkedHashMap<Class<?>, TypeAdapter<?>> typeToDelegate
                = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : labelToType.entrySet()) {
            // getDelegateAdapter skips this factory, so looking up a subtype does not loop back
            // into create.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            typeToDelegate.put(entry.getValue(), delegate);
        }

        // nullSafe makes a JSON null read as null and a null value write as JSON null.
        return new TypeAdapter<R>() {
            @Override
            public final R read(JsonReader in) throws IOException {
                JsonElement jsonElement = Streams.parse(in);
                Class<?> srcType = baseType;
                // remove changes the parsed tree so the delegate never sees the label field. Input
                // that is not a JSON object fails in getAsJsonObject.
                JsonElement labelJsonElement = jsonElement.getAsJsonObject().remove(typeFieldName);
                if (labelJsonElement == null) {
                    throw new JsonParseException("cannot deserialize " + srcType
                            + " because it does not define a field named " + typeFieldName);
                }
                String label = labelJsonElement.getAsString();
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label);
                if (delegate == null) {
                    throw new JsonParseException("cannot deserialize " + srcType + " subtype named "
                            + label + "; did you forget to register a subtype?");
                }
                return delegate.fromJsonTree(jsonElement);
            }

            @Override
            @SuppressWarnings("unchecked")
            public final void write(JsonWriter out, R value) throws IOException {
                // The lookup uses the exact class, so a subclass of a registered type is rejected
                // unless it is registered itself.
                Class<?> srcType = value.getClass();
                String label = typeFieldName;
                String typeName = typeToLabel.get(srcType);
                TypeAdapter<R> delegate = (TypeAdapter<R>) typeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName()
                            + "; did you forget to register a subtype?");
                }
                JsonObject jsonObject = delegate.toJsonTree(value).getAsJsonObject();

                JsonObject clone = new JsonObject();
                if (jsonObject.has(label)) {
                    throw new JsonParseException("cannot serialize " + srcType.getName()
                            + " because it already defines a field named " + label);
                }
                // The label is added first so it leads the written object, and the delegate's
                // fields follow in their original order.
                clone.add(label, new JsonPrimitive(typeName));
                for (Map.Entry<String, JsonElement> e : jsonObject.entrySet()) {
                    clone.add(e.getKey(), e.getValue());
                }
                Streams.write(clone, out);
            }
        }.nullSafe();
    }
}
