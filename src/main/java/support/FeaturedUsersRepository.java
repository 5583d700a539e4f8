package support;

/** The one source of the featured users the app recommends (their pages come from FeaturedUserDataSource). */
public class FeaturedUsersRepository {
    private static FeaturedUsersRepository instance;

    public static synchronized FeaturedUsersRepository getInstance() {
        if (instance == null) {
            instance = new FeaturedUsersRepository();
        }
        return instance;
    }
}
