package app.component;

/**
 * 生产资源的接口
 */
public interface Producer<T> {
    /**
     * 生产资源的接口
     * @param request 请求
     * @return 生产的资源
     */
    Object produce(ResourceRequest request);
}
