/*
 * Holds one process-wide map from string keys to byte arrays, plus a lookup over it that ignores
 * letter case. A static initializer fills the map once, when the class loads, with the key "ALL"
 * and the decimal strings "0" through "111", each bound to its own empty array. lookup upper-cases
 * the query before reading the map. HCConfig.fromJson also reaches the map directly through the
 * public field.
 */
package com.iqiyi.hcim.constants;

import java.util.HashMap;

/**
 * Declared final and given no instance members, so all use goes through the static table and
 * lookup.
 */
public final class PayloadTable {

    /**
     * Public, static and mutable: any code can add or replace entries after class loading, and
     * lookup sees those changes because it reads this same map. HashMap does no locking of its
     * own, so this class does nothing to coordinate writes on one thread with lookups on another.
     */
    public static final HashMap<String, byte[]> table = new HashMap<String, byte[]>();

    static {
        // The only key that is not a number. It is stored upper-case so that lookup("all") or
        // lookup("All") finds it after toUpperCase.
        table.put("ALL", new byte[]{});
        // The numeric keys run without gaps from "0" to "111", which is 112 entries; with "ALL"
        // that makes 113 in all. Each put creates a separate array, so no two keys share one
        // instance.
        table.put("0", new byte[]{});
        table.put("1", new byte[]{});
        table.put("2", new byte[]{});
        table.put("3", new byte[]{});
        table.put("4", new byte[]{});
        table.put("5", new byte[]{});
        table.put("6", new byte[]{});
        table.put("7", new byte[]{});
        table.put("8", new byte[]{});
        table.put("9", new byte[]{});
        table.put("10", new byte[]{});
        table.put("11", new byte[]{});
        table.put("12", new byte[]{});
        table.put("13", new byte[]{});
        table.put("14", new byte[]{});
        table.put("15", new byte[]{});
        table.put("16", new byte[]{});
        table.put("17", new byte[]{});
        table.put("18", new byte[]{});
        table.put("19", new byte[]{});
        table.put("20", new byte[]{});
        table.put("21", new byte[]{});
        table.put("22", new byte[]{});
        table.put("23", new byte[]{});
        table.put("24", new byte[]{});
        table.put("25", new byte[]{});
        table.put("26", new byte[]{});
        table.put("27", new byte[]{});
        table.put("28", new byte[]{});
        table.put("29", new byte[]{});
        table.put("30", new byte[]{});
        table.put("31", new byte[]{});
        table.put("32", new byte[]{});
        table.put("33", new byte[]{});
        table.put("34", new byte[]{});
        table.put("35", new byte[]{});
        table.put("36", new byte[]{});
        table.put("37", new byte[]{});
        table.put("38", new byte[]{});
        table.put("39", new byte[]{});
        table.put("40", new byte[]{});
        table.put("41", new byte[]{});
        table.put("42", new byte[]{});
        table.put("43", new byte[]{});
        table.put("44", new byte[]{});
        table.put("45", new byte[]{});
        table.put("46", new byte[]{});
        table.put("47", new byte[]{});
        table.put("48", new byte[]{});
        table.put("49", new byte[]{});
        table.put("50", new byte[]{});
        table.put("51", new byte[]{});
        table.put("52", new byte[]{});
        table.put("53", new byte[]{});
        table.put("54", new byte[]{});
        table.put("55", new byte[]{});
        table.put("56", new byte[]{});
        table.put("57", new byte[]{});
        table.put("58", new byte[]{});
        table.put("59", new byte[]{});
        table.put("60", new byte[]{});
        table.put("61", new byte[]{});
        table.put("62", new byte[]{});
        table.put("63", new byte[]{});
        table.put("64", new byte[]{});
        table.put("65", new byte[]{});
        table.put("66", new byte[]{});
        table.put("67", new byte[]{});
        table.put("68", new byte[]{});
        table.put("69", new byte[]{});
        table.put("70", new byte[]{});
        table.put("71", new byte[]{});
        table.put("72", new byte[]{});
        table.put("73", new byte[]{});
        table.put("74", new byte[]{});
        table.put("75", new byte[]{});
        table.put("76", new byte[]{});
        table.put("77", new byte[]{});
        table.put("78", new byte[]{});
        table.put("79", new byte[]{});
        table.put("80", new byte[]{});
        table.put("81", new byte[]{});
        table.put("82", new byte[]{});
        table.put("83", new byte[]{});
        table.put("84", new byte[]{});
        table.put("85", new byte[]{});
        table.put("86", new byte[]{});
        table.put("87", new byte[]{});
        table.put("88", new byte[]{});
        table.put("89", new byte[]{});
        table.put("90", new byte[]{});
        table.put("91", new byte[]{});
        table.put("92", new byte[]{});
        table.put("93", new byte[]{});
        table.put("94", new byte[]{});
        table.put("95", new byte[]{});
        table.put("96", new byte[]{});
        table.put("97", new byte[]{});
        table.put("98", new byte[]{});
        table.put("99", new byte[]{});
        table.put("100", new byte[]{});
        table.put("101", new byte[]{});
        table.put("102", new byte[]{});
        table.put("103", new byte[]{});
        table.put("104", new byte[]{});
        table.put("105", new byte[]{});
        table.put("106", new byte[]{});
        table.put("107", new byte[]{});
        table.put("108", new byte[]{});
        table.put("109", new byte[]{});
        table.put("110", new byte[]{});
        table.put("111", new byte[]{});
    }

    /**
     * Returns the array stored under the upper-cased key, or null when that key is absent. A null
     * param throws NullPointerException at toUpperCase before the map is touched. The array
     * returned is the map's own instance, not a copy.
     */
    public static byte[] lookup(String param) {
        // Example: "all" becomes "ALL" and matches; "12" is unchanged and matches; "abc" becomes
        // "ABC", misses, and the method returns null.
        param = param.toUpperCase();
        // A key that a later put mapped to null would pass this check and still return null, so
        // callers cannot tell that case from a missing key.
        if (table.containsKey(param)) {
            return table.get(param);
        }
        return null;
    }
}
