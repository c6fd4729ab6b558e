/*
 * Converts Pingback objects to Java serialization bytes and back, logging and returning null
 * instead of throwing on failure. Both directions close their streams quietly in finally blocks.
 */
package pingback2;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.velreren.android.pingback.Pingback;

import beltera.ProcessUtil;
import pingback.log.PingbackLog;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class ObjectSerializer {

    @Nullable
    public static <T extends Serializable> T deserialize(byte[] byteArray) {
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(byteArray);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // Because T is erased to Serializable, this cast checks only that; a mismatched
            // concrete type surfaces as ClassCastException at the caller's assignment, outside
            // this catch.
            return (T) objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            PingbackLog.errorThrowable("byteArray2Object", e);
        } catch (Throwable th) {
            PingbackLog.error("byteArray2Object-throwable", th.getMessage());
        } finally {
            ProcessUtil.closeQuietly(byteArrayInputStream);
            ProcessUtil.closeQuietly(objectInputStream);
        }
        return null;
    }


    @Nullable
    public static byte[] serialize(Pingback obj) {
        // A null pingback yields null without creating any streams.
        if (obj == null) {
            return null;
        } else {
            ObjectOutputStream oos = null;
            ByteArrayOutputStream baos = null;

            byte[] result;
            try {
                baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);
                oos.writeObject(obj);
                // The bytes are copied out before the finally block closes the streams.
                byte[] data = baos.toByteArray();
                result = data;
            } catch (Throwable th) {
                PingbackLog.errorThrowable("object2ByteArray", th);
                return null;
            } finally {
                ProcessUtil.closeQuietly(oos);
                ProcessUtil.closeQuietly(baos);
            }

            return result;
        }
    }
}
