package account.state;

/**
 * Callback handed to MdeviceApiNew.openDeviceProtect (the device-lock switch); the request's result
 * handler reaches the page through the implementing DeviceProtectCallback, so it declares no method.
 */
public interface DeviceLockCallback {
}
