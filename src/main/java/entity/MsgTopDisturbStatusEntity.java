/*
 * Plain holder of a status and type for a business id and business type, plus udpTime; toString
 * labels the fields with snake_case names.
 */
package entity;

public final class MsgTopDisturbStatusEntity {
    public int status;

    public int type;

    public long businessId;//business id

    public int businessType;

    public long udpTime;

    @Override
    public String toString() {
        return "MsgTopDisturbStatusEntity{" + "status=" + status + ", type=" + type + ", business_id=" + businessId + ", business_type=" + businessType +
                ", udp_time=" + udpTime + '}';
    }

    public MsgTopDisturbStatusEntity() {
    }
}
