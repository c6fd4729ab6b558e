/*
 * Gathers CPU facts once, in the private constructor, and serves them through a lazily created
 * singleton. The constructor takes the core count from the runtime and reads cpu0's maximum
 * frequency by running cat on its sysfs file. It then scans /proc/cpuinfo for a Hardware line to
 * get a name and takes the architecture from the first supported ABI. Failures are printed and
 * leave fallbacks: 0 for the frequency and "unknown" for the name.
 */
package com.iqiyi.device.grading.fields;

import android.os.Build;

import androidx.annotation.Keep;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

@Keep
public final class CPU {

    private int cores;
    private float freq;
    private String arch;
    private String name;

    /**
     * The holder class delays building the instance until get() first touches it, and JVM class
     * initialization runs that construction only once, even across threads.
     */
    public static final class InstanceHolder {
        public static final CPU instance = new CPU();
    }

    public static CPU get() {
        return CPU.InstanceHolder.instance;
    }

    public String getArch() {
        return arch;
    }

    public int getCores() {
        return cores;
    }

    public float getFreq() {
        return freq;
    }

    public String getName() {
        return name;
    }

    private CPU() {
        cores = Runtime.getRuntime().availableProcessors();

        InputStream is = null;
        int freqMax = 0;
        try {
            final String cmd = "/system/bin/cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
            Process process = new ProcessBuilder(cmd.split(" ")).start();
            is = process.getInputStream();

            // Output is read in 24-byte chunks and each whole buffer is appended as text; the
            // trim() below removes surrounding whitespace and NUL characters before parsing.
            byte[] buf = new byte[24];
            String maxFreq = "";
            while (is.read(buf) != -1) {
                maxFreq += new String(buf);
            }
            // The sysfs value is in kHz, so dividing by 1000 gives whole MHz: "2841600" becomes
            // 2841.
            freqMax = Integer.parseInt(maxFreq.trim()) / 1000;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        // Converts MHz to GHz, so 2841 becomes 2.841F; a failed read or parse leaves 0.
        freq = freqMax / 1000F;

        String cpuName = "unknown";
        BufferedReader reader;
        final String CPUINFO_FILE = "/proc/cpuinfo";
        try {
            reader = new BufferedReader(new FileReader(CPUINFO_FILE));
        } catch (FileNotFoundException e) {
            // Without /proc/cpuinfo the name stays "unknown", but cores and freq are already set
            // before this early return.
            name = cpuName;
            arch = Build.SUPPORTED_ABIS[0];
            return;
        }
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("Hardware")) {
                    final String keyValueSplit = ":";
                    String[] nameFields = line.split(keyValueSplit);
                    if (nameFields.length > 0) {
                        // Keeps the text after the last colon, so "Hardware : abc" gives "abc"; a
                        // matching line with no colon yields the whole line, trimmed.
                        cpuName = nameFields[nameFields.length - 1].trim();
                    }
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
        name = cpuName;
        arch = Build.SUPPORTED_ABIS[0];
    }

}
