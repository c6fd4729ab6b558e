package com.iqiyi.hcim.entity;

/**
 * A receipt for another message: which message it confirms, its sender and recipient, and the
 * counts of members it was sent to and read by. The body stays empty.
 */
public class ReceiptMessage extends BaseMessage {

    private final String receiptMessageId;
    private long receiptStoreId;
    private String receiptGroupId;
    private int total;
    private int sendTotal;
    private int readTotal;

    public ReceiptMessage(String receiptMessageId, String from, String to) {
        super("");
        this.receiptMessageId = receiptMessageId;
        setFrom(from);
        setTo(to);
        setType(Type.RECEIPT);
    }

    public String getReceiptMessageId() {
        return receiptMessageId;
    }

    public long getReceiptStoreId() {
        return receiptStoreId;
    }

    public ReceiptMessage setReceiptStoreId(long receiptStoreId) {
        this.receiptStoreId = receiptStoreId;
        return this;
    }

    public String getReceiptGroupId() {
        return receiptGroupId;
    }

    public ReceiptMessage setReceiptGroupId(String receiptGroupId) {
        this.receiptGroupId = receiptGroupId;
        return this;
    }

    public ReceiptMessage setTotal(int total) {
        this.total = total;
        return this;
    }

    public ReceiptMessage setSendTotal(int sendTotal) {
        this.sendTotal = sendTotal;
        return this;
    }

    public ReceiptMessage setReadTotal(int readTotal) {
        this.readTotal = readTotal;
        return this;
    }
}
