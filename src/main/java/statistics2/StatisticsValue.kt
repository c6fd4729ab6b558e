/*
 * Holds thirty string fields of one statistics record. Equality, hashing and the text form are
 * written out by hand, yet each walks every constructor field in declaration order, so they agree
 * with the members a data class generates for these fields. Because most fields are var, a
 * record's hash changes whenever one of them is reassigned, so a record kept in a HashSet or used
 * as a HashMap key must not be changed afterwards or lookups will miss it.
 */
package statistics2

/**
 * Every field is a non-null String, so equals and hashCode need no null handling.
 */
data class StatisticsValue(
        var v: String,
        var ua_model: String,
        var aid: String,
        var type: String,
        var subtype: String,
        var device_id: String,
        var oaid: String,
        val mac: String,
        val imei: String,
        val androidid: String,
        val bt_mac: String,
        var pkg: String,
        var key: String,
        var sid: String,
        var os_v: String,
        var brand: String,
        var resolution: String,
        var network: String,
        val cell_id: String,
        val gps_lon: String,
        val gps_lat: String,
        var tvid: String,
        var cid: String,
        var pid: String,
        var duration: String,
        var os_t: String,
        var lang: String,
        val act_name: String,
        var is_plugin: String,
        var sttime: String
) {


    /**
     * Identity returns early; anything that is not a StatisticsValue, null included, is unequal;
     * otherwise all thirty fields must match by String equality, so two records differing only in
     * sttime are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatisticsValue) return false
        return  v == other.v &&
                ua_model == other.ua_model &&
                aid == other.aid &&
                type == other.type &&
                subtype == other.subtype &&
                device_id == other.device_id &&
                oaid == other.oaid &&
                mac == other.mac &&
                imei == other.imei &&
                androidid == other.androidid &&
                bt_mac == other.bt_mac &&
                pkg == other.pkg &&
                key == other.key &&
                sid == other.sid &&
                os_v == other.os_v &&
                brand == other.brand &&
                resolution == other.resolution &&
                network == other.network &&
                cell_id == other.cell_id &&
                gps_lon == other.gps_lon &&
                gps_lat == other.gps_lat &&
                tvid == other.tvid &&
                cid == other.cid &&
                pid == other.pid &&
                duration == other.duration &&
                os_t == other.os_t &&
                lang == other.lang &&
                act_name == other.act_name &&
                is_plugin == other.is_plugin &&
                sttime == other.sttime
    }

    /**
     * Must stay in step with equals: a field compared there but left out here, or the reverse,
     * breaks hashed lookups of equal records.
     */
    override fun hashCode(): Int {

        // Folds fields with multiplier 31 in declaration order, letting Int overflow wrap
        // silently; for example, with v = "a" (hash 97) and ua_model = "b" (hash 98) the first
        // step gives 31 * 97 + 98 = 3105, and swapping the two values gives 31 * 98 + 97 = 3135,
        // so field order changes the result.
        var result = v.hashCode()
        result = 31 * result + ua_model.hashCode()
        result = 31 * result + aid.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + subtype.hashCode()
        result = 31 * result + device_id.hashCode()
        result = 31 * result + oaid.hashCode()
        result = 31 * result + mac.hashCode()
        result = 31 * result + imei.hashCode()
        result = 31 * result + androidid.hashCode()
        result = 31 * result + bt_mac.hashCode()
        result = 31 * result + pkg.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + sid.hashCode()
        result = 31 * result + os_v.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + resolution.hashCode()
        result = 31 * result + network.hashCode()
        result = 31 * result + cell_id.hashCode()
        result = 31 * result + gps_lon.hashCode()
        result = 31 * result + gps_lat.hashCode()
        result = 31 * result + tvid.hashCode()
        result = 31 * result + cid.hashCode()
        result = 31 * result + pid.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + os_t.hashCode()
        result = 31 * result + lang.hashCode()
        result = 31 * result + act_name.hashCode()
        result = 31 * result + is_plugin.hashCode()
        result = 31 * result + sttime.hashCode()
        return result
    }

    /**
     * Prints every field, including imei, mac, bt_mac, androidid and the gps values, so anything
     * that logs this string logs those values too.
     */
    override fun toString(): String {
        return "StatisticsValue(" +
                "v=$v, " +
                "ua_model=$ua_model, " +
                "aid=$aid, " +
                "type=$type, " +
                "subtype=$subtype, " +
                "device_id=$device_id, " +
                "oaid=$oaid, " +
                "mac=$mac, " +
                "imei=$imei, " +
                "androidid=$androidid, " +
                "bt_mac=$bt_mac, " +
                "pkg=$pkg, " +
                "key=$key, " +
                "sid=$sid, " +
                "os_v=$os_v, " +
                "brand=$brand, " +
                "resolution=$resolution, " +
                "network=$network, " +
                "cell_id=$cell_id, " +
                "gps_lon=$gps_lon, " +
                "gps_lat=$gps_lat, " +
                "tvid=$tvid, " +
                "cid=$cid, " +
                "pid=$pid, " +
                "duration=$duration, " +
                "os_t=$os_t, " +
                "lang=$lang, " +
                "act_name=$act_name, " +
                "is_plugin=$is_plugin, " +
                "sttime=$sttime)"
    }
}
