package net.milevio;

import java.util.ArrayList;

/**
 * 消费数据的简单消费者
 */
public interface ListConsumer {

    /**
     * 消费数据
     * @param data
     */
    void accept(ArrayList data);
}
