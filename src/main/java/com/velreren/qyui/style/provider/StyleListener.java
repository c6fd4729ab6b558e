/*
 * Declares no methods, so a class can implement it without adding any code.
 */
package com.velreren.qyui.style.provider;

public interface StyleListener {
}
