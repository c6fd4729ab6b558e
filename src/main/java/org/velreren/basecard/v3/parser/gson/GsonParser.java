/*
 * Deserializes JSON text into card data objects through one shared, preconfigured Gson, with
 * per-type interceptor hooks around each parse. The static block builds lenient number adapters
 * and a subtype factory, creates the singleton and assigns its gson field, so callers go through
 * instance. parse checks the static interceptors map before Gson runs, after it returns, and again
 * for Page results, where the lookup key is the page's runtime class. On any exception it runs the
 * failure hooks, reports the exception and returns null. Page results get their elapsed parse time
 * recorded, and Event results get a post-parse call.
 */
package org.velreren.basecard.v3.parser.gson;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import app.card.context.CardContext;

import card.exception.CardExceptionLogger;

import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.data.element.Button;
import org.velreren.basecard.v3.data.element.Column;
import org.velreren.basecard.v3.data.element.FoldableMeta;
import org.velreren.basecard.v3.data.element.Image;
import org.velreren.basecard.v3.data.element.Meta;
import org.velreren.basecard.v3.data.element.Row;
import org.velreren.basecard.v3.data.element.Stub;
import org.velreren.basecard.v3.data.element.Video;
import org.velreren.basecard.v3.data.elementv4.ImageV4;
import org.velreren.basecard.v3.data.elementv4.LottieV4;
import org.velreren.basecard.v3.data.elementv4.MetaV4;
import org.velreren.basecard.v3.data.event.Event;

public final class GsonParser {
    /**
     * Interceptor lists keyed by target type, called in list order. parse uses the requested Type
     * for the before, after and failure hooks, but uses the Page's runtime class for onPageParsed.
     */
    public static final HashMap<Type, ArrayList<ParserInterceptor>> interceptors = new HashMap<>();

    /**
     * Assigned in the static block, which sets its gson field right after construction.
     */
    public final static GsonParser instance;


    /**
     * Hooks run around parsing for a registered type.
     */
    public static interface ParserInterceptor {
        /**
         * The return value becomes the text handed to Gson.
         */
        String beforeParse();
        /**
         * The return value replaces the parsed object.
         */
        Object onParsed();
        /**
         * Called only when the result is a Page; the return value is not used.
         */
        Object onPageParsed();
        /**
         * Called when any step of parse throws, including another hook.
         */
        void onParseFailed();
    }


    static {
        // Pairs twelve element classes with string labels; the factory is registered last on the
        // builder below.
        RuntimeTypeAdapterFactory typeFactory = new RuntimeTypeAdapterFactory<>();
        typeFactory.registerSubtype(Meta.class, "meta");
        typeFactory.registerSubtype(FoldableMeta.class, "foldable_meta");
        typeFactory.registerSubtype(Button.class, "button");
        typeFactory.registerSubtype(Image.class, "image");
        typeFactory.registerSubtype(ImageV4.class, "base_image");
        typeFactory.registerSubtype(LottieV4.class, "lottie");
        typeFactory.registerSubtype(MetaV4.class, "base_meta");
        typeFactory.registerSubtype(Row.class, "row");
        typeFactory.registerSubtype(Column.class, "column");
        typeFactory.registerSubtype(Video.class, "video");
        typeFactory.registerSubtype(Stub.class, "stub");
        typeFactory.registerSubtype(Block.Body.class, "body");
        // Reads an int and narrows it to short, so out-of-range values wrap instead of failing:
        // 70000 becomes 70000 - 65536 = 4464. A null token is consumed and yields null.
        com.google.gson.TypeAdapter<Number> shortIntAdapter = new com.google.gson.TypeAdapter<Number>() {
            @Nullable
            @Override
            public final Number read(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                // When nextInt rejects the token, such as "abc" or 1.5, nextString consumes it so
                // the reader stays positioned for the next value. A warning is reported and null
                // is returned instead of aborting the whole parse.
                try {
                    return (short) reader.nextInt();
                } catch (NumberFormatException e) {
                    reader.nextString();
                    ResourceIdCache resourceIdCache = CardContext.config;
                    CardExceptionLogger.reportWarning(e, "GsonParser", 1, "");
                    return null;
                }
            }

            // Writing passes the number through unchanged; narrowing happens only on read.
            @Override
            public final void write(JsonWriter writer, Number number) throws IOException {
                writer.value(number);
            }
        };
        // Same null and failure handling as the short adapter, without narrowing; also used for
        // Integer fields.
        com.google.gson.TypeAdapter<Number> intAdapter = new com.google.gson.TypeAdapter<Number>() {
            @Nullable
            @Override
            public final Number read(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                try {
                    return reader.nextInt();
                } catch (NumberFormatException e) {
                    reader.nextString();
                    ResourceIdCache resourceIdCache = CardContext.config;
                    CardExceptionLogger.reportWarning(e, "GsonParser", 1, "");
                    return null;
                }
            }

            @Override
            public final void write(JsonWriter writer, Number number) throws IOException {
                writer.value(number);
            }
        };
        // Uses nextLong, so values beyond int range such as 3000000000 read fully; failure
        // handling matches the int adapter.
        com.google.gson.TypeAdapter<Number> longAdapter = new com.google.gson.TypeAdapter<Number>() {
            @Nullable
            @Override
            public final Number read(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                try {
                    return reader.nextLong();
                } catch (NumberFormatException e) {
                    reader.nextString();
                    ResourceIdCache resourceIdCache = CardContext.config;
                    CardExceptionLogger.reportWarning(e, "GsonParser", 1, "");
                    return null;
                }
            }

            @Override
            public final void write(JsonWriter writer, Number number) throws IOException {
                writer.value(number);
            }
        };
        // Catches any Exception rather than only NumberFormatException, so any exception from
        // nextDouble takes the skip, warn, null path.
        com.google.gson.TypeAdapter<Number> doubleAdapter = new com.google.gson.TypeAdapter<Number>() {
            @Nullable
            @Override
            public final Number read(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                try {
                    return reader.nextDouble();
                } catch (Exception e) {
                    reader.nextString();
                    ResourceIdCache resourceIdCache = CardContext.config;
                    CardExceptionLogger.reportWarning(e, "GsonParser", 1, "");
                    return null;
                }
            }

            @Override
            public final void write(JsonWriter writer, Number number) throws IOException {
                writer.value(number);
            }
        };
        // Narrows the int to byte, wrapping values outside -128..127: 300 becomes 300 - 256 = 44.
        com.google.gson.TypeAdapter<Number> byteIntAdapter = new com.google.gson.TypeAdapter<Number>() {
            @Nullable
            @Override
            public final Number read(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                try {
                    return (byte) reader.nextInt();
                } catch (NumberFormatException e) {
                    reader.nextString();
                    ResourceIdCache resourceIdCache = CardContext.config;
                    CardExceptionLogger.reportWarning(e, "GsonParser", 1, "");
                    return null;
                }
            }

            @Override
            public final void write(JsonWriter writer, Number number) throws IOException {
                writer.value(number);
            }
        };
        // Reads a double and narrows it to float, dropping precision beyond float; like the double
        // adapter it catches any Exception.
        com.google.gson.TypeAdapter<Number> floatDoubleAdapter = new com.google.gson.TypeAdapter<Number>() {
            @Nullable
            @Override
            public final Number read(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                try {
                    return (float) reader.nextDouble();
                } catch (Exception e) {
                    reader.nextString();
                    ResourceIdCache resourceIdCache = CardContext.config;
                    CardExceptionLogger.reportWarning(e, "GsonParser", 1, "");
                    return null;
                }
            }

            @Override
            public final void write(JsonWriter writer, Number number) throws IOException {
                writer.value(number);
            }
        };
        instance = new GsonParser();
        // Each number adapter is registered for both the primitive and the boxed class, so fields
        // of either kind take the same lenient path. Complex map keys are written as arrays of
        // entries, output is indented, and characters such as < and & are left unescaped.
        instance.gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .registerTypeAdapter(int.class, intAdapter)
                .registerTypeAdapter(long.class, longAdapter)
                .registerTypeAdapter(double.class, doubleAdapter)
                .registerTypeAdapter(byte.class, byteIntAdapter)
                .registerTypeAdapter(short.class, shortIntAdapter)
                .registerTypeAdapter(float.class, floatDoubleAdapter)
                .registerTypeAdapter(Integer.class, intAdapter)
                .registerTypeAdapter(Long.class, longAdapter)
                .registerTypeAdapter(Double.class, doubleAdapter)
                .registerTypeAdapter(Byte.class, byteIntAdapter)
                .registerTypeAdapter(Short.class, shortIntAdapter)
                .registerTypeAdapter(Float.class, floatDoubleAdapter)
                .registerTypeAdapterFactory(typeFactory).create();
    }

    /**
     * Set once by the static block. Because it is public and non-final, reassigning it would
     * change parsing for every caller of instance.
     */
    public Gson gson;


    public final Object parse(String data, Type type) {
        try {
            // Taken before the hooks run, so the recorded page duration includes them.
            long startTime = System.currentTimeMillis();

            String result = data;
            // Each hook's return overwrites result, so with several hooks the last one's text is
            // what Gson parses; with none, data is parsed as given.
            ArrayList<ParserInterceptor> list = interceptors.get(type);
            if (list != null) {
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    result = list.get(i).beforeParse();
                }
            }

            // Malformed JSON makes Gson throw, which lands in the catch below.
            Object obj = gson.fromJson(result, type);

            list = interceptors.get(type);
            if (list != null) {
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    // As with beforeParse, the last hook's return becomes the object checked
                    // below.
                    obj = list.get(i).onParsed();
                }
            }

            if (obj instanceof Page) {
                // The Page returned by PageParserInterceptor.parsePage is what this method
                // returns, not obj itself.
                Page page = (Page) PageParserInterceptor.parsePage(obj);
                list = interceptors.get(page.getClass());
                if (list != null) {
                    int len = list.size();
                    for (int i = 0; i < len; i++) {
                        list.get(i).onPageParsed();
                    }
                }

                // Milliseconds since startTime: a start of 1000 and an end of 1045 records 45.
                page.setPageParseDuration(System.currentTimeMillis() - startTime);
                return page;
            } else if (obj instanceof Event) {
                ((Event) obj).afterParser("CARD_BASE_NAME");
            }
            // Non-Page results return here; Event results have already had afterParser called.
            return obj;
        } catch (Exception e) {
            // Failure hooks are looked up by the requested type, like the before and after hooks.
            ArrayList<ParserInterceptor> list = interceptors.get(type);
            if (list != null) {
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    list.get(i).onParseFailed();
                }
            }
            CardExceptionLogger.reportMessage(type + "解析失败", e);
            ResourceIdCache resourceIdCache = CardContext.config;
        }

        // Reached only through the catch, so this null follows a failed parse or a throwing hook.
        return null;
    }
}
