/*
 * Describes one piece to show: its type, an optional factory and config, a display level, pending
 * and caching hints, and a serial unique within the process.
 */
package video.piecemeal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 片织数据定义。
 *
 * @param <T> 片件持有者。
 * @param <S> 片件配置。
 */
public abstract class PiecemealItem<T extends PieceView, S extends PiecemealItem.Config> {
    public final int serial;
    public final PieceType type;
    public Factory<T> factory;
    public boolean keepAlive;
    public int limit = -1;
    public S config;
    public String title;
    public int level = 3;
    public boolean pending;
    public static final AtomicInteger idCounter = new AtomicInteger(1);

    public PiecemealItem(@NonNull PieceType type) {
        // Serials start at 1 and come from a shared atomic counter, so items built on different
        // threads still differ; createConfig runs here, before subclass fields are initialized.
        this.serial = idCounter.getAndIncrement();
        this.type = type;
        config = createConfig();
    }

    /**
     * 创建配置。
     */
    public S createConfig() {
        return null;
    }

    public interface Config {

    }

    public interface Factory<T> {
        T create(@NonNull Activity activity, @NonNull View slotView, @NonNull ViewGroup container);
    }
}
