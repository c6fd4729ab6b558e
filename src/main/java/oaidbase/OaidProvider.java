package oaidbase;

import app.device.util.OaidSaver;

/** One vendor's way to read the device OAID. */
public interface OaidProvider {

    /** Whether this vendor's OAID service is available on the device. */
    boolean isSupported();

    /** Reads the OAID and hands it to the saver. */
    void fetchOaid(OaidSaver saver);
}
