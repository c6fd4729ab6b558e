package download.core;

/**
 * One downloader of the download core service (universal, exclusive or serial). The download
 * center inits each once and the service makes each exit when it is destroyed.
 */
public interface Downloader {

    void init();

    void exit();
}
