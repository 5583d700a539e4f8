/*
 * Compares the signed-in user's counts of user vintages, ratings and wishlisted vintages held
 * locally against the statistics the server sends with the user profile, and reports each mismatch
 * as an analytics event. The job fetches the user synchronously and stores the returned profile
 * through SoltatorSession before counting local rows. It then compares the three pairs
 * independently, so one, two or all three events can be sent in a single run.
 */
package com.soltator.jobqueue;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import app.core.UserVintageQueries;

import io.AnalyticsTracker;

import app.support2.SessionUtils;

public class AuditUserStatisticsJob extends ApiRetryJob {

    public AuditUserStatisticsJob()
	{
		super(2, AuditUserStatisticsJob.class.getSimpleName());
	}

	@Override
	public void execute() throws Throwable
	{
        AnalyticsTracker.AnalyticsEvent auditEvent = AnalyticsTracker.AnalyticsEvent.APP_AUDIT_REPORT;

        // Runs synchronously on the job's thread; an unsuccessful response skips the profile save
        // and the whole audit without throwing.
        retrofit2.Response responseUser = SoltatorSession.getInstance().getRestInterface().getUser(null).execute();
        if (responseUser.isSuccessful())
        {
            UserBackend userBackend = (UserBackend) responseUser.body();
            // The profile is saved before any comparison, so it is stored even when the audit
            // below fails part-way.
            SoltatorSession.saveUserProfile(userBackend);

            UserStatistics serverStatistics = userBackend.statistics;

            int localUserVintagesCount = SessionUtils.countUserVintages(CoreApplication.getUserId());
            int localRatingsCount = UserVintageQueries.countUserReviews();
            int localWishlistCount = UserVintageQueries.countWishlistedVintages();


            // Any exception here, for instance from a null statistics object, is caught and ends
            // the remaining comparisons without failing the job.
            try
            {
                if (localUserVintagesCount != serverStatistics.getUser_vintages_count())
                {
                    // Example: 12 local and 14 on the server send "12user_vintages_count-local"
                    // and "14user_vintages_count-server".
                    AnalyticsTracker.getInstance().track(auditEvent, localUserVintagesCount + "user_vintages_count-local", serverStatistics.getUser_vintages_count() + "user_vintages_count-server");
                }

                if (localRatingsCount != serverStatistics.getRatings_count())
                {
                    AnalyticsTracker.getInstance().track(auditEvent, localRatingsCount + "ratings_count-local", serverStatistics.getRatings_count() + "ratings_count-server");
                }

                if (localWishlistCount != serverStatistics.getWishlist_count())
                {
                    AnalyticsTracker.getInstance().track(auditEvent, localWishlistCount + "wishlist_count-local", serverStatistics.getWishlist_count() + "wishlist_count-server");
                }
            }
            catch (Exception e){

            }


        }
    }


}
