/*
 * Builds a NetworkResponse from a request URL and a response body.
 */
package network;

public interface ResponseFactory {
    NetworkResponse create(String url, String body);
}
