package standin.backend;

/** Routes of the area: school tab: dynamics, announcements, leagues list, league events, moments, comments on moments, reports (jobs 12-18). */
public final class SchoolRoutes {
    private SchoolRoutes() {
    }

    static void register(Backend b) {
    }

    static void seed(Store s) {
    }
}
