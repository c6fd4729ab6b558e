/*
 * Serves as the InvocationHandler behind a dynamic proxy, turning each annotated interface method
 * into a Request. Method annotations choose the HTTP verb, relative URL, headers, response class
 * and sync mode. The fields of the first argument then add query parameters, fill {name}
 * placeholders in the URL and add headers, according to their own annotations. The host always
 * comes from the ModuleTag on RecordUploadApi. Synchronous methods return the executed response
 * body; the others send with args[1] as the ResponseListener and return null.
 */
package net.rentarex;

import android.text.TextUtils;

import app.annotations.ClassTarget;
import app.annotations.FieldDesc;
import app.annotations.FieldLabel;
import app.annotations.FieldTag;
import app.annotations.MethodDesc;
import app.annotations.MethodFlag;
import app.annotations.MethodLabel;
import app.annotations.MethodMarker;
import app.annotations.MethodNames;
import app.annotations.MethodTag;
import app.annotations.MarkerMethod;
import app.annotations.ModuleTag;

import app.upload3.RecordUploadApi;
import app.upload3.VideoCardModel;

import network.ResponseListener;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.velreren.net.Request;

public final class RequestHandler implements InvocationHandler {

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // If the method is a method from Object then defer to normal invocation.
        if (method.getDeclaringClass() == Object.class) {
            // Object methods run on the handler itself, so toString, equals and hashCode reflect
            // the handler rather than the proxy.
            return method.invoke(this, args);
        }
        Object result = null;
        Request.RequestBuilder builder = new Request.RequestBuilder();
        String host = "";
        String relativeUrl = null;
        // The host comes from RecordUploadApi, whatever interface is proxied; it stays empty when
        // that annotation is absent.
        ModuleTag module = RecordUploadApi.class.getAnnotation(ModuleTag.class);
        if (null != module) {
            host = module.value();
        }
        Annotation[] annotations = method.getAnnotations();
        boolean isSyncMode = false;
        Class<?> clazz = null;
        // Every proxied method must take at least one argument; otherwise args is null or empty
        // and this line throws.
        Object paramsObject = args[0];
        for (Annotation annotation : annotations) {
            if (annotation instanceof MethodTag) {
                String tagValue = ((MethodTag) annotation).value();
                if (tagValue.equalsIgnoreCase("GET")) {
                    builder.method = Request.Method.GET;
                } else if (tagValue.equalsIgnoreCase("POST")) {
                    builder.method = Request.Method.POST;
                    // Only POST sets a body, and only when the argument is a VideoCardModel.
                    if (paramsObject instanceof VideoCardModel) {
                        builder.body = ((VideoCardModel) paramsObject).videoInfo;
                    }
                } else if (tagValue.equalsIgnoreCase("PUT")) {
                    builder.method = Request.Method.PUT;
                } else if (tagValue.equalsIgnoreCase("DELETE")) {
                    builder.method = Request.Method.DELETE;
                } else if (tagValue.equalsIgnoreCase("HEAD")) {
                    builder.method = Request.Method.HEAD;
                }
            } else if (annotation instanceof MethodLabel) {
                relativeUrl = ((MethodLabel) annotation).value();
            } else if (annotation instanceof MethodNames) {
                String[] values = ((MethodNames) annotation).value();
                for (String value : values) {
                    if (!TextUtils.isEmpty(value)) {
                        // For example "Accept: text/plain" gives the key "Accept" and the value
                        // "text/plain"; entries with no colon, or with a colon first, are skipped.
                        int index = value.indexOf(":");
                        if (index > 0) {
                            // "name: value"
                            String key = value.substring(0, index).trim();
                            String val = value.substring(index + 1).trim();
                            builder.addHeader(key, val);
                        }
                    }
                }
            } else if (annotation instanceof ClassTarget) {
                clazz = ((ClassTarget) annotation).value();
            } else if (annotation instanceof MethodDesc) {
                builder.url(((MethodDesc) annotation).value());
            } else if (annotation instanceof MethodFlag) {
                // MethodFlag selects synchronous execution; without it the request is sent
                // asynchronously.
                isSyncMode = true;
            } else if (annotation instanceof MethodMarker) {
                builder.methodMarkerEnabled = true;
            } else if (annotation instanceof MarkerMethod) {
                builder.markerMethodEnabled = true;
            }
        }

        if (paramsObject != null) {
            Class<?> cls = paramsObject.getClass();
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                annotations = field.getAnnotations();
                // Private fields become readable; annotated fields must hold String values, or the
                // casts below throw ClassCastException.
                field.setAccessible(true);
                for (Annotation annotation : annotations) {
                    if (annotation instanceof FieldLabel) {
                        FieldLabel fieldLabel = (FieldLabel) annotation;
                        String label = fieldLabel.value();
                        try {
                            builder.addParam(label, (String) field.get(paramsObject));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    } else if (annotation instanceof FieldDesc) {
                        FieldDesc fieldDesc = (FieldDesc) annotation;
                        // For FieldDesc("id") with the relative URL "/video/{id}/info" and the
                        // field "42", the result is "/video/42/info"; replace substitutes every
                        // occurrence. This works only because the method annotations, and so
                        // relativeUrl, were read first.
                        String desc = "{" + fieldDesc.value() + "}";
                        if (relativeUrl != null && relativeUrl.contains(desc)) {
                            try {
                                String value = (String) field.get(paramsObject);
                                relativeUrl = relativeUrl.replace(desc, value);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (annotation instanceof FieldTag) {
                        FieldTag fieldTag = (FieldTag) annotation;
                        String tag = fieldTag.value();
                        try {
                            builder.addHeader(tag, (String) field.get(paramsObject));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // The final URL is the host followed by the relative path after placeholder substitution.
        builder.url(host + relativeUrl);
        if (isSyncMode) {
            // clazz comes from ClassTarget and stays null when that annotation is absent.
            result = (Object) builder.build(clazz).execute().body;
        } else {
            // Asynchronous methods must pass a ResponseListener as their second argument.
            builder.build(clazz).sendRequest((ResponseListener) args[1]);
        }
        return result;
    }
}
