/*
 * Runs several independent hook checks and reports which ones fired as a comma-separated list of
 * check numbers. detectHooks inspects an environment variable, its own stack trace, a class lookup
 * through the system class loader and a system property. It then calls isXposedInAnyLoader, which
 * passes up to four class loaders to isXposedInLoader so that each loader's dex path entries are
 * scanned by reflection. No fields are kept, so each call repeats every check.
 */
package app.chat.util;

import android.content.Context;
import android.util.Log;

import app.fingerprint3.FingerprintUtils;

import com.velreren.security.fingerprint.utils.DfpDebugHelper;

import dalvik.system.BaseDexClassLoader;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class HookDetector {

    /**
     * Returns the numbers of the checks that fired, in ascending order, joined with commas. For
     * example, a matching stack frame plus a matching dex path entry gives "2,5", and no hits give
     * the join of an empty list.
     */
    public static String detectHooks(Context paramContext) {
        ArrayList<String> localArrayList = new ArrayList<>();
        boolean multiBlack1  = false;
        try {
            String str1 = System.getenv("CLASSPATH");
            // When the variable is missing, getenv returns null and the resulting
            // NullPointerException is caught, so check 1 stays false.
            multiBlack1 = str1.contains("XposedBridge");
        }catch (NullPointerException e){
        }
        boolean multiBlack2 = false;
        boolean multiBlack3 = false;
        boolean multiBlack4 = false;
        boolean multiBlack5 = false;
        // Throw and catch to inspect the current call stack for hook framework frames
        try {
            // The exception is thrown only to capture the current stack. All remaining checks and
            // the return happen inside the catch block.
            throw new Exception("blah");
        } catch (Exception e) {
            int i = 0;
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {

                // Because of short-circuiting, the counter advances only on frames of this class.
                // The flag is therefore set when the class appears for the second time on the
                // stack, and the first occurrence alone does not set it.
                if ((stackTraceElement.getClassName().equals("com.android.internal.os.ZygoteInit")) && (++i == 2))
                {
                    Log.wtf("HookDetection", "Substrate is active on the device.");
                    multiBlack2 = true;
                }
                // All four frame patterns feed the same flag, so check 2 cannot tell which pattern
                // matched; only the log message differs.
                if ((stackTraceElement.getClassName().equals("com.saurik.substrate.MS$2")) && (stackTraceElement.getMethodName().equals("invoked")))
                {
                    Log.wtf("HookDetection", "A method on the stack trace has been hooked using Substrate.");
                    multiBlack2 = true;
                }

                if ((stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge")) && (stackTraceElement.getMethodName().equals("main")))
                {
                    Log.wtf("HookDetection", "Xposed is active on the device.");
                    multiBlack2 = true;
                }

                if ((stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge")) && (stackTraceElement.getMethodName().equals("handleHookedMethod")))
                {
                    Log.wtf("HookDetection", "A method on the stack trace has been hooked using Xposed.");
                    multiBlack2 = true;
                }
            }
            try {
                // Finding the class through the system loader sets check 3. Any failure, including
                // Throwables that are not Exceptions, leaves it false.
                ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
                multiBlack3 = true;
            } catch (Exception ex) {
                multiBlack3 = false;
            } catch (Throwable throwable){
                multiBlack3 = false;
            }
            // Check 4 is set by the mere presence of this system property, whatever its value.
            if (System.getProperty("vxp") !=null ){
                multiBlack4 = true;
            }
            multiBlack5 = isXposedInAnyLoader(paramContext);
            // The debug record lists only checks 1 to 4, so check 5 appears in the returned list
            // but not in this message.
            DfpDebugHelper.recordMsg("multi_black-"+multiBlack1 + ","+multiBlack2+","+multiBlack3+","+multiBlack4);
            if (multiBlack1){
                localArrayList.add("1");
            }
            if (multiBlack2){
                localArrayList.add("2");
            }
            if (multiBlack3){
                localArrayList.add("3");
            }
            if (multiBlack4){
                localArrayList.add("4");
            }
            if (multiBlack5){
                localArrayList.add("5");
            }
            return FingerprintUtils.join(localArrayList, ",");
        }
    }

    /**
     * Reads the loader's private pathList field, then that object's dexElements array, and returns
     * true when any element's toString contains the jar name. A null loader, a loader that is not
     * a BaseDexClassLoader, and any reflection failure all give false.
     */
    public static boolean isXposedInLoader(ClassLoader classLoader) {
        if(classLoader!=null && classLoader instanceof BaseDexClassLoader) {
            try {
                Class<?> clDexPathList = Class.forName("dalvik.system.DexPathList");
                Class<?> clDexPathListElement = Class.forName("dalvik.system.DexPathList$Element");
                Method methodToString = clDexPathListElement.getMethod("toString");
                Field fldDexElements = clDexPathList.getDeclaredField("dexElements");
                // Both fields are private, so access must be enabled before get is called on them.
                fldDexElements.setAccessible(true);
                Field fldPathList = BaseDexClassLoader.class.getDeclaredField("pathList");
                fldPathList.setAccessible(true);
                Object objDexPathList = fldPathList.get(classLoader);
                Object[] DexElement = (Object[]) fldDexElements.get(objDexPathList);
                for (int i = 0; i < DexElement.length; ++i) {
                    String path = (String) methodToString.invoke(DexElement[i]);
                    if (path != null && path.contains("XposedBridge.jar")) {
                        return true;
                    }
                }
            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | NoSuchFieldException | ClassNotFoundException e) {
            } catch (Throwable t){}
        }
        return false;
    }

    /**
     * Checks the system loader, its parent, the loader of the Context's class and that loader's
     * parent, and stops at the first hit. A null parent is handed on as-is because
     * isXposedInLoader returns false for null. The context must be non-null, since its class is
     * read.
     */
    public static boolean isXposedInAnyLoader(Context context) {
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();
        if(isXposedInLoader(classLoader)){
            return true;
        }
        if(isXposedInLoader(classLoader.getParent())){
            return true;
        }
        ClassLoader appLoader = context.getClass().getClassLoader();
        if(isXposedInLoader(appLoader)) {
            return true;
        }

        ClassLoader baseLoader = null;
        if(appLoader!=null){
            baseLoader = appLoader.getParent();
            if(baseLoader!=null){
                return isXposedInLoader(baseLoader);
            }
        }
        return false;
    }

}
