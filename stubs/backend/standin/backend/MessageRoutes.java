package standin.backend;

/** Routes of the area: message centre, system messages, blackboard, IM chat status, push (jobs 40-44). */
public final class MessageRoutes {
    private MessageRoutes() {
    }

    static void register(Backend b) {
    }

    static void seed(Store s) {
    }
}
