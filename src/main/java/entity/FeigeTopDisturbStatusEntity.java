/*
 * Plain holder pairing an account id with its disturb and top flags, with a toString listing all
 * three.
 */
package entity;

public final class FeigeTopDisturbStatusEntity {
    public long accountId;

    public int disturbFlag;

    public int topFlag;

    @Override
    public String toString() {
        return "FeigeTopDisturbStatusEntity{" + "accountId=" + accountId + ", disturbFlag=" + disturbFlag + ", topFlag=" + topFlag + '}';
    }
}
