package app.im.model;

/**
 * 类描述：结果回调
 */
public interface ResultCallback {
    /**
     * 成功
     * @param effectiveTime 生效时间
     */
    void onSuccess(Long effectiveTime);

    /**
     * 失败
     */
    void onFail();
}
