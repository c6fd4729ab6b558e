package com.iqiyi.paopao.modulemanager;

import android.os.Parcel;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * The base of the paopao module beans (feed, circle, im, publisher, ...): a ModuleBean whose
 * mAction carries the paopao module prefix and the action. Subclasses write their own fields
 * after the base's and read them back in the same order.
 */
public class PPModuleBean extends ModuleBean {

    public PPModuleBean() {
    }

    public PPModuleBean(Parcel in) {
        super(in);
    }
}
