package app.login6;

/**
 * The static block runs once, when AgcBootstrap is first initialized; its local is discarded.
 */
public abstract class AgcBootstrap {
    static {
        // Loads the AGConnect core class
        Object INSTANCE = com.huawei.agconnect.core.a.a_2.a;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
