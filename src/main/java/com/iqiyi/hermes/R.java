package com.iqiyi.hermes;

public final class R {
    private R() { }

    public static final class xml {
        private xml() { }

        public static final int network_security_config=0x7f16000a;
    }
}
