// Stand-in for Google Fit (com.google.android.gms.fitness), not served here: an in-process store answers reads with the data points inserted through it.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

// The Google Fit permissions an app asks for: the OAuth scopes the requested data types imply.
public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final List<Scope> impliedScopes;

    private FitnessOptions(List<Scope> impliedScopes) {
        this.impliedScopes = Collections.unmodifiableList(impliedScopes);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return GoogleSignInOptionsExtension.FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return impliedScopes;
    }

    public static final class Builder {

        private final Set<String> scopeUris = new LinkedHashSet<>();

        private Builder() {
        }

        public Builder addDataType(DataType dataType, int access) {
            // Here every type except distance gets a fitness.activity scope. The real library uses
            // each type's own scope area, so body or nutrition types get fitness.body or
            // fitness.nutrition scopes.
            String area = dataType == DataType.TYPE_DISTANCE_DELTA ? "location" : "activity";
            scopeUris.add("https://www.googleapis.com/auth/fitness." + area + (access == ACCESS_WRITE ? ".write" : ".read"));
            return this;
        }

        public FitnessOptions build() {
            List<Scope> scopes = new ArrayList<>();
            for (String uri : scopeUris) {
                scopes.add(new Scope(uri));
            }
            return new FitnessOptions(scopes);
        }
    }
}
