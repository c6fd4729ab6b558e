package task;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int task_base_app_init_network = 2131300881;
    }
}
