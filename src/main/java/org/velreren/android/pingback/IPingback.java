package org.velreren.android.pingback;

/** A pingback ready to be sent: what a PingbackAssembler builds (Pingback is the one kind). */
public interface IPingback {
}
