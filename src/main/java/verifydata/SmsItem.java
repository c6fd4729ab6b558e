package verifydata;

/**
 * One verification way that a P00950 answer offers for the VIP second verification:
 * type 1 = scan the QR code, 2 = send an up SMS.
 */
public final class SmsItem {
    public Integer type;
}
