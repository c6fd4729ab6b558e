package com.iqiyi.webview.qos;

/**
 * The phases of a web page load that the quality (qos) pingback reports: start, load, request,
 * then success or failure, or an exit during one of the first three. step is the number sent.
 */
public enum PhaseEnum {
    START(1, false),
    LOAD(2, false),
    REQUEST(3, false),
    SUCCESS(4, false),
    FAILED(5, false),
    EXIT_FROM_START(6, true),
    EXIT_FROM_LOAD(7, true),
    EXIT_FROM_REQUEST(8, true);

    public final int step;
    private final boolean exit;

    PhaseEnum(int step, boolean exit) {
        this.step = step;
        this.exit = exit;
    }

    /** True for a phase in which the user left the page before it finished. */
    public boolean isExit() {
        return exit;
    }
}
