/*
 * Parses JSON into an AIFastForwardResponse through one shared Gson built in the static
 * initializer. That Gson has lenient adapters for every primitive numeric type and its boxed form.
 * The adapters turn a JSON null or an unparsable numeric value into a null result instead of an
 * exception, so one malformed number does not fail the whole parse. ParseHook objects stored in
 * parseHooks under AIFastForwardResponse.class take part in each parse. parseJson runs their
 * preProcessJson before parsing, their convertResult after it, and their onParseFailed when any
 * exception is thrown, so hooks must be registered before the call they should affect.
 */
package com.iqiyi.videoview.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.iqiyi.videoview.panelservice.aifastforward.model.AIFastForwardResponse;

import app.zaldaza.ExceptionUtils2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 借用GsonBuilder解析json
 * 注意：请根据实际需要配置好TypeAdapter
 * 支持：{@link ParseHook} 监听解析过程
 */
public final class GsonParser {

    /**
     * Callback set that parseJson runs in list order; none of the three methods receives the JSON
     * or the parsed object, so a hook must obtain any data it needs by itself.
     */
    public interface ParseHook {
        /**
         * 解析前，对Json字符串做预处理
         */
        String preProcessJson();

        /**
         * 解析后，对返回结果做处理
         */
        Object convertResult();

        /**
         * 解析失败回调
         */
        void onParseFailed();
    }

    /**
     * Reads an int and narrows it to short, so out-of-range values wrap instead of failing: 70000
     * becomes 4464 (70000 - 65536).
     */
    private static final TypeAdapter shortTypeAdapter = new TypeAdapter() {
        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            out.value((Number) value);
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            // A JSON null has to be consumed with nextNull before returning, otherwise the reader
            // stays on that token and the next read fails.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                int i = in.nextInt();
                return (short) i;
            } catch (NumberFormatException e) {
                // nextInt failed on a value such as 1.5 or a non-numeric string; nextString
                // consumes that token so the reader moves past it, and the field reads as null.
                in.nextString();
                return null;
            }
        }
    };

    private static final TypeAdapter intTypeAdapter = new TypeAdapter() {
        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            out.value((Number) value);
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                return in.nextInt();
            } catch (NumberFormatException e) {
                in.nextString();
                return null;
            }
        }
    };

    /**
     * Same lenient pattern for long; a value outside the long range or with a fractional part is
     * consumed and read as null.
     */
    private static final TypeAdapter longTypeAdapter = new TypeAdapter() {
        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            out.value((Number) value);
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                return in.nextLong();
            } catch (NumberFormatException e) {
                in.nextString();
                return null;
            }
        }
    };

    /**
     * Unlike the integer adapters, this one catches every exception; for a token that is neither a
     * number nor a string, such as an object, nextString throws again and that exception reaches
     * parseJson's catch.
     */
    private static final TypeAdapter doubleTypeAdapter = new TypeAdapter() {
        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            out.value((Number) value);
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                return in.nextDouble();
            } catch (Exception e) {
                in.nextString();
                return null;
            }
        }
    };
    /**
     * Narrows an int to byte, wrapping out-of-range input: 300 becomes 44 (300 - 256).
     */
    private static final TypeAdapter byteTypeAdapter = new TypeAdapter() {
        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            out.value((Number) value);
        }

        @Override
        public Object read(JsonReader in) throws IOException {

            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            try {
                int i = in.nextInt();
                return (byte) i;
            } catch (NumberFormatException e) {
                in.nextString();
                return null;
            }
        }
    };
    /**
     * Reads a double and casts it to float, dropping precision beyond float; like the double
     * adapter it catches every exception.
     */
    private static final TypeAdapter floatTypeAdapter = new TypeAdapter() {
        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            out.value((Number) value);
        }

        @Override
        public Object read(JsonReader in) throws IOException {

            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            try {
                float v = (float) in.nextDouble();
                return v;
            } catch (Exception e) {
                in.nextString();
                return null;
            }
        }
    };
    /**
     * Shared registry of hook lists keyed by target type; parseJson reads only the entry for
     * AIFastForwardResponse.class, and any code can add hooks by putting a list into this public
     * map.
     */
    public static final HashMap<Type, ArrayList<ParseHook>> parseHooks = new HashMap<>();

    /**
     * Shared instance assigned by the static initializer; its gson field is public and not final,
     * so reassigning it changes parsing for every user of this instance.
     */
    public static final GsonParser instance;

    public Gson gson;

    static {
        GsonParser parser = new GsonParser();
        GsonBuilder builder = new GsonBuilder();
        // Each adapter is registered for both the primitive class and its wrapper so fields of
        // either kind get the lenient reading. disableHtmlEscaping keeps characters such as < and
        // = literal in written JSON. enableComplexMapKeySerialization writes maps with non-string
        // keys as arrays of key-value pairs.
        builder.enableComplexMapKeySerialization().disableHtmlEscaping()
                .registerTypeAdapter(int.class, intTypeAdapter).registerTypeAdapter(long.class, longTypeAdapter)
                .registerTypeAdapter(double.class, doubleTypeAdapter).registerTypeAdapter(byte.class, byteTypeAdapter)
                .registerTypeAdapter(short.class, shortTypeAdapter).registerTypeAdapter(float.class, floatTypeAdapter)
                .registerTypeAdapter(Integer.class, intTypeAdapter).registerTypeAdapter(Long.class, longTypeAdapter)
                .registerTypeAdapter(Double.class, doubleTypeAdapter).registerTypeAdapter(Byte.class, byteTypeAdapter)
                .registerTypeAdapter(Short.class, shortTypeAdapter).registerTypeAdapter(Float.class, floatTypeAdapter);

        parser.gson = builder.create();
        instance = parser;
    }

    /**
     * 通过json字符串获取Java对象
     *
     * @param json json字符串
     * @return Java对象
     */
    public final Object parseJson(String json) {
        try {
            // Hooks are looked up under the same fixed class that is passed to fromJson below.
            ArrayList<ParseHook> hooks = parseHooks.get(AIFastForwardResponse.class);
            if (hooks != null) {
                for (ParseHook hook : hooks) {
                    // Each hook's return value replaces json, so with several hooks the last one's
                    // string is what gets parsed; the caller's argument is used only when no list
                    // or an empty list is registered.
                    json = hook.preProcessJson();
                }
            }

            Object parsedObjet = gson.fromJson(json, (Type) AIFastForwardResponse.class);
            if (hooks != null) {
                for (ParseHook hook : hooks) {
                    // As with preprocessing, the value returned by the last hook becomes the
                    // result in place of the object from fromJson.
                    parsedObjet = hook.convertResult();
                }
            }
            return parsedObjet;
        } catch (Exception e) {
            // Any exception, including one thrown by a hook, is reported first; then every
            // registered hook gets onParseFailed and the caller receives null.
            ExceptionUtils2.reportException(e);

            ArrayList<ParseHook> hooks = parseHooks.get(AIFastForwardResponse.class);
            if (hooks != null) {
                for (ParseHook hook : hooks) {
                    hook.onParseFailed();
                }
            }
            return null;
        }
    }
}
