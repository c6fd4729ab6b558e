package org.velreren.annotation.module.v2;

/** Whether a module api method reads data (GET) or hands data to the module (SEND). */
public enum MethodType {
    GET,
    SEND
}
