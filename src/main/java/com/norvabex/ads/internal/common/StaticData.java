package com.norvabex.ads.internal.common;

public final class StaticData {

    /** The next slot AdItem writes a cloud-gaming tunnel entry into; it wraps at 20. */
    public int writeIndex = 0;

    /**
     * Ring of 20 tunnel entries; slots not written yet are null.
     */
    public TunnelEntry[] entries = new TunnelEntry[20];

    // This is the outer method which returns the instance of Singleton class
    public static StaticData getInstance() {
        return MyEnumSingleton.singletonFactory.getInstance();
    }

    public final static class TunnelEntry {

        public String id;

        public String data;
    }

    // Inner class to provide instance of class
    public enum MyEnumSingleton {
        singletonFactory();

        private StaticData instance;

        MyEnumSingleton() {
            instance = new StaticData();
        }

        public StaticData getInstance() {
            return instance;
        }
    }

    /** search the index of an entry id; -1 when no slot holds it. */
    public final int indexOf(String id) {
      try {
        for (int i = 0; i < entries.length; ++i) {
          if (entries[i] != null && id.equals(entries[i].id)) {
            return i;
          }
        }
      } catch (Exception e) {
        Logger.logError(e.toString());
      }
      return -1;
    }

}
