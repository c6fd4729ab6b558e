/*
 * Serializes one value into a Parcel either inline or, when its marshalled size reaches the
 * initializer's large threshold, through a MemoryFile whose descriptor travels in the parcel.
 * writeToParcel2 and readFromParcel form a pair: the writer emits the flags int first, and bit
 * value 2 tells the reader whether a descriptor plus byte length or an inline value follows.
 * writeBlob and readBlob handle the shared-memory side, so their write and read orders must stay
 * in step.
 */
package com.iqiyi.cable;

import android.annotation.SuppressLint;
import android.os.MemoryFile;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import app.cable.util.CableLog;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public abstract class CableParcel {
    public int flags;
    /**
     * Cached reflective handle to MemoryFile.getFileDescriptor, looked up on first use by
     * getFileDescriptorMethod and shared by all instances.
     */
    public static Method fileDescriptorMethod;

    @SuppressLint("PrivateApi")
    public final synchronized Method getFileDescriptorMethod() throws NoSuchMethodException {
        if (fileDescriptorMethod == null) {
            fileDescriptorMethod = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
        }
        return fileDescriptorMethod;
    }

    public final void writeToParcel2(Parcel parcel, Object value) {
        // The value goes into a scratch parcel first only to measure it; for example a 1500-byte
        // result against a threshold of 1024 sets bit 2 and takes the blob route.
        Parcel tmpParcel = Parcel.obtain();
        tmpParcel.writeValue(value);
        int size = tmpParcel.dataSize();
        if (size >= CableInitializer.getInitializer().largeThreshold()) {
            flags |= 2;
        }
        parcel.writeInt(flags);
        if ((flags & 2) != 0) {
            writeBlob(parcel, tmpParcel);
        } else {
            // Small values are copied byte for byte, so the reader can call readValue right after
            // the flags int.
            parcel.appendFrom(tmpParcel, 0, size);
        }
        tmpParcel.recycle();
    }

    public final Object readFromParcel(Parcel parcel) {
        // Overwrites flags with what the writer sent, so the blob check reflects the incoming data
        // rather than earlier writes on this instance.
        flags = parcel.readInt();
        if ((flags & 2) != 0) {
            return readBlob(parcel);
        }
        return parcel.readValue(CableParcel.class.getClassLoader());
    }

    public final void writeBlob(Parcel parcel, Parcel value) {
        CableLog.debug("CableParcel", "writeBlobToParcel");
        MemoryFile memoryFile = null;
        try {
            byte[] bytes = value.marshall();
            memoryFile = new MemoryFile(null, bytes.length);
            memoryFile.writeBytes(bytes, 0, 0, memoryFile.length());
            Method method = getFileDescriptorMethod();
            FileDescriptor fd = (FileDescriptor) method.invoke(memoryFile);
            // Duplicating gives the parcel its own descriptor to the same region, so closing the
            // MemoryFile in finally does not invalidate what was written; the return-value flag
            // closes the duplicate once it is written.
            ParcelFileDescriptor.dup(fd)
                    .writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            // The length follows the descriptor, and readBlob reads them in that order.
            parcel.writeInt(bytes.length);
        } catch (Exception e) {
            CableLog.error("CableParcel", "writeBlobToParcel err %s", e);
        } catch (OutOfMemoryError e) {
            CableLog.error("CableParcel", toString() + " writeBlob oom %s", e);
        } finally {
            if (memoryFile != null) {
                memoryFile.close();
            }
        }
    }

    public static Object readBlob(Parcel parcel) {
        ParcelFileDescriptor pfd = null;
        FileInputStream fis = null;
        Object value = null;
        pfd = ParcelFileDescriptor.CREATOR.createFromParcel(parcel);
        // A null descriptor returns null before the length int is consumed.
        if (pfd == null) {
            CableLog.warn("CableParcel", "ParcelFileDescriptor null");
            return null;
        }
        int size = parcel.readInt();
        Parcel tmpParcel = Parcel.obtain();
        try {
            fis = new FileInputStream(pfd.getFileDescriptor());
            byte[] buffer = new byte[size];
            fis.read(buffer, 0, size);
            tmpParcel.unmarshall(buffer, 0, size);
            // Rewinding is needed because unmarshall leaves the position at the end of the data.
            tmpParcel.setDataPosition(0);
            value = tmpParcel.readValue(IPCInvocation.class.getClassLoader());
        } catch (Exception e) {
            CableLog.error("CableParcel", "readBlobFromParcel err %s", e);
        } finally {
            try {
                pfd.close();
            } catch (IOException e) {
                CableLog.error("CableParcel", "readBlobFromParcel err %s", e);
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    CableLog.error("CableParcel", "readBlobFromParcel err %s", e);
                }
            }
            tmpParcel.recycle();
        }
        return value;
    }
}
