package standin.backend;

/** Routes of the area: square, news, other schools, search, share, pictures (jobs 19-23, 29, 30). */
public final class SquareRoutes {
    private SquareRoutes() {
    }

    static void register(Backend b) {
    }

    static void seed(Store s) {
    }
}
