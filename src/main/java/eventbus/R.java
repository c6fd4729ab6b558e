package eventbus;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int event_ = 2131302961;

        public static final int task_ = 2131302962;
    }
}
