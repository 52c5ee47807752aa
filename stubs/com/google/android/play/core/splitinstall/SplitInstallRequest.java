// Stand-in for Play Core's SplitInstallRequest and its Builder (Play Feature Delivery is only on
// Google's Maven repository, not reachable here).
package com.google.android.play.core.splitinstall;

import java.util.ArrayList;
import java.util.List;

public class SplitInstallRequest {

    private final List<String> modules;

    private SplitInstallRequest(List<String> modules) {
        this.modules = modules;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getModuleNames() {
        return modules;
    }

    /**
     * Lacks Play Core's addLanguage and getLanguages.
     */
    public static class Builder {

        private final List<String> modules = new ArrayList<>();

        private Builder() {
        }

        public Builder addModule(String moduleName) {
            modules.add(moduleName);
            return this;
        }

        public SplitInstallRequest build() {
            return new SplitInstallRequest(new ArrayList<>(modules));
        }
    }
}
