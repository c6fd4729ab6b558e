package org.velreren.basecard.v3.data.statistics;

import java.io.Serializable;

/** How a card's show pingbacks are sent ("statistics_control" in the statistics map). */
public class StatisticsControl implements Serializable {
    private static final long serialVersionUID = 1L;

    public int block_merge_send;
    public int block_send_time;
    public int show_pingback_t21;
    public int block_show_pingback;
    public String show_pingback_elements;
}
