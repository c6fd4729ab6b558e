/*
 * Holds a parsed subscribe or unsubscribe reply, filled by ReserveResponseParser and read by
 * ReserveRequestCallback.
 */
package player.livereserve;

public final class ReserveResult
{

    /** "A00000"成功 其他失败 */
    public String code;
    public String msg;
    /** 该直播总的订阅人数 */
    public int subscribeNum;

    public ReserveResult()
    {
    }

    /**
     * Formats code, subscriber count and message for the debug log.
     */
    @Override
    public final String toString()
    {
        StringBuffer stringbuffer = new StringBuffer("ReserveCallBackData ");
        stringbuffer.append(" mCode = ").append(code).append(" mSubscribeNum = ").append(subscribeNum).append(" mMsg = ").append(msg);
        return stringbuffer.toString();
    }
}
