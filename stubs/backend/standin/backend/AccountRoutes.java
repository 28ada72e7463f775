package standin.backend;

/** Routes of the area: login, account, settings (jobs 4-10, 32-36, 45-50). */
public final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Backend b) {
    }

    static void seed(Store s) {
    }
}
