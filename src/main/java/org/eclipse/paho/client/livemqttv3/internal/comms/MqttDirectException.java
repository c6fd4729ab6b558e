package org.eclipse.paho.client.livemqttv3.internal.comms;

/**
 * MQTT内部直接异常
 * 
 */
public class MqttDirectException
    extends Exception
{
    /**
     * 异常
     */
    protected Throwable linkt = null;

    /**
     * 消息编号
     */
    protected long msgId = 0L;

    /**
     * 可扩展内容
     */
    protected Object[] inserts = null;


    /**
     * 异常构造
     */
    public MqttDirectException()
    {
    }

    /**
     * 获取父级异常
     * 
     * @return 父级异常
     */
    @Override
    public Throwable getCause()
    {
        // Returns linkt rather than the cause kept by Throwable. Only the constructors that take a
        // cause set it, so it is otherwise null.
        return linkt;
    }

    /**
     * 获取可扩展内容
     * 
     * @return 可扩展内容
     */
    public Object[] getInserts()
    {
        return this.inserts;
    }

    /**
     * 获取消息编号
     * 
     * @return 消息编号
     */
    public long getMsgId()
    {
        return msgId;
    }

    /**
     * 异常构造
     * 
     * @param msg 异常信息
     * @param cause 父级异常
     */
    public MqttDirectException(String msg, Throwable cause)
    {
        super(msg);
        this.linkt = cause;
    }

    /**
     * 异常构造
     * 
     * @param msgId 消息编号
     * @param inserts 可扩展内容
     */
    public MqttDirectException(long msgId, Object[] inserts)
    {
        // No message is passed to super, so getMessage() is null here. The inserts array is stored
        // as given.
        this.msgId = msgId;
        this.inserts = inserts;
    }

    /**
     * 异常构造
     * 
     * @param msgId 消息编号
     * @param inserts 可扩展内容
     * @param cause 父级异常
     */
    public MqttDirectException(long msgId, Object[] inserts, Throwable cause)
    {
        this.msgId = msgId;
        this.inserts = inserts;
        this.linkt = cause;
    }
}
