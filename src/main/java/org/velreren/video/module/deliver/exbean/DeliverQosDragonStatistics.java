package org.velreren.video.module.deliver.exbean;

import requestmeta.RequestInfo;

/** The dragon (quality) pingback sent alongside a DeliverQosStatistics; the public parameters are added on sending. */
@RequestInfo(name = "dragon_qos", requestUrl = "https://msg.example/qos", isEncode = true)
public class DeliverQosDragonStatistics {
}
