package caseapiclient;

import android.content.Context;

import com.salesforce.android.cases.core.CaseConfiguration;

import java.security.GeneralSecurityException;
import java.util.Objects;

import caseapi.CaseApi;

/**
 * Builds the case API for a case configuration and a context.
 */
public class CaseApiClient {

    public static class Builder {
        public final CaseConfiguration configuration;
        public Context context;

        public Builder(CaseConfiguration configuration) {
            this.configuration = configuration;
        }

        /** Fails with IllegalStateException while no context is set. */
        public CaseApi build() throws GeneralSecurityException {
            if (context == null) {
                throw new IllegalStateException("A context is needed to build the case API.");
            }
            return new CaseApi(Objects.requireNonNull(configuration));
        }
    }
}
