package sample.request;

/**
 * The data of the sample request's answer (SampleResponseParser makes one, SampleRequestCallback
 * receives it); the sample reads no field of it.
 */
public final class SampleData {
}
