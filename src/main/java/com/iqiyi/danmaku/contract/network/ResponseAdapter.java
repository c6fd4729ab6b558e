/*
 * Turns a JSON string into a BaseResponse whose data field is typed by the Type given to the
 * constructor. parse(String) builds a Gson instance with a factory that reads JSON null strings as
 * empty strings. It then deserializes against a ParameterizedType made on the fly from
 * BaseResponse and that Type.
 */
package com.iqiyi.danmaku.contract.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.iqiyi.danmaku.danmaku.model.BaseResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class ResponseAdapter extends BaseResponseAdapter<BaseResponse<?>> {

    /**
     * Element type of the response's data field; for example, Foo.class gives BaseResponse<Foo>.
     */
    private Type mGenericType;

    public ResponseAdapter(Type type) {
        mGenericType = type;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return null;
    }

    @Override
    public boolean isSuccessData(BaseResponse responseData) {
        return false;
    }

    /**
     * Hand-built ParameterizedType with raw type BaseResponse, the stored type as its only
     * argument and no owner type. It acts as BaseResponse<mGenericType>, giving Gson the full
     * generic type so it can fill the data field.
     */
    private Type generateType() {
        return new ParameterizedType() {

            @Override
            public java.lang.reflect.Type[] getActualTypeArguments() {
                return new java.lang.reflect.Type[]{mGenericType};
            }

            @Override
            public java.lang.reflect.Type getOwnerType() {
                return null;
            }

            @Override
            public java.lang.reflect.Type getRawType() {
                return BaseResponse.class;
            }
        };
    }


    public static class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null for any non-String type lets Gson fall back to its usual adapter, so
            // only String values are affected.
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }

    public static class StringNullAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            // A JSON null read as a String becomes "" once the null token is consumed. Other
            // tokens go through nextString, which also returns a JSON number as its text.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // On writing, null stays JSON null, so the null-to-empty mapping applies only when
            // reading.
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    @Override
    public BaseResponse parse(String json) {
        // A fresh Gson is built on every call. serializeNulls affects only output, so the
        // null-to-empty behaviour when parsing comes from the factory alone. Malformed JSON throws
        // Gson's JsonSyntaxException.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).serializeNulls().create();
        BaseResponse response = gson.fromJson(json, generateType());
        return response;
    }

    @Override
    public BaseResponse convert(byte[] data, String response) {
        return null;
    }
}
