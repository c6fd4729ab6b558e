package com.iqiyi.swan.base.pingback;

import org.velreren.android.pingback.contract.BasePingbackModel;

/**
 * The fields of the mini program's extended event pingback (ct "progoe"); the model sets them
 * through its chained setters and adds them as parameters.
 */
public abstract class SwanAppExtendedPingback extends BasePingbackModel {
    public String ct;
    /** The event type. */
    public String evtyp;
    /** How the program was started. */
    public String inityp;
    /** The program's version. */
    public String vprog;
    /** The program's app key. */
    public String progid;
    /** The program's type. */
    public String progt;
    public String tm;
    public String s2;
    public String s3;
    public String s4;
    /** The program's qipu id. */
    public String progqpid;
    public String st;
}
