package app.fingerprint4;

import app.component.BaseDao;

// Receives the result of the cloud config request
public interface CloudConfigListener {
    void onSuccess(BaseDao config);

    void onFailure(String error);
}
