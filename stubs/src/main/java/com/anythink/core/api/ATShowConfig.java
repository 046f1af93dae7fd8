// Stand-in for the AnyThink/Taku ad SDK (not served by any registry): show-time options.
package com.anythink.core.api;

public class ATShowConfig {
    public static class Builder {
        public Builder scenarioId(String scenarioId) { return this; }

        public ATShowConfig build() { return new ATShowConfig(); }
    }
}
