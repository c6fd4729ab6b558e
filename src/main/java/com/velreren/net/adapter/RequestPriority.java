package com.velreren.net.adapter;

/** How soon the network layer runs a request. */
public enum RequestPriority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
