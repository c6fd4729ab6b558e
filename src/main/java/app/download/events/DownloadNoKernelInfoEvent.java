/*
 * A download event for missing kernel info. Besides its fixed second parameter, it reports the
 * kernelInfo string given at construction as its third parameter.
 */
package app.download.events;

import androidx.annotation.NonNull;

public final class DownloadNoKernelInfoEvent extends BigCoreDownloadEvent {
    
    public final String kernelInfo;

    public DownloadNoKernelInfoEvent(@NonNull String kernelInfo) {
        super();
        this.kernelInfo = kernelInfo;
    }
    
    @Override
    public final String getSecondParam() {
        return "DOWNLOAD_NO_KERNEL_INFO";
    }
    
    @Override
    public final String getThirdParam() {
        return kernelInfo;
    }
}
