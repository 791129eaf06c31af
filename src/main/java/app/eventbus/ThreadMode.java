package app.eventbus;

public enum ThreadMode {
    /**
     * This is the default.
     */
    CURRENT_THREAD,

    /**
     * Subscriber method will be invoked in ui thread, which is in the android system.
     */
    MAIN,

    /**
     * EventBus delivers this mode on Schedulers.newThread().
     */
    NEW_THREAD
}
