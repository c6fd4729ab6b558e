package com.iqiyi.nadouai.profile;

import android.os.Bundle;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.interactive.QYWebContainer;

import org.velreren.video.router.registry.RegistryBean;
import org.velreren.video.router.registry.RegistryJsonUtil;

/**
 * The in-app H5 page of the profile, the agreements and the reports. Callers pass the page in
 * registry JSON under "reg_key", its address as the "url" business parameter. The licence check
 * lets this page through, so the agreements can be read before they are accepted.
 */
public class UserCommonWebView extends QYWebContainer {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // QYWebContainer leaves the container of this class unbuilt: it is built here for the
        // page that the registry JSON names.
        RegistryBean registry = RegistryJsonUtil.parse(getIntent().getStringExtra(RegistryJsonUtil.KEY));
        String url = registry == null ? null : registry.bizParamsMap.get("url");
        conf = new CommonWebViewConfiguration.Builder()
                .setLoadUrl(url == null ? "" : url)
                .build();
        initContainer();
    }
}
