/*
 * Declares an empty final class with no fields or methods.
 */
package com.iqiyi.videoview.model;

public final class ModelHolder {
}
