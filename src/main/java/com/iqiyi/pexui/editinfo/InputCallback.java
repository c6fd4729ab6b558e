/*
 * Callback pair that reports a named input's value as changed or as invalid.
 */
package com.iqiyi.pexui.editinfo;

public interface InputCallback {

    void onValueChanged(String name);

    void onValueInvalid(String name);
}
