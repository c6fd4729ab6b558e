package com.velreren.baselib.utils.device;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu/ (cpu0, cpu1, ...), so that their
 * number is the CPU core count.
 */
public final class CpuFileFilter implements FileFilter {
    private static final Pattern CORE_NAME = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File file) {
        return CORE_NAME.matcher(file.getName()).matches();
    }
}
