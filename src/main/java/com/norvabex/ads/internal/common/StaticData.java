package com.norvabex.ads.internal.common;

public final class StaticData {

    /** App Entries count */
    public int count = 0;

    /**
     * Fixed capacity of 20. Only the first count slots are searched, and they may hold nulls.
     */
    public AppEntry[] entries = new AppEntry[20];

    // This is the outer method which returns the instance of Singleton class
    public static StaticData getInstance4() {
        return MyEnumSingleton.singletonFactory.getInstance();
    }

    public final static class AppEntry {

        public String packageName;

        public String label;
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

    /** search the index of package name. */
    public final int indexOfPackage(String packageName) {
      try {
        for (int i = 0; i < count; ++i) {
          if (entries[i] != null && packageName.equals(entries[i].packageName)) {
            return i;
          }
        }
      } catch (Exception e) {
        Logger.logError(e.toString());
      }
      return -1;
    }

}
