package standin.backend;

/** Routes of the area: events, leagues, people, comments, tickets, friends, collections (jobs 24-28, 31, 37-39). */
public final class EventRoutes {
    private EventRoutes() {
    }

    static void register(Backend b) {
    }

    static void seed(Store s) {
    }
}
