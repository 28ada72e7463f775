package standin.backend;

/** Routes of the area: league and school manager (jobs 53-62). */
public final class ManagerRoutes {
    private ManagerRoutes() {
    }

    static void register(Backend b) {
    }

    static void seed(Store s) {
    }
}
