/*
 * Holds one circle entry's user and display fields. Identity comes from circleId alone, so two
 * instances with the same circle id are equal and hash alike whatever their other fields hold.
 */
package entity;

public final class CircleEntity {

    public Long uid;

    public String nickname;

    public String avatar;

    public Integer type;

    public Integer wallType;

    public Boolean isTop;

    public Boolean isIgnore;

    public Long circleId;

    public Long updateTime;

    public CircleEntity() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CircleEntity other = (CircleEntity) obj;
        // Compares unboxed values, so two distinct Long objects carrying the same id still match.
        return this.circleId.longValue() == other.circleId.longValue();
    }

    @Override
    public int hashCode() {
        return this.circleId.hashCode();
    }

    @Override
    public String toString() {
        return "CircleEntity{uid=" + uid + ", nickname='" + nickname + '\'' + ", avatar='" + avatar + '\'' + ", type=" + type + ", walltype=" + wallType +
                ", isTop=" + isTop + ", isIgnore=" + isIgnore + '}';
    }
}
