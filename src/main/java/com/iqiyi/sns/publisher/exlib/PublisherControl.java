package com.iqiyi.sns.publisher.exlib;

/** What the page tells the publisher panel: the rpage of its pingbacks. */
public class PublisherControl {
    public String rpage;
}
