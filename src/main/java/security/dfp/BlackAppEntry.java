/*
 * An immutable record of one listed app: its name, an integer priority and a description, taken
 * from fields two to four of a semicolon-separated line.
 */
package security.dfp;

public final class BlackAppEntry {
    public final String description;
    public final String name;
    public final int priority;

    public BlackAppEntry(String str, int i, String str2) {
        this.name = str;
        this.priority = i;
        this.description = str2;
    }
}
