package org.velreren.video.module.v2;

/** Hands out the instance of one registered module. */
public interface IModuleProvider {
    /**
     * @param name the name the module was asked for
     */
    Object get(String name);
}
