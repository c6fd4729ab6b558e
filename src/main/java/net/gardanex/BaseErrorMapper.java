/*
 * Base for the error mappers. It keeps the image-loader config holder passed by each subclass
 * constructor. It also offers a static lookup that turns an error message into a numeric code
 * string by substring matching.
 */
package net.gardanex;

import image.pingback2.ImageLoaderConfigHolder;

public abstract class BaseErrorMapper {

    /**
     * Set once from the constructor argument; subclasses may pass null, as the stub reporter does.
     */
    public final ImageLoaderConfigHolder request;

    public BaseErrorMapper(ImageLoaderConfigHolder imageLoaderConfig) {
        this.request = imageLoaderConfig;
    }

    public static String mapErrorCode(String errorMessage) {
        // Null or empty messages map to "0" before any substring test.
        if (errorMessage == null || errorMessage.length() <= 0) {
            return "0";
        }
        // Checks run in this order and the first substring found wins, case-sensitively. For
        // example, "java.net.ConnectException: Socket closed" hits "Socket" and gives 80149004,
        // and "SSLProtocolException" hits "SSL" and gives 80149009. No match gives 80149012.
        if (errorMessage.contains("PoolSizeViolationException")) {
            return "80149001";
        } else if (errorMessage.contains("Unexpected")) {
            return "80149002";
        } else if (errorMessage.contains("FileNotFoundException")) {
            return "80149003";
        } else if (errorMessage.contains("Socket")) {
            return "80149004";
        } else if (errorMessage.contains("format")) {
            return "80149005";
        } else if (errorMessage.contains("NullPointerException")) {
            return "80149006";
        } else if (errorMessage.contains("ConnectException")) {
            return "80149007";
        } else if (errorMessage.contains("UnknownHostException")) {
            return "80149008";
        } else if (errorMessage.contains("SSL")) {
            return "80149009";
        } else if (errorMessage.contains("ProtocolException")) {
            return "80149010";
        } else if (errorMessage.contains("NoRouteToHostException")) {
            return "80149011";
        } else {
            return "80149012";
        }
    }
}
