/*
 * Declares the Retrofit service that the app's HTTP client is generated from. Each abstract method
 * maps to one REST endpoint: its annotations give the verb, the relative path, the path, query,
 * form or multipart parameters and any cache header, and its return type names the model the
 * configured converter produces. Nothing runs here. A Retrofit instance builds a proxy whose
 * methods return unexecuted Call objects, which callers run with execute or enqueue. Paths that
 * start with a slash resolve from the host root, while the others resolve under the base URL's
 * path. Several paths are reached by more than one method, each sending a different body or
 * parameter set.
 */
package com.soltator.retrofit;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.othermodels.DetectionRules;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.DbCurrency;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.Announcement;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.DealResponse;
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability;
import com.soltator.jsonModels.ExpressShipping;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.jsonModels.Instruct;
import com.soltator.jsonModels.LightVintage;
import com.soltator.jsonModels.LightWine;
import com.soltator.jsonModels.MatchPercentageBackend;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Rankings;
import com.soltator.jsonModels.Ranks;
import com.soltator.jsonModels.Rates;
import com.soltator.jsonModels.Referral;
import com.soltator.jsonModels.Shipments;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.SubscriptionConfig;
import com.soltator.jsonModels.Subtotal;
import com.soltator.jsonModels.SuperCardResponse;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.jsonModels.UserRole;
import com.soltator.jsonModels.UserDorvoTroVintages;
import com.soltator.jsonModels.VerifyAddressResponse;
import com.soltator.jsonModels.Vip;
import com.soltator.jsonModels.WineAdventure.AdventureBackend;
import com.soltator.jsonModels.WineAdventure.UserAdventureBackend;
import com.soltator.jsonModels.WineAdventure.UserAdventures;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WinePreferenceForm;
import com.soltator.jsonModels.DorvoTroFriendsRankings;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.jsonModels.address.ValidateField;
import com.soltator.requestbodies.AddPlaceBody;
import com.soltator.requestbodies.AddPriceUserVintageBody;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.requestbodies.CreateNewLightWineBody;
import com.soltator.requestbodies.CreateNewUserBody;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.requestbodies.DeleteUserBackgroundBody;
import com.soltator.requestbodies.DeleteUserPhotoBody;
import com.soltator.requestbodies.EditDrinkingWindowBody;
import com.soltator.requestbodies.LocationUserVintageBody;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.requestbodies.PutCartItem;
import com.soltator.requestbodies.SkipForm;
import com.soltator.requestbodies.WishlistUserVintageBody;
import com.soltator.restmanager.MerchandizingEntry;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.jsonModels.DistributionStructure;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.restmanager.jsonModels.MenuScanBasic;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.NetPromoterType;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;
import com.soltator.restmanager.jsonModels.TopListFilter;
import com.soltator.restmanager.jsonModels.UserChangeLog;
import com.soltator.restmanager.jsonModels.UserOpinion;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.jsonModels.WishlistShareLink;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CellarHistoryBackend;
import com.soltator.restmanager.vivinomodels.CompetitionBackend;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.FoodBackend;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocations;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.soltator.restmanager.vivinomodels.UserRatedGrapeBackend;
import com.soltator.restmanager.vivinomodels.UserRatedRegionBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.restmanager.vivinomodels.UserDorvoTroBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineCriticBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.restmanager.vivinomodels.DorvoTroBackend;
import com.soltator.restmanager.vivinomodels.DorvoTroLevelBackend;
import com.soltator.restmanager.vivinomodels.WineTypeBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Interface for retrofit service implementation.
 */
public interface SoltatorGoRestInterface {

    /**
     * Password login. This and the next three methods all post a form to the same oauth/token path
     * and differ only in the fields they send. grant_type is always a caller-supplied string
     * rather than a value fixed in the annotation, and any null field is left out of the form
     * body.
     */
    @POST("oauth/token")
    @FormUrlEncoded
    Call<OAuth> requestOAuthTokenLogin(@Field("grant_type") String grantType,
                                       @Field("username") String username,
                                       @Field("password") String password,
                                       @Field("client_id") String clientId,
                                       @Field("client_secret") String clientSecret);

    /**
     * Exchanges a social-network access token for an OAuth token. loginType is an enum, so it is
     * written into the form as its string form. A null externalUserId drops that field while the
     * others are still posted.
     */
    @POST("oauth/token")
    @FormUrlEncoded
    Call<OAuth> requestOAuthTokenExternal(@Field("grant_type") String grantType,
                                          @Field("login_type") SocialNetwork loginType,
                                          @Field("access_token") String accessToken,
                                          @Field("external_user_id") String externalUserId,
                                          @Field("client_id") String clientId,
                                          @Field("client_secret") String clientSecret);

    /**
     * Magic-link variant that posts only an access token and the client credentials, with no
     * username or external id.
     */
    @POST("oauth/token")
    @FormUrlEncoded
    Call<OAuth> requestOAuthTokenMagicLink(@Field("grant_type") String grantType,
                                           @Field("access_token") String accessToken,
                                           @Field("client_id") String clientId,
                                           @Field("client_secret") String clientSecret);

    /**
     * Refresh grant. userId is a boxed Long, so passing null omits the userId field entirely
     * instead of sending an empty value.
     */
    @POST("oauth/token")
    @FormUrlEncoded
    Call<OAuth> refreshToken(@Field("grant_type") String grantType,
                             @Field("refresh_token") String refreshToken,
                             @Field("client_id") String clientId,
                             @Field("client_secret") String clientSecret,
                             @Field("userId") Long userId);

    /**
     * Posts both tokens to oauth/expire. The Void result means any response body is discarded, so
     * success is judged only from the response status.
     */
    @POST("oauth/expire")
    @FormUrlEncoded
    Call<Void> expireToken(@Field("access_token") String accessToken,
                           @Field("refresh_token") String refreshToken);

    /**
     * Requests a token for the user named in the path. target_id is a String, which Retrofit
     * URL-encodes when it substitutes it into the path, and a null value makes Retrofit reject the
     * call with an IllegalArgumentException.
     */
    @POST("users/{target_id}/oauth/token")
    @FormUrlEncoded
    Call<OAuth> requestUserToken(@Path("target_id") String target_id,
                                 @Field("client_id") String clientId,
                                 @Field("client_secret") String clientSecret);

    /**
     * Sends a POST with no parameters, so an empty request body goes out and nothing in the
     * signature identifies the session.
     */
    @POST("oauth/logout")
    Call<Void> logout();

    /**
     * discard is a primitive int, so it is always sent, including zero.
     */
    @FormUrlEncoded
    @POST("users/_merge")
    Call<Void> mergeUser(@Field("access_token") String accessToken, @Field("discard") int discard);

    /**
     * The leading slash makes this path resolve from the host root, so any path segment in the
     * base URL is dropped for this request.
     */
    @GET("/regions")
    Call<List<RegionBackend>> getRegions();

    /**
     * The full=1 flag is fixed in the path string and is combined with no other query parameters.
     */
    @GET("/regions?full=1")
    Call<List<RegionBackend>> getRegionsFull();

    /**
     * regionId is a primitive long, so the path segment can never be null.
     */
    @GET("regions/{region_id}")
    Call<RegionBackend> getRegion(@Path("region_id") long regionId);

    /**
     * Both flags are primitives and are always sent as true or false. The response is decoded into
     * an array rather than a List.
     */
    @GET("countries")
    Call<CountryBackend[]> getCountries(
        @Query("include_currencies") boolean includeCurrencies,
        @Query("include_statistics") boolean includeStatistics
    );

    /**
     * Uses a root-relative path, and the country code is URL-encoded into the path segment.
     */
    @GET("/countries/{country_code}")
    Call<CountryBackend> getCountry(@Path("country_code") String countryCode);

    @GET("currencies")
    Call<List<DbCurrency>> getDbCurrencies();

    /**
     * The Cache-Control request header accepts a cached response up to 86400 seconds (one day)
     * stale, which only has an effect when the underlying OkHttp client has a cache.
     */
    @GET("wines/{wine_id}/tastes")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<TasteCharacteristics> getTasteCharacteristics(@Path("wine_id") long wineId);

    /**
     * Shares its path with createNewLightWineVintage below. This one sends a typed body and
     * expects the full VintageBackend model back, and a null body makes Retrofit throw an
     * IllegalArgumentException.
     */
    @POST("wines/{wine_id}/years/{year}")
    Call<VintageBackend> createNewVintage(@Path("wine_id") long wineId, @Path("year") String year, @Body CreateNewVintageBody createNewVintageBody);

    @POST("wines/{wine_id}/years/{year}")
    Call<LightVintage> createNewLightWineVintage(
        @Path("wine_id") long wineId,
        @Path("year") String year
    );

    /**
     * year is a String path segment, so any text the caller passes is URL-encoded into the path
     * without any numeric check.
     */
    @GET("wines/{wine_id}/years/{year}")
    Call<VintageBackend> getVintage(@Path("wine_id") long wineId, @Path("year") String year);

    @POST("wines")
    Call<LightWine> createNewLightWine(@Body CreateNewLightWineBody createNewLightWineBody);

    /**
     * limit is a primitive int and is always sent, so there is no way to ask for an unbounded list
     * through this method.
     */
    @GET("wines/{wine_id}/reviews")
    Call<List<ReviewBackend>> getWineReviews(@Path("wine_id") long wineId, @Query("limit") int limit);

    /**
     * All vintage ids travel in one query value that the caller has already joined, unlike the
     * repeated vintage_ids[] keys used by explore. A null startFrom or limit is omitted from the
     * query.
     */
    @GET("wishlist/top_ratings")
    Call<List<ReviewBackend>> getWishlistTopRatings(
        @Query("vintage_ids") String vintageIds,
        @Query("start_from") Integer startFrom,
        @Query("limit") Integer limit
    );

    /**
     * A null vintageYear drops the vintage_year parameter, so reviews are requested without a year
     * filter.
     */
    @GET("wines/{wine_id}/reviews/_following")
    Call<List<ReviewBackend>> getWineReviewsForUserFollowing(@Path("wine_id") long wineId, @Query("vintage_year") Integer vintageYear);

    /**
     * Offset paging: start_from and limit are primitives and always sent, while vintage_year is
     * optional through its boxed type.
     */
    @GET("wines/{wine_id}/reviews/_latest")
    Call<List<ReviewBackend>> getLatestCommunityWineReviews(
        @Path("wine_id") long wineId,
        @Query("vintage_year") Integer vintageYear,
        @Query("start_from") int startFrom,
        @Query("limit") int limit
    );


    /**
     * Same optional year rule as the latest reviews, but with no start offset, so only the first
     * page up to limit can be requested.
     */
    @GET("wines/{wine_id}/reviews/_ranked")
    Call<List<ReviewBackend>> getHelpfulCommunityWineReviews(
        @Path("wine_id") long wineId,
        @Query("vintage_year") Integer vintageYear,
        @Query("limit") int limit
    );

    /**
     * flavorIds is a single pre-joined string, and start_from and limit are long here rather than
     * the int used by the other review pages.
     */
    @GET("wines/{wine_id}/reviews/_flavorkeywords")
    Call<List<ReviewBackend>> getWineReviewsWithFlavors(
        @Path("wine_id") long wineId,
        @Query("flavor_ids") String flavorIds,
        @Query("start_from") long startFrom,
        @Query("limit") long limit
    );

    /**
     * A null country or state is omitted, while the paging values are always sent.
     */
    @GET("wines/{wine_id}/highlights")
    Call<List<WineHighlightBackend>> getWineHighlights(
        @Path("wine_id") long wineId,
        @Query("start_from") int startFrom,
        @Query("limit") int limit,
        @Query("country") String country,
        @Query("state") String state
    );

    /**
     * Returns a single per-user record for one style. The wine_style_id path value comes from the
     * dorvoTroId argument.
     */
    @GET("users/{user_id}/wine-styles/{wine_style_id}")
    Call<UserDorvoTroBackend> getUserWineStyles(@Path("user_id") long userId, @Path("wine_style_id") long dorvoTroId);

    @GET("wine-styles?include_details=true")
    @Streaming
    Call<ResponseBody> getWineStyles();

    @GET("wine-styles?include_details=true")
    Call<List<DorvoTroBackend>> getWineStylesNoStream();

    @GET("wine-types")
    Call<List<WineTypeBackend>> getWineTypes();

    /**
     * A plain list fetch with no parameters and no cache header, so every call goes to the network
     * unless the client adds caching elsewhere.
     */
    @GET("wine-experience-levels")
    Call<List<DorvoTroLevelBackend>> getWineExperienceLevels();

    @GET("wine_critics")
    Call<List<WineCriticBackend>> getWineCritics();

    /**
     * Overload that adds wine_ranks. The three primitive booleans are always sent, while a null
     * labelId, priceId or state is omitted. includeTopLists is a TopListInclude, sent as its
     * string form, or dropped when null.
     */
    @GET("vintages/{vintage_id}")
    Call<VintageBackend> getVintageDetails(
        @Path("vintage_id") String vintageId,
        @Query("include_full_winery") boolean includeFullWinery,
        @Query("include_top_lists") TopListInclude includeTopLists,
        @Query("include_light_winery") boolean includeLightWinery,
        @Query("label_id") Long labelId,
        @Query("price_id") Integer priceId,
        @Query("state") String state,
        @Query("wine_ranks") boolean wineRanks
    );

    /**
     * Same endpoint as the overload above but without wine_ranks, so the server receives no value
     * for it at all rather than false.
     */
    @GET("vintages/{vintage_id}")
    Call<VintageBackend> getVintageDetails(
        @Path("vintage_id") String vintageId,
        @Query("include_full_winery") boolean includeFullWinery,
        @Query("include_top_lists") TopListInclude includeTopLists,
        @Query("include_light_winery") boolean includeLightWinery,
        @Query("label_id") Long labelId,
        @Query("price_id") Integer priceId,
        @Query("state") String state
    );

    // EXPLORE VINTAGES
    @GET("vintages/_explore")
    @Headers("Cache-Control: public, max-stale=7200")
    Call<ExploreResult> explore(
        @Query("start_from") int startFrom,
        @Query("limit") int limit,
        @Query("wine_style_ids[]") List<Long> dorvoTroIds,
        @Query("wine_type_ids[]") List<Integer> wineTypeIds,
        @Query("country_codes[]") List<String> countryCodes,
        @Query("grape_ids[]") List<Long> grapeIds,
        @Query("food_ids[]") List<Long> foodIds,
        @Query("region_ids[]") List<Long> regionIds,
        @Query("merchant_ids[]") List<Long> merchantIds,
        @Query("facet_merchant_ids[]") List<Long> facetMerchantIds,
        @Query("min_rating") Float minRating,
        @Query("max_rating") Float maxRating,
        @Query("wine_years[]") List<Integer> wineYears,
        @Query("price_range_min") Float priceRangeMin,
        @Query("price_range_max") Float priceRangeMax,
        @Query("currency_code") Currency currencyCode,
        @Query("state") String state,
        @Query("acidity_min") Float acidityMin,
        @Query("acidity_max") Float acidityMax,
        @Query("fizziness_min") Float fizzinessMin,
        @Query("fizziness_max") Float fizzinessMax,
        @Query("intensity_min") Float intensityMin,
        @Query("intensity_max") Float intensityMax,
        @Query("sweetness_min") Float sweetnessMin,
        @Query("sweetness_max") Float sweetnessMax,
        @Query("tannin_min") Float tannicityMin,
        @Query("tannin_max") Float tannicityMax,
        @Query("min_ratings_count") Integer minRatingsCount,
        @Query("merchant_type") PriceAvailabilityType merchantType,
        @Query("order_by") String orderBy,
        @Query("order") String order,
        @Query("grape_filter") GrapeFilter grapeFilter,
        @Query("discount_prices") Boolean discountPrices,
        @Query("q") String query,
        @Query("vintage_ids[]") List<Long> vintageIds,
        @Query("winery_ids[]") List<Long> wineryIds,
        @Query("facets") boolean facets,
        @Query("top_list_filter") TopListFilter topListFilter,
        @Query("wsa_year") Integer wsaYear,
        @Query("natural_only") Boolean naturalOnly,
        @Query("vc_only") boolean vcOnly,
        @Query("bottle_size_ids[]") List<Long> bottleSizeIds
    );

    /**
     * In addition to what the existing comment says, this drops paging, facet_merchant_ids,
     * winery_ids, merchant_type, vc_only and bottle_size_ids, and adds uwpp_exclude and uwpp_sort,
     * which are always sent, plus price_type. Each List becomes one repeated key per element, null
     * elements are skipped, and a null or empty list adds nothing.
     */
    @GET("/vintages/_uwpp_explore") // _uwpp_explore is similiar to _explore but without some params
    @Headers("Cache-Control: public, max-stale=7200")
    Call<ExploreResult> exploreUWPP(
        @Query("wine_style_ids[]") List<Long> dorvoTroIds,
        @Query("wine_type_ids[]") List<Integer> wineTypeIds,
        @Query("country_codes[]") List<String> countryCodes,
        @Query("grape_ids[]") List<Long> grapeIds,
        @Query("food_ids[]") List<Long> foodIds,
        @Query("region_ids[]") List<Long> regionIds,
        @Query("merchant_ids[]") List<Long> merchantIds,
        @Query("min_rating") Float minRating,
        @Query("max_rating") Float maxRating,
        @Query("wine_years[]") List<Integer> wineYears,
        @Query("price_range_min") Float priceRangeMin,
        @Query("price_range_max") Float priceRangeMax,
        @Query("currency_code") Currency currencyCode,
        @Query("state") String state,
        @Query("acidity_min") Float acidityMin,
        @Query("acidity_max") Float acidityMax,
        @Query("fizziness_min") Float fizzinessMin,
        @Query("fizziness_max") Float fizzinessMax,
        @Query("intensity_min") Float intensityMin,
        @Query("intensity_max") Float intensityMax,
        @Query("sweetness_min") Float sweetnessMin,
        @Query("sweetness_max") Float sweetnessMax,
        @Query("tannin_min") Float tannicityMin,
        @Query("tannin_max") Float tannicityMax,
        @Query("min_ratings_count") Integer minRatingsCount,
        @Query("order_by") String orderBy,
        @Query("order") String order,
        @Query("grape_filter") GrapeFilter grapeFilter,
        @Query("discount_prices") Boolean discountPrices,
        @Query("q") String query,
        @Query("vintage_ids[]") List<Long> vintageIds,
        @Query("facets") boolean facets,
        @Query("top_list_filter") TopListFilter topListFilter,
        @Query("wsa_year") Integer wsaYear,
        @Query("natural_only") Boolean naturalOnly,
        @Query("uwpp_exclude") boolean uwppExclude,
        @Query("uwpp_sort") boolean uwppSort,
        @Query("price_type") PriceAvailabilityType priceType
    );

    @GET
    @Headers("Cache-Control: public, max-stale=7200")
    Call<ExploreResult> explore(@Url String url);

    /**
     * limit is appended to whatever query string the given URL already carries; it does not
     * replace an existing limit.
     */
    @GET
    @Headers("Cache-Control: public, max-stale=7200")
    Call<ExploreResult> explore(
        @Url String url,
        @Query("limit") int limit
    );

    /**
     * The price bounds and limit are primitive ints and are always appended. The next overload
     * uses Integer so that either bound can be left out.
     */
    @GET
    @Headers("Cache-Control: public, max-stale=7200")
    Call<ExploreResult> explore(
        @Url String url,
        @Query("price_range_min") int price_range_min,
        @Query("price_range_max") int price_range_max,
        @Query("limit") int limit
    );

    /**
     * Passing null for a price bound or for the currency omits that parameter, so the URL's own
     * query decides it. The Currency is sent in its string form.
     */
    @GET
    @Headers("Cache-Control: public, max-stale=7200")
    Call<ExploreResult> explore(
        @Url String url,
        @Query("price_range_min") Integer price_range_min,
        @Query("price_range_max") Integer price_range_max,
        @Query("currency_code") Currency currencyCode
    );

    /**
     * aspects[]=structure is fixed in the path, and the other filters are appended after it.
     * merchantType and grapeFilter are plain strings here, whereas explore takes typed values for
     * them.
     */
    @GET("/vintages/_explore/distribution?aspects[]=structure")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<DistributionStructure> getDistributionStructure(
        @Query("merchant_ids[]") List<Long> merchantIds,
        @Query("wine_style_ids[]") List<Long> dorvoTroIds,
        @Query("wine_type_ids[]") List<Integer> wineTypeIds,
        @Query("country_codes[]") List<String> countryCodes,
        @Query("grape_ids[]") List<Long> grapeIds,
        @Query("food_ids[]") List<Long> foodIds,
        @Query("region_ids[]") List<Long> regionIds,
        @Query("min_rating") Float minRating,
        @Query("max_rating") Float maxRating,
        @Query("wine_years[]") List<Integer> wineYears,
        @Query("price_range_min") Float priceRangeMin,
        @Query("price_range_max") Float priceRangeMax,
        @Query("vc_only") Boolean vcOnly,
        @Query("merchant_type") String merchantType,
        @Query("currency_code") Currency currencyCode,
        @Query("grape_filter") String grapeFilter,
        @Query("bottle_size_ids[]") List<Long> bottle_size_ids
    );

    /**
     * Vintage ids go in one joined string, and prices may be served from a cache up to 7200
     * seconds (two hours) stale.
     */
    @GET("vintages/_prices")
    @Headers("Cache-Control: public, max-stale=7200")
    Call<PriceAvailabilityResponse> getPriceAvailability(
        @Query("vintage_ids") String vintageIds,
        @Query("country") String country,
        @Query("state") String state
    );

    /**
     * Free-text vintage search. A null q sends the request with no query at all.
     */
    @GET("vintages/_find")
    Call<List<VintageBackend>> findVintages(@Query("q") String q);

    @GET("activities/{id}")
    Call<ActivityItem> getActivityDetail(@Path("id") long activityId);

    /**
     * reviewIds is one pre-joined string, and the reply is decoded as a map from a String key to
     * an ActivityItem.
     */
    @GET("/activities/_reviews")
    Call<Map<String, ActivityItem>> geActivitiesReviews(@Query("review_ids") String reviewIds);

    /**
     * Paging uses long offsets and limits, and both are always sent.
     */
    @GET("activities")
    Call<List<ActivityItem>> getActivities(@Query("start_from") long startFrom,
                                           @Query("limit") long limit);

    /**
     * Comments come back as an array, paged by the two primitive ints.
     */
    @GET("activities/{id}/comments")
    Call<CommentBasic[]> getActivityComments(@Path("id") long activityId, @Query("start_from") int start, @Query("limit") int limit);

    /**
     * include_user_relationship=true is fixed in the path, and the paging parameters are appended
     * after it.
     */
    @GET("activities/{id}/likes?include_user_relationship=true")
    Call<LikeBasic[]> getActivityLikes(@Path("id") long activityId, @Query("start_from") int start, @Query("limit") int limit);

    /**
     * Paging and the three include flags are primitives and always sent. A null name, bio, country
     * or state drops that filter from the query.
     */
    @GET("users/_find")
    Call<List<UserBackend>> findUsers(
        @Query("start_from") int startFrom,
        @Query("limit") int limit,
        @Query("name") String name,
        @Query("bio") String bio,
        @Query("country") String country,
        @Query("state") String state,
        @Query("include_extended") boolean includeExtended,
        @Query("include_relationship") boolean includeRelationship,
        @Query("include_statistics") boolean includeStatistics
    );

    /**
     * Numeric overload of getUserInfo. Both include flags are always sent.
     */
    @GET("users/{userId}")
    Call<UserBackend> getUserInfo(
        @Path("userId") long userId,
        @Query("include_relationship") boolean includeRelationship,
        @Query("include_ranking") boolean includeRanking
    );

    /**
     * String overload of the same path. The value is URL-encoded into the path, so non-numeric
     * references can be passed, and a null value is rejected by Retrofit.
     */
    @GET("users/{userId}")
    Call<UserBackend> getUserInfo(
        @Path("userId") String users,
        @Query("include_relationship") boolean includeRelationship,
        @Query("include_ranking") boolean includeRanking
    );

    /**
     * Always addresses users/me with include_ranking fixed. The user_id query is appended only
     * when the argument is non-null.
     */
    @GET("users/me?include_ranking=true")
    Call<UserBackend> getUser(@Query("user_id") String users);

    /**
     * The body is an arbitrary JsonObject, so the fields that change are whatever the caller put
     * into it. deleteUserPhoto and deleteUserBackgroundImage PUT to this same path with typed
     * bodies.
     */
    @PUT("users/{userId}")
    Call<UserBackend> updateUserSettings(@Path("userId") long userId, @Body JsonObject settings);

    /**
     * Root-relative DELETE whose only input is the path id. The Void result ignores any reply
     * body.
     */
    @DELETE("/users/{userID}")
    Call<Void> deleteUser(@Path("userID") long userId);

    /**
     * userId is a String path segment, and the offset is a long while the limit is an int.
     */
    @GET("users/{userId}/activities")
    Call<List<ActivityItem>> getUserLatestActivities(@Path("userId") String userId,
                                                     @Query("start_from") long startFrom,
                                                     @Query("limit") int limit);

    /**
     * Adds a vintage for a user. Both ids are primitive path values and the typed body is
     * required.
     */
    @POST("users/{user_id}/vintages/{vintage_id}")
    Call<UserVintageBackend> addWine(
        @Path("user_id") long userId,
        @Path("vintage_id") long vintage_id,
        @Body AddWineBody wine
    );

    @GET("users/{user_id}/wines/{wine_id}/reviews")
    Call<List<ReviewBackend>> getWineReviewsForUser(@Path("user_id") long user_id, @Path("wine_id") long wine_id);

    /**
     * The body is a plain String passed to the configured body converter, so how it is encoded on
     * the wire depends on that converter.
     */
    @POST("activities/{activity_id}/likes")
    Call<LikeBasic> likeActivity(@Path("activity_id") long activityId, @Body String jsonObject);

    /**
     * The path keeps its trailing slash, so the comment is posted to .../comments/ with the text
     * sent as a form field.
     */
    @FormUrlEncoded
    @POST("activities/{id}/comments/")
    Call<CommentBasic> postActivityComment(@Path("id") long activityId, @Field("text") String text);

    /**
     * Edits a comment through a form-encoded PUT. A null text omits the field.
     */
    @FormUrlEncoded
    @PUT("activities/{id}/comments/{comment_id}")
    Call<CommentBasic> editActivityComment(@Path("id") long activityId, @Path("comment_id") long comment_id, @Field("text") String text);

    @DELETE("activities/{activity_id}/comments/{comment_id}")
    Call<Void> deleteActivityComment(@Path("activity_id") long activityId, @Path("comment_id") long comment_id);

    @DELETE("activities/{activity_id}/likes/{like_id}")
    Call<Void> unlikeActivity(@Path("activity_id") long activityId, @Path("like_id") long like_id);

    @GET("reviews/{id}")
    Call<ReviewBackend> getReview(@Path("id") long id);

    @GET("/reviews/_best")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<Map<Long, List<ReviewBackend>>> getBestReviewsForVintages(@Query("vintage_ids") String vintageIds,
                                                                   @Query("limit") int limit);

    @DELETE("reviews/{id}")
    Call<Void> deleteReview(@Path("id") long reveiewId);

    /**
     * rating is a primitive float and always sent, while a null note is left out of the form.
     */
    @FormUrlEncoded
    @PUT("reviews/{id}")
    Call<ReviewBackend> updateReview(@Path("id") long reveiewId,
                                     @Field("rating") float rating,
                                     @Field("note") String note);

    /**
     * Reads the review attached to a user vintage. createReview posts to this same path to create
     * one.
     */
    @GET("user_vintages/{server_id}/reviews")
    Call<ReviewBackend> getReviewForServerId(@Path("server_id") long userVintageServerId);

    /**
     * vc_only=true is fixed in the path. A null name, country or state is omitted, and results may
     * be up to a day stale.
     */
    @GET("merchants/_find?vc_only=true")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<MerchantBackend>> getMerchants(
        @Query("name") String name,
        @Query("start_from") int startFrom,
        @Query("limit") int limit,
        @Query("country") String country_code,
        @Query("state") String state
    );

    /**
     * The merchant id is a String here, whereas getExpressShipping and the pickup methods take a
     * long.
     */
    @GET("merchants/{merchant_id}")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<MerchantBackend> getMerchant(@Path("merchant_id") String id);

    /**
     * limit=50 is fixed, so this search cannot page past the first fifty results.
     */
    @GET("wineries/_find?limit=50")
    Call<List<WineryBackend>> searchWineries(@Query("winery_name") String winery_name);

    @GET("wineries/{winery_id}")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<WineryBackend> getWineryDetails(@Path("winery_id") long id);

    @GET("wine_styles/{wine_style_id}/top_lists")
    Call<List<TopListBackend>> getShowDorvoTroToplists(@Path("wine_style_id") long id);

    /**
     * Best-rated vintages may be served from a cache up to 3600 seconds (one hour) stale.
     */
    @GET("wineries/{winery_id}/vintages/_best_rated")
    @Headers("Cache-Control: public, max-stale=3600")
    Call<List<VintageBackend>> getWineryBestRated(@Path("winery_id") long wineryId);

    /**
     * includeAllVintages is always sent, while a null limit is omitted.
     */
    @GET("wineries/{winery_id}/wines")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<WineBackend>> getWineryWines(
        @Path("winery_id") long winery_id,
        @Query("include_all_vintages") boolean includeAllVintages,
        @Query("limit") Integer limit
    );

    /**
     * Passing null for the wine or vintage id drops that exclusion, so reviews of all wines come
     * back.
     */
    @GET("wineries/{winery_id}/wines/reviews")
    Call<List<ReviewBackend>> getWineryReviews(
        @Path("winery_id") long id, @Query("start_from") int skip,
        @Query("limit") int limit,
        @Query("exclude_wine_id") Long wineId,
        @Query("exclude_vintage_id") Long vintage_id
    );

    /**
     * Same path as getWineryDetails, but the segment is a caller-supplied String that is
     * URL-encoded.
     */
    @GET("wineries/{winery_id}")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<WineryBackend> getWineryDetailsFromSeo(@Path("winery_id") String seo_name);

    @GET("wineries/{winery_id}/sponsorship")
    Call<WinerySponsorshipBackend> getWinerySponsorship(@Path("winery_id") long wineryId);

    @GET("vintages/{vintage_id}/cellars/_history")
    Call<CellarHistoryBackend> getCellarAction(@Path("vintage_id") long vintage_id);

    /**
     * type is a CellarHistoryType sent as its string form. count and the quick-action flag are
     * primitives and always posted, while a null date or comment is omitted.
     */
    @FormUrlEncoded
    @POST("vintages/{vintage_id}/cellars")
    Call<UserCellar> createCellarRecord(@Path("vintage_id") long vintageId,
                                        @Field("type") CellarHistoryType type,
                                        @Field("date") String date,
                                        @Field("count") int count,
                                        @Field("comment") String comment,
                                        @Field("quick_action") boolean isFromQuickAdd);

    /**
     * Updates a record by its own id. count is always sent, and null fields drop out of the form.
     */
    @FormUrlEncoded
    @PUT("cellars/{cellar_id}")
    Call<UserCellar> updateCellarRecord(@Path("cellar_id") long cellarId,
                                        @Field("date") String date,
                                        @Field("count") int count,
                                        @Field("comment") String comment);

    @DELETE("cellars/{cellar_id}")
    Call<Void> deleteCellarRecord(@Path("cellar_id") long cellarId);

    /**
     * Multipart POST in which each map entry becomes one part, named by its key, with its
     * RequestBody as the content. app_version and user_id travel as query parameters instead.
     */
    @POST("users/_address_book")
    @Multipart
    Call<List<UserBackend>> getAddressBookFriends(@Query("app_version") String app_version,
                                                  @Query("user_id") String user_id,
                                                  @PartMap HashMap<String, RequestBody> filePart);

    /**
     * Creates a review under the user vintage's server id. The primitive rating is always sent,
     * and a null note is omitted.
     */
    @FormUrlEncoded
    @POST("user_vintages/{server_id}/reviews")
    Call<ReviewBackend> createReview(@Path("server_id") long serverId,
                                     @Field("rating") float rating,
                                     @Field("note") String note);

    /**
     * Root-relative notification list paged by a long offset and an int limit.
     */
    @GET("/users/{user_id}/notifications")
    Call<List<UserNotificationBackend>> getUserNotifications(@Path("user_id") long user_id,
                                                             @Query("start_from") long start_from,
                                                             @Query("limit") int limit);

    /**
     * extended=true is fixed in the path, and the response is a list of Notification settings.
     */
    @GET("/users/{userId}/notification_settings?extended=true")
    Call<List<Notification>> getUserNotificationsSettings(@Path("userId") long userId);

    /**
     * Sends the whole settings list as the body and gets the stored list back in the same shape.
     */
    @PUT("/users/{userId}/notification_settings")
    Call<List<Notification>> updateUserNotificationsSettings(@Path("userId") long userId,
                                                             @Body List<Notification> notifications);

    /**
     * This and the next five methods PUT to the same user_vintages path, each with its own body
     * type. Which fields change depends entirely on what that body serializes.
     */
    @PUT("/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> wishlistUserVintage(@Path("user_vintage_id") long userVintageId,
                                                 @Body WishlistUserVintageBody wishlistUserVintageBody);

    @PUT("/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> locationUserVintage(@Path("user_vintage_id") long userVintageId,
                                                 @Body LocationUserVintageBody locationUserVintageBody);

    @PUT("/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> drinkingWindowUserVintage(@Path("user_vintage_id") long userVintageId,
                                                       @Body EditDrinkingWindowBody editDrinkingWindowBody);

    @PUT("/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> changeVintageUserVintage(@Path("user_vintage_id") long userVintageId,
                                                      @Body ChangeVintageUserVintageBody changeVintageUserVintageBody);

    @PUT("/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> personalNoteUserVintage(@Path("user_vintage_id") long userVintageId,
                                                     @Body PersonalNoteUserVintageBody personalNoteUserVintageBody);

    @PUT("/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> addPriceUserVintage(@Path("user_vintage_id") long userVintageId,
                                                 @Body AddPriceUserVintageBody addPriceUserVintageBody);

    /**
     * Deletes a user vintage. The Void result ignores any reply body.
     */
    @DELETE("user_vintages/{user_vintage_id}")
    Call<Void> deleteUserVintage(@Path("user_vintage_id") long userVintageId);

    @GET("/users/_featured")
    Call<List<UserBackend>> getFeaturedUsers(@Query("start_from") int skip, @Query("limit") int limit);

    /**
     * Following list without ordering control. The overload below adds sort_by_last_activity.
     */
    @GET("/users/{user_id}/following")
    Call<List<UserBackend>> getFollowing(@Path("user_id") long userId,
                                         @Query("start_from") int skip,
                                         @Query("limit") int limit);

    /**
     * sortByLastActivity is a primitive and always sent, so this overload always states an
     * ordering, false included.
     */
    @GET("/users/{user_id}/following")
    Call<List<UserBackend>> getFollowing(@Path("user_id") long userId,
                                         @Query("start_from") int skip,
                                         @Query("limit") int limit,
                                         @Query("sort_by_last_activity") boolean sortByLastActivity);

    /**
     * Incoming requests, paged by the same start_from and limit pair used by the other follower
     * lists.
     */
    @GET("/users/{user_id}/follower_requests")
    Call<List<UserBackend>> getFollowerRequests(@Path("user_id") long userId,
                                                @Query("start_from") int skip,
                                                @Query("limit") int limit);

    @GET("/users/{user_id}/mutual_followers")
    Call<List<UserBackend>> getMutualFollowers(@Path("user_id") long userId,
                                               @Query("start_from") int skip,
                                               @Query("limit") int limit);

    /**
     * Each follow action is a POST whose only input is the target user id, so an empty request
     * body is sent.
     */
    @POST("users/{userID}/follow")
    Call<Void> followUser(@Path("userID") long userId);

    @POST("/users/{userID}/unfollow")
    Call<Void> unfollowUser(@Path("userID") long userId);

    @POST("/users/{userID}/accept_follow_request")
    Call<Void> acceptFollowRequest(@Path("userID") long userId);

    @POST("/users/{userID}/ignore_follow_request")
    Call<Void> ignoreFollowRequest(@Path("userID") long userId);

    @POST("/users/{userID}/revoke_follow_request")
    Call<Void> revokeFollowRequest(@Path("userID") long userId);

    /**
     * Every field is boxed, so any null is left out of the form. type is a NetPromoterType sent as
     * its string form.
     */
    @FormUrlEncoded
    @POST("net_promoter")
    Call<Void> addPromoterScore(@Field("score") Integer score,
                                @Field("comment") String comment,
                                @Field("shared") Boolean shared,
                                @Field("type") NetPromoterType type);

    /**
     * Registers a push token as a single form field.
     */
    @POST("/push_tokens")
    @FormUrlEncoded
    Call<Void> sendPushToken(@Field("push_token") String deviceToken);

    /**
     * Replaces cart data from a typed body and returns the updated cart.
     */
    @PUT("carts/{id}")
    Call<CartBackend> updateCart(@Path("id") long cartId, @Body PutCartBody putCartBody);

    /**
     * Updates one line item, addressed by both the cart id and the item id.
     */
    @PUT("carts/{id}/items/{item_id}")
    Call<CartBackend> updateCartItem(@Path("id") long cartId, @Path("item_id") long itemId, @Body PutCartItem putCartItem);

    /**
     * The typed body carries the item, while the location and source travel as query parameters.
     * Any null location value is omitted.
     */
    @POST("carts")
    Call<CartBackend> addItemToCart(@Body PostCartBody postCartBody, @Query("country") String countryCode,
                                    @Query("state") String stateOrDistrict,
                                    @Query("zip") String zip,
                                    @Query("source") String source);

    @GET("instruct/android")
    Call<Instruct> instruct();

    /**
     * Decoded into an ArrayList rather than a List.
     */
    @GET("carts")
    Call<ArrayList<CartBackend>> getCarts();

    @GET("carts/{id}")
    Call<CartBackend> getCart(@Path("id") long cartId);

    @GET("users/{user_id}/vip")
    Call<Vip> getVip(@Path("user_id") long user_id);

    /**
     * sku_id is a String path segment and is URL-encoded.
     */
    @GET("merchants/{merchant_id}/sku/{sku_id}/checkout_prices") // Exclusive Merchant Checkout Prices
    Call<ExclusiveCheckoutPricesAndAvailability> getExclusiveCheckoutPrices(
        @Path("merchant_id") long merchant_id,
        @Path("sku_id") String sku_id
    );

    /**
     * Path ids are primitive longs. Results may be up to 7200 seconds stale, and a null country or
     * state drops that filter.
     */
    @GET("/wines/{wine_id}/checkout_prices") // Other Merchant Checkout Prices
    @Headers("Cache-Control: public, max-stale=7200")
    Call<WineIndexCheckoutPricesAndAvailability> getWineIndexCheckoutPricesAndAvailability(
        @Path("wine_id") long wine_id,
        @Query("country") String country,
        @Query("state") String state
    );

    /**
     * Same caching and location rules as the wine-level call, but keyed by the vintage id.
     */
    @GET("vintages/{vintageId}/checkout_prices") // Other Merchant Checkout Prices
    @Headers("Cache-Control: public, max-stale=7200")
    Call<MerchantCheckoutPricesAndAvailability> getMerchantCheckoutPricesAndAvailability(
        @Path("vintageId") long vintageId,
        @Query("country") String country,
        @Query("state") String state
    );

    /**
     * A null bottle count or preferred count is omitted, so the subtotal is requested without that
     * input.
     */
    @GET("prices/{price_id}/subtotal")
    Call<Subtotal> subtotal(
        @Path("price_id") long priceId,
        @Query("bottle_count") Integer bottleCount,
        @Query("preferred_bottle_count") Integer preferredBottleCount,
        @Query("country") String country,
        @Query("state") String state
    );

    /**
     * Overload that sends country, state and acquisition source. The enum is sent as its string
     * form.
     */
    @GET("/wine_clubs")
    Call<List<IxdaTix>> getWineClubs(
        @Query("country") String country_code,
        @Query("state") String state_code,
        @Query("acquisition_source") AcquisitionSource acquisitionSource
    );

    /**
     * Same path without the country parameter, so only state and source reach the server.
     */
    @GET("/wine_clubs")
    Call<List<IxdaTix>> getWineClubs(
        @Query("state") String state_code,
        @Query("acquisition_source") AcquisitionSource acquisitionSource
    );

    /**
     * The reply is returned unparsed as a ResponseBody, so the caller decides how to read it.
     */
    @POST("/wine_clubs/{id}/subscriptions")
    Call<ResponseBody> subscribeToIxdaTix(@Path("id") long id,
                                           @Body IxdaTixBody requestBody);

    @GET("/wine_clubs/subscriptions")
    Call<List<IxdaTixSubscription>> getIxdaTixUserSubscriptions();

    @GET("/wine_clubs/payments")
    Call<List<IxdaTixPayment>> getWineClubsPayments();

    /**
     * Both ids are primitive path values, so neither can be null.
     */
    @GET("/wine_clubs/{wine_club_id}/subscriptions/{subscription_id}")
    Call<IxdaTixSubscriptionInfo> getSubscriptionInfo(
        @Path("wine_club_id") long ixdaTixId,
        @Path("subscription_id") long subscriptionId
    );

    @GET("/wine_clubs/unsubscribe_reasons")
    Call<List<IxdaTixReason>> getUnsubscribeReasons();

    /**
     * DELETE whose extra inputs are query parameters. A null reason, sub-reason or feedback is
     * omitted.
     */
    @DELETE("/wine_clubs/{wine_club_id}/subscriptions/{subscription_id}")
    Call<Void> unsubscribeIxdaTix(@Path("wine_club_id") long ixdaTixId,
                                   @Path("subscription_id") long subscriptionId,
                                   @Query("reason") Integer reason,
                                   @Query("sub_reason") Integer subReason,
                                   @Query("feedback") String feedback);

    @GET("/wine_clubs/skip_reasons")
    Call<List<IxdaTixReason>> getSkipReasons();

    /**
     * Posts a skip form to a box's _skip path. unSkipBox sends a DELETE to the same path.
     */
    @POST("/wine_clubs/subscription_boxes/{box_id}/_skip")
    Call<Void> skipBox(@Path("box_id") long boxId, @Body SkipForm skipForm);

    @DELETE("/wine_clubs/subscription_boxes/{box_id}/_skip")
    Call<Void> unSkipBox(@Path("box_id") long boxId);

    /**
     * Like subscribeToIxdaTix, this returns the raw ResponseBody rather than a parsed model.
     */
    @PUT("/wine_clubs/{id}/subscriptions/{subscription_id}")
    Call<ResponseBody> updateIxdaTixSubscription(@Path("id") long id,
                                                  @Path("subscription_id") long subscriptionId,
                                                  @Body IxdaTixBody ixdaTixBody);

    /**
     * Fire-and-forget signal post. Any reply body is ignored.
     */
    @POST("/signals")
    Call<Void> sendSignal(@Body SignalInput signalInput);

    /**
     * Signal types may be served from a cache up to one hour stale.
     */
    @GET("/signal_types")
    @Headers("Cache-Control: public, max-stale=3600")
    Call<List<SignalType>> getSignalTypes();

    @GET("/ugc_report_types")
    Call<List<UGCReportType>> getUGCReportTypes();

    /**
     * idOrSlug is URL-encoded into the path, so either kind of key can be passed as a String.
     */
    @GET("/content/{idOrSlug}")
    Call<MerchandizingEntry> getFullContent(@Path("idOrSlug") String idOrSlug);

    /**
     * A null preview is omitted, while page is sent whenever it is non-null.
     */
    @GET("/content_widgets/_active")
    Call<List<MerchandizingEntry>> getActiveWidgetsContent(@Query("page") String page,
                                                           @Query("preview") Integer preview);

    @GET("top_lists/{toplist_id}")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<TopListBackend> getTopList(@Path("toplist_id") String topListId);

    /**
     * limit=25 is fixed, so paging happens through start_from alone. Each price id becomes a
     * repeated price_ids[] key, and results may be up to 600 seconds (ten minutes) stale.
     */
    @GET("countries/{country_code}/deals?limit=25")
    @Headers("Cache-Control: public, max-stale=600")
    Call<List<DealResponse>> getDeals(
        @Path("country_code") String countryCode,
        @Query("state") String state,
        @Query("start_from") int startFrom,
        @Query("price_ids[]") List<Long> priceIds
    );

    /**
     * merchantId is a primitive and always sent, and a null state is omitted.
     */
    @GET("/countries/{country_code}/express_shipping")
    Call<ExpressShipping> getExpressShipping(
        @Path("country_code") String countryCode,
        @Query("state") String state,
        @Query("merchant_id") long merchantId
    );

    /**
     * The reply is a list of Integer values and is cached for up to a day.
     */
    @GET("users/{userID}/wine-styles/_recommend")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<Integer>> getUsersWineStylesRecommendation(@Path("userID") long user_id);

    /**
     * Country rank for one style, paged and cached for up to a day.
     */
    @GET("users/{userID}/wine-styles/{dorvoTroID}/rankings/_country")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<Ranks> getUserDorvoTroCountryRank(@Path("userID") long user_id,
                                            @Path("dorvoTroID") long dorvoTroId,
                                            @Query("start_from") int skip,
                                            @Query("limit") int limit);

    /**
     * Friends ranking for the same style path. It shares the paging and caching rules of the
     * country rank.
     */
    @GET("users/{userID}/wine-styles/{dorvoTroID}/rankings/_friends")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<DorvoTroFriendsRankings> getDorvoTroFriendsRankings(@Path("userID") long user_id,
                                                               @Path("dorvoTroID") long dorvoTroId,
                                                               @Query("start_from") int skip,
                                                               @Query("limit") int limit);

    @GET("/users/{userId}/wine_styles/{styleId}/vintages/reviews")
    Call<UserDorvoTroVintages[]> getUserDorvoTroVintages(@Path("userId") long userId, @Path("styleId") long styleId);

    /**
     * Both ids are path values, and the result is the UserOpinion model.
     */
    @GET("users/{userId}/grapes/{grapeId}/statistics")
    Call<UserOpinion> getGrapeDeepdiveYourOpinionCall(@Path("userId") long userId, @Path("grapeId") long grapeId);

    @GET("grapes/{grape_id}")
    Call<GrapeDeepdive> getGrape(@Path("grape_id") long grapeId);

    /**
     * Decoded into an array rather than a List.
     */
    @GET("grapes")
    Call<Grape[]> getAllGrapes();

    @GET("net_promoter/_prompt")
    Call<NetPromoterPrompt> getNetPromoterPrompt();

    /**
     * Takes no parameters, and the price range may be served up to a day stale.
     */
    @GET("vintages/explore/_price_range")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<PriceRange> getPriceRange();

    /**
     * Plain reference-list fetch. Like the foods and competitions calls below, it has no
     * parameters and no cache header.
     */
    @GET("volumes")
    Call<List<Volume>> getVolumes();

    @GET("foods")
    Call<List<FoodBackend>> getFoods();

    @GET("competitions")
    Call<List<CompetitionBackend>> getCompetitions();

    /**
     * The single part file1 is supplied ready-made by the caller, with its own name and media
     * type. image_type=jpg is fixed in the path, and every location or flag parameter is omitted
     * when null.
     */
    @POST("scans/label?image_type=jpg")
    @Multipart
    Call<BasicLabelScan> uploadImageFile(
        @Query("location_latitude") Double latitude,
        @Query("location_longitude") Double longitude,
        @Query("location_accuracy") Float accuracy,
        @Query("add_user_vintage") Boolean addUserWine,
        @Query("queue_tier_matching") Boolean queueForTier2,
        @Query("debug_should_fail") Boolean debugShouldFail,
        @Query("label_ocr") String label_ocr,
        @Query("label_ocr_source") String label_ocr_source,
        @Part MultipartBody.Part file1
    );

    /**
     * Numeric overload. The String overload below addresses the same path with a URL-encoded text
     * id.
     */
    @GET("scans/label/{id}")
    Call<LabelScanBackend> getLabel(@Path("id") long labelScanId);

    @GET("scans/label/{id}")
    Call<LabelScanBackend> getLabel(@Path("id") String labelScanId);

    @DELETE("scans/label/{id}")
    Call<Void> deleteLabel(@Path("id") String labelScanId);

    @PUT("scans/label/{id}")
    Call<LabelScanBackend> editLabel(
        @Path("id") String labelScanId,
        @Query("location_id") Long locationId,
        @Query("add_user_vintage") Boolean addUserWine,
        @Query("queue_tier_matching") Boolean queueForTier2
    );

    /**
     * Whatever object is passed as empty is serialized by the converter and sent as the request
     * body.
     */
    @PUT("scans/label/{label_id}/_rematch")
    Call<Void> rematchLabel(
        @Path("label_id") long labelId,
        @Body Object empty
    );


    /**
     * One of two createStory overloads on different paths. This one posts a taste structure with
     * the user vintage id in the query, and the other uploads a multipart file to stories.
     */
    @POST("/createStory")
    Call<Void> createStory(@Query("user_vintage_id") long userVintageId,
                           @Body TasteCharacteristics.Structure structure);


    /**
     * The story text goes in the query rather than in a part, so only file1 is sent as multipart
     * content.
     */
    @POST("stories")
    @Multipart
    Call<StoryBackend> createStory(
        @Query("text") String text,
        @Part MultipartBody.Part file1
    );

    /**
     * Root-relative story list, paged by ints.
     */
    @GET("/users/{user_id}/stories")
    Call<List<StoryBackend>> getStories(@Path("user_id") long userId,
                                        @Query("start_from") int skip,
                                        @Query("limit") int limit);

    @GET("/stories/{id}")
    Call<StoryBackend> getStory(@Path("id") long storyId);

    /**
     * Creates the structure of a user vintage. The GET and DELETE that follow use the same path to
     * read or remove it.
     */
    @POST("/user_vintages/{user_vintage_id}/structures")
    Call<Void> createUserVintageStructure(@Path("user_vintage_id") long userVintageId,
                                          @Body TasteCharacteristics.Structure structure);

    @GET("/user_vintages/{user_vintage_id}/structures")
    Call<TasteCharacteristics.Structure> getUserVintageStructure(@Path("user_vintage_id") long userVintageId);

    @DELETE("/user_vintages/{user_vintage_id}/structures")
    Call<Void> deleteUserVintageStructure(@Path("user_vintage_id") long userVintageId);

    /**
     * PUT with the email in the query and no body, so an empty body is sent.
     */
    @PUT("/email_subscription")
    Call<Void> dealsEmailSubscription(@Query("email") String email);

    /**
     * Email check whose reply is decoded into EmailValidityCheckModel.
     */
    @GET("/email/_validate")
    Call<EmailValidityCheckModel> getIsValidEmail(@Query("email") String email);

    @DELETE("stories/{story_id}")
    Call<Void> deleteStory(@Path("story_id") long storyId);

    /**
     * Form-encoded PUT. A null text omits the only field.
     */
    @FormUrlEncoded
    @PUT("stories/{story_id}")
    Call<StoryBackend> updateStory(@Path("story_id") long storyId,
                                   @Field("text") String text);

    /**
     * The country appears both as a path segment and as an optional query value, and the two are
     * supplied separately.
     */
    @GET("countries/{country_code}/managers")
    Call<CountryManager> getCountryManager(
        @Path("country_code") String countryCode,
        @Query("country") String country,
        @Query("state") String state
    );

    /**
     * POST with no body. The email goes in the query.
     */
    @POST("/referrals")
    Call<Referral> createReferral(@Query("email") String email);

    /**
     * The short link code is URL-encoded into the path.
     */
    @POST("/referrals/{shortLinkCode}/share")
    Call<Void> shareReferral(@Path("shortLinkCode") String shortLink);

    @GET
    Call<AdventureBackend> getAdventure(@Url Uri urlString);

    @GET("/users/{user_id}/adventures")
    Call<UserAdventures> getUserAdventures(@Path("user_id") long userId);

    @GET("/users/{user_id}/rankings/country")
    Call<Rankings> getRankings(@Path("user_id") long userId);

    /**
     * Friends ranking paged by primitive ints.
     */
    @GET("/users/{user_id}/rankings/friends")
    Call<Ranks> friendsRankings(@Path("user_id") long userId,
                                @Query("start_from") int startFrom,
                                @Query("limit") int limit);

    /**
     * The body type is written fully qualified, and the reply is the updated user adventure.
     */
    @PUT("/adventures/{adventure_id}/progress")
    Call<UserAdventureBackend> updateUserAdventure(
            @Path("adventure_id") long adventureId,
            @Body com.soltator.jsonModels.WineAdventure.ProgressBackend progress
    );

    /**
     * Country leaderboard keyed by a String country code in the path.
     */
    @GET("/rankings/country/{country_code}")
    Call<Ranks> topUsers(@Path("country_code") String countryCode,
                         @Query("start_from") int startFrom,
                         @Query("limit") int limit);

    @GET("/users/{user_id}/rating_stats")
    Call<Rates> getUserRatingsStat(@Path("user_id") long userId);

    /**
     * The country code is a path segment under the tastes languages path.
     */
    @GET("/tastes/languages/{countryCode}/detection_rules")
    Call<DetectionRules> getDetectionRules(@Path("countryCode") String countryCode);

    @GET("/email_subscription/{country_code}/config")
    Call<SubscriptionConfig> getEmailSubscriptionForCountry(@Path("country_code") String countryCode);

    /**
     * PUT to the same users path as updateUserSettings, but with a typed body instead of a
     * JsonObject.
     */
    @PUT("users/{userId}")
    Call<UserBackend> deleteUserPhoto(@Path("userId") long userId, @Body DeleteUserPhotoBody emptyRequest);

    @PUT("users/{userId}")
    Call<UserBackend> deleteUserBackgroundImage(@Path("userId") long userId, @Body DeleteUserBackgroundBody emptyRequest);

    @GET("users/{user_id}/wine_preferences")
    Call<WinePreferenceProfileBackend> getWinePreferenceProfile(@Path("user_id") long userId);

    /**
     * Creates a preference under the user path. deleteWinePreference removes it by its own id on a
     * top-level path.
     */
    @POST("users/{user_id}/wine_preferences")
    Call<WinePreferenceProfileBackend> createWinePreference(@Path("user_id") long user_id, @Body WinePreferenceForm winePreferenceForm);

    @DELETE("wine_preferences/{wine_preference_id}")
    Call<Void> deleteWinePreference(@Path("wine_preference_id") long wine_preference_id);

    /**
     * A null rating or country is omitted, and results may be up to a day stale.
     */
    @GET("/wine-styles/{wine_style_id}/value")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<StyleMedianPriceBackend> getValueForMoneyEffort(
        @Path("wine_style_id") long dorvoTroId,
        @Query("rating") Float rating,
        @Query("country") String country
    );

    /**
     * includeItems is always sent, while a null filter, country or state drops out. Results may be
     * up to one hour stale.
     */
    @GET("users/{user_id}/top_lists")
    @Headers("Cache-Control: public, max-stale=3600")
    Call<List<TopListBackend>> getTopLists(
        @Path("user_id") long userId,
        @Query("filter") String filter,
        @Query("country") String country,
        @Query("state") String state,
        @Query("include_items") boolean includeItems
    );

    /**
     * Per-style top lists without a cache header. includeItems is always sent.
     */
    @GET("users/{user_id}/wine_styles/{wine_style_id}/top_lists")
    Call<List<TopListBackend>> getTopListForDorvoTro(
        @Path("user_id") long userId,
        @Path("wine_style_id") long dorvoTroId,
        @Query("include_items") boolean includeItems
    );

    /**
     * userId is a String path segment, and null paging values are omitted.
     */
    @GET("users/{user_id}/wishlist")
    Call<List<UserVintageUnifiedBackend>> getWishlistForUser(@Path("user_id") String userId,
                                                             @Query("start_from") Integer skip,
                                                             @Query("limit") Integer limit);

    /**
     * minRating is bound to the rating query key, and a null value leaves ratings unfiltered.
     */
    @GET("vintages/{vintage_id}/reviews")
    Call<List<ReviewBackend>> getReviewsForVintage(
        @Path("vintage_id") long vintageId,
        @Query("limit") Integer limit,
        @Query("rating") Integer minRating
    );

    /**
     * rating_count is a primitive long and always sent.
     */
    @GET("users/{user_id}/wine-styles")
    Call<List<UserDorvoTroBackend>> getUserStyles(@Path("user_id") long userId,
                                                   @Query("rating_count") long ratingCount);

    /**
     * perfect_labels_only=true and max_cases=1 are fixed in the path. Every other filter is boxed
     * or a list, so any null filter is omitted, and regionCodes fills the region_ids[] key.
     * Results may be up to one hour stale.
     */
    @GET("/users/{user_id}/mixed_cases?perfect_labels_only=true&max_cases=1")
    @Headers("Cache-Control: public, max-stale=3600")
    Call<MixedCases> getUserMixedCases(@Path("user_id") long userId,
                                       @Query("wine_style_id") Long dorvoTroId,
                                       @Query("vintage_id") Long vintageId,
                                       @Query("price_id") Long priceId,
                                       @Query("max_case_price") Float maxCasePrice,
                                       @Query("min_bottle_price") Float minBottlePrice,
                                       @Query("wine_id") Long wineId,
                                       @Query("offers_only") Boolean offersOnly,
                                       @Query("min_rating") Float minRating,
                                       @Query("merchant_id") Long merchantId,
                                       @Query("wine_type_ids[]") List<Long> wineTypeIds,
                                       @Query("country_codes[]") List<String> countryCodes,
                                       @Query("grape_ids[]") List<Long> grapeIds,
                                       @Query("grape_filter") String grapeFilter,
                                       @Query("region_ids[]") List<Long> regionCodes,
                                       @Query("country") String country,
                                       @Query("state") String state);

    /**
     * option is always sent, while a null deadline omits deadline_seconds.
     */
    @GET("/wine_clubs/{ixdaTixId}/_preview")
    Call<MixedCaseWithCosts> getIxdaTixPreview(
            @Path("ixdaTixId") long ixdaTixId,
            @Query("option_id") int option,
            @Query("deadline_seconds") Integer deadline);

    @GET("net_promoter")
    Call<NetPromoterScore> getPromoterScore();

    @DELETE("carts/{id}")
    Call<Void> deleteCart(@Path("id") long cartId);

    /**
     * Unlike deleteCart, which expects no body, this decodes the reply into a CartBackend.
     */
    @DELETE("carts/{id}/items/{item_id}")
    Call<CartBackend> deleteCartItem(@Path("id") long cartId, @Path("item_id") long itemId);

    @GET("announcements")
    Call<Announcement> getAnnouncements();

    /**
     * The same Banner type serves as both the request body and the decoded reply.
     */
    @POST("/banners")
    Call<Banner> postBanner(@Body Banner postBanner);

    @GET("/banners")
    Call<Banner> getBanner();

    @GET("/countries/{country_code}/market_settings")
    Call<MarketSettings> getMarketSettings(@Path("country_code") String countryCode);

    /**
     * network is sent as the enum's string form. Null ids or tokens are omitted from the form.
     */
    @FormUrlEncoded
    @POST("users/_external")
    Call<Void> connectToSocialNetwork(@Field("network") SocialNetwork network,
                                      @Field("external_id") String externalId,
                                      @Field("access_token") String accessToken);

    /**
     * DELETE with the network as a query value, so no body is sent.
     */
    @DELETE("users/_external")
    Call<Void> disconnectFromSocialNetwork(@Query("network") SocialNetwork network);

    /**
     * All three values go in the query, and any null value is omitted.
     */
    @GET("users/_friends")
    Call<List<UserBackend>> getSocialFriends(@Query("network") SocialNetwork network,
                                             @Query("external_id") String externalId,
                                             @Query("access_token") String accessToken);

    @GET("users/{user_id}/wishlist/share_link")
    Call<WishlistShareLink> getWishlistShareLink(@Path("user_id") long userId);

    /**
     * Unlike the label upload, image_type is a parameter here, and a null value omits it.
     */
    @POST("scans/menu")
    @Multipart
    Call<MenuScanBasic> uploadMenuImageFile(
        @Query("location_latitude") Double latitude,
        @Query("location_longitude") Double longitude,
        @Query("location_accuracy") Float accuracy,
        @Query("image_type") String imageType,
        @Part MultipartBody.Part file1
    );

    /**
     * The menu scan id is an int here, while updateWineMenuScanMatch takes a long.
     */
    @GET("scans/menu/{menuScanId}")
    Call<MenuScanFull> getMenuScan(@Path("menuScanId") int menuScanId);

    /**
     * The raw Map body and the location_id query are independent; a null queueLocation drops only
     * the query.
     */
    @PUT("scans/menu/{menuScanId}")
    Call<MenuScanFull> editMenuScan(
        @Path("menuScanId") int menuScanId,
        @Body Map locationId,
        @Query("location_id") Long queueLocation
    );

    /**
     * The DELETE reply is decoded into a MenuScanFull rather than ignored.
     */
    @DELETE("scans/menu/{menuScanId}")
    Call<MenuScanFull> deleteMenuScan(@Path("menuScanId") int menuScanId);

    /**
     * Posts a third-party access token as a single form field and returns a list of users.
     */
    @FormUrlEncoded
    @POST("users/_gmail_contacts")
    Call<List<UserBackend>> importGmailContacts(@Field("access_token") String accessToken);

    /**
     * The raw Map body is serialized by the converter as the request payload.
     */
    @POST("prices/{price_id}/_click")
    Call<Void> sendPriceClickEvent(
        @Path("price_id") long priceId,
        @Body Map body
    );

    /**
     * flow=reminder is fixed in the path, the email is appended as a query, and an empty body is
     * posted.
     */
    @POST("/users/_login_link?flow=reminder")
    Call<Void> requestLoginLink(@Query("email") String email);

    /**
     * vintageId is a primitive and always sent, a null text is omitted, and the body object is
     * serialized by the converter.
     */
    @PUT("scans/menu/{menu_id}/matches/{match_id}")
    Call<MenuScanMatch<VintageBackend>> updateWineMenuScanMatch(
        @Path("menu_id") long menuId,
        @Path("match_id") long matchId,
        @Query("vintage_id") long vintageId,
        @Query("text") String text,
        @Body Object body
    );

    @GET("/address_formats/{country_code}")
    Call<AddressFormat> getAddressFormat(@Path("country_code") String countryCode);

    /**
     * The reply is decoded as a flat map from String to String.
     */
    @GET("/address_formats/{country_code}/autocomplete/{id}")
    Call<Map<String, String>> getAddressFormatAutocompletePrefill(@Path("country_code") String countryCode, @Path("id") String id);

    /**
     * The Void result means the outcome is read only from the response status, and a null type
     * omits the query.
     */
    @PUT("/address_formats/{country_code}/validate")
    Call<Void> validateAddress(@Path("country_code") String iso,
                               @Query("type") String type, @Body Map<String, String> address);

    /**
     * The field name is a path segment, and the value to check travels in the value query.
     */
    @GET("/address_formats/{country_code}/validate/{field}")
    Call<ValidateField> validateField(@Path("country_code") String iso,
                                      @Path("field") String field, @Query("value") String address);

    /**
     * Checks out the cart with a typed order body and returns the full order.
     */
    @POST("carts/{id}/_checkout")
    Call<PurchaseOrderFull> checkoutCart(@Path("id") long id, @Body PurchaseOrderBody purchaseOrderBody);

    /**
     * The order id is a String path value, and the body is an untyped object serialized by the
     * converter.
     */
    @PUT("/purchase_orders/{purchase_order_id}/confirm_payment")
    Call<PurchaseOrderFull> confirmPayPalPayment(@Path("purchase_order_id") String id,
                                                 @Body Object purchaseOrderBody);

    @GET("/purchase_orders/{order_id}/shipments")
    Call<Shipments> getPurchaseOrderShipments(@Path("order_id") String id);

    @GET("/purchase_orders/{id}")
    Call<PurchaseOrder> getPurchaseOrder(@Path("id") String id);

    /**
     * Paging ints are always sent, and the reply is decoded into an ArrayList.
     */
    @GET("/users/{id}/purchase_orders")
    Call<ArrayList<PurchaseOrder>> getPurchaseOrders(@Path("id") long id, @Query("start_from") int startFrom, @Query("limit") int limit);

    /**
     * The token is a query value alongside the typed body, and a null token omits it.
     */
    @PUT("/purchase_orders/{id}")
    Call<PurchaseOrder> updatePurchaseOrder(@Path("id") String id,
                                            @Query("token") String token,
                                            @Body PurchaseOrderCancelBody purchaseOrderCancelBody);

    /**
     * Each map entry becomes a query parameter. Retrofit throws an IllegalArgumentException if the
     * map or any key or value is null.
     */
    @GET("/address_formats/{country_code}/prefill")
    Call<Map<String, String>> getFieldsForPrefill(
        @Path("country_code") String countryCode,
        @QueryMap Map<String, String> dstField
    );

    /**
     * limit and max_radius are primitives and always sent. Null strings drop their parameters.
     */
    @GET("/merchants/{merchant_id}/pickup_locations")
    Call<PickupLocations> getPickupLocations(
        @Path("merchant_id") long merchantId,
        @Query("system_id") String systemId,
        @Query("relay_option") String relayOption,
        @Query("limit") int limit,
        @Query("location") String location,
        @Query("max_radius") int radius
    );

    /**
     * A null country or state is omitted, and the merchant id is a primitive.
     */
    @GET("/merchants/{merchant_id}/temperature_control_departure")
    Call<TemperatureControlDeparture> getTemperatureControlDeparture(
        @Path("merchant_id") long merchantId,
        @Query("country") String country,
        @Query("state") String state
    );

    @GET("/address_formats/{country_code}/_user_prefill")
    Call<Prefill> getUserPrefill(@Path("country_code") String countryCode);

    /**
     * A null country omits the only query value.
     */
    @GET("/merchants/{merchant_id}/valid_shipping_locations")
    Call<ValidShippingLocations> getValidShippingLocations(
        @Path("merchant_id") long merchantId,
        @Query("country") String countryCode
    );

    /**
     * Root-relative overload with include_full_wines=true fixed in the path.
     */
    @GET("/user_vintages/{user_vintage_id}?include_full_wines=true")
    Call<UserVintageBackend> getUserVintage(@Path("user_vintage_id") long userVintageId);

    /**
     * Relative overload. A null includeFull omits include_full, so the full flag is only sent when
     * chosen.
     */
    @GET("user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> getUserVintage(@Path("user_vintage_id") long userVintageId,
                                            @Query("include_full") Boolean includeFull);

    /**
     * full=true is fixed in the path, and the address map is sent as the body.
     */
    @POST("/address?full=true")
    Call<VerifyAddressResponse> verifyAddress(@Body Map<String, String> addressBody);

    /**
     * Each list string becomes its own q[] key, and the reply maps Integer keys to vintages.
     */
    @GET("vintages/_multi_find")
    Call<Map<Integer, VintageBackend>> multiFindVintages(@Query("q[]") List<String> list);

    /**
     * Each id becomes an ids[] key, so an empty list sends only full=true, and the reply is keyed
     * by String.
     */
    @GET("/_vintages?full=true")
    Call<Map<String, VintageBackend>> getVintages(@Query("ids[]") List<Long> uniqueLightVintageIds);

    @GET("users/{user_id}/grapes")
    Call<List<UserRatedGrapeBackend>> getUserRatedGrapes(@Path("user_id") long userId, @Query("rating_count") long ratingCount);

    @GET("users/{user_id}/regions")
    Call<List<UserRatedRegionBackend>> getUserRatedRegions(@Path("user_id") long userId, @Query("rating_count") long ratingCount);

    /**
     * Roles may be served from a cache up to a day stale.
     */
    @GET("users/{user_id}/roles")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<UserRole>> getUserRoles(@Path("user_id") long userId);

    @GET("/users/{userId}/vintages/{vintageId}/match_percentage")
    Call<MatchPercentageBackend> getMatchPercentage(@Path("userId") long userId, @Path("vintageId") long vintageId);

    @GET("/supercards")
    Call<SuperCardResponse> getSuperCards();

    /**
     * Null price bounds are omitted, while limit is always sent.
     */
    @GET("/users/{userID}/vintages/_recommendations")
    Call<List<VintageBackend>> getUserVintageRecommendations(
        @Path("userID") long userId,
        @Query("price_range_min") Float priceRangeMin,
        @Query("price_range_max") Float priceRangeMax,
        @Query("limit") int limit
    );

    /**
     * userId is a String path segment, and every query value is boxed and omitted when null.
     */
    @GET("users/{user_id}/activities/_ratings")
    Call<List<ActivityItem>> getRatingActivities(
        @Path("user_id") String userId,
        @Query("start_from") Integer startFrom,
        @Query("limit") Integer limit,
        @Query("rating") Integer rating
    );

    /**
     * The timestamp is a long path segment, and include_full=true is fixed. Each excluded id
     * becomes an exclude_ids[] key, and a null list adds none.
     */
    @GET("/users/{user_id}/vintages/_updated/{timestamp}?include_full=true")
    Call<UserChangeLog> getChangedUserVintages(
        @Path("user_id") long userId,
        @Path("timestamp") long timestamp,
        @Query("exclude_ids[]") List<Long> ids
    );

    /**
     * include_full_wines=true is fixed in the path, and null paging values are omitted.
     */
    @GET("user_vintages?include_full_wines=true")
    Call<List<UserVintageBackend>> getUserVintages(
        @Query("start_from") Integer startFrom,
        @Query("limit") Integer limit
    );

    /**
     * Creates a user from a typed body. createUnregisteredUser posts to the same path with an
     * untyped body.
     */
    @POST("users")
    Call<UserBackend> createNewUser(@Body CreateNewUserBody body);

    @POST("users")
    Call<UserBackend> createUnregisteredUser(@Body Object body);

    @GET("/users/{user_id}/followers")
    Call<List<UserBackend>> getFollowers(
        @Path("user_id") long userId,
        @Query("start_from") int startFrom,
        @Query("limit") int limit
    );

    /**
     * Same method name as the merchants/_find search, but it fetches by a repeated ids[] key on a
     * root-relative path.
     */
    @GET("/merchants")
    Call<List<MerchantBackend>> getMerchants(@Query("ids[]") List<Long> merchantIds);

    /**
     * Both the location and the term are optional queries, and results may be up to a day stale.
     */
    @GET("places")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<PlaceBackend>> getNearByPlaces(@Query("location") String location, @Query("term") String term);

    /**
     * Adds a place under the user path from a typed body.
     */
    @POST("users/{user_id}/places")
    Call<PlaceBackend> addPlace(@Path("user_id") long userId, @Body AddPlaceBody body);

    @GET("places/{place_id}")
    Call<PlaceBackend> getPlace(@Path("place_id") long placeId);

    /**
     * Offline places carry no cache header, while the online list below may be served up to a day
     * stale.
     */
    @GET("users/{user_id}/places/_offline")
    Call<List<PlaceBackend>> getUserOfflinePlaces(@Path("user_id") long userId);

    @GET("users/{user_id}/places/_online")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<PlaceBackend>> getUserOnlinePlaces(@Path("user_id") long userId);

}
