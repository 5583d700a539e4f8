package com.soltator.retrofit;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * The token service of the translator.
 */
public interface SoltatorTranslateTokenRestInterface {

    @POST("issueToken")
    Call<String> issueToken();
}
