/*
 * Mutable holder for account identity, contact fields, token, permissions and avatar.
 */
package app.check;

import java.util.ArrayList;

public final class AccountInfo2 {
    public String name, id, phone, email, token;
    public ArrayList permissions;
    public String avatar;
}
