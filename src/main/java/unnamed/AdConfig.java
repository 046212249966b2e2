/*
 * Holds one network's settings. They are gathered on a Builder made by facebook, admob or builder,
 * then fixed in final fields by build. Callers chain the add*Id calls and enable. AdLoader and
 * AppStarter act only on enabled configs whose source is FACEBOOK.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad network's app id and unit ids, and whether it is enabled; made through its Builder.
 */
public class AdConfig {
    public final AdSource source;
    public final String appId;
    public final List<String> interstitialIds;
    public final List<String> bannerIds;
    public final List<String> nativeIds;
    public final boolean enabled;

    public AdConfig(Builder builder) {
        source = builder.source;
        appId = builder.appId;
        // These are the builder's own list objects, so ids added to the builder after build also
        // appear in this config.
        interstitialIds = builder.interstitialIds;
        bannerIds = builder.bannerIds;
        nativeIds = builder.nativeIds;
        enabled = builder.enabled;
    }

    public static Builder facebook(String appId) {
        return new Builder(AdSource.FACEBOOK, appId);
    }

    public static Builder admob(String appId) {
        return new Builder(AdSource.ADMOB, appId);
    }

    /** A config of no network. */
    public static Builder builder() {
        // Source and appId are both null, so neither of the FACEBOOK checks in AdLoader or
        // AppStarter matches such a config.
        return new Builder(null, null);
    }

    public static class Builder {
        public final AdSource source;
        public final String appId;
        public final List<String> interstitialIds = new ArrayList<>();
        public final List<String> bannerIds = new ArrayList<>();
        public final List<String> nativeIds = new ArrayList<>();
        /**
         * False unless enable is called, so a config left unenabled is skipped by AdLoader and
         * AppStarter.
         */
        public boolean enabled;

        public Builder(AdSource source, String appId) {
            this.source = source;
            this.appId = appId;
        }

        /**
         * Ids keep insertion order, which is the order AdLoader tries interstitial placements in.
         */
        public Builder addInterstitialId(String id) {
            interstitialIds.add(id);
            return this;
        }

        public Builder addBannerId(String id) {
            bannerIds.add(id);
            return this;
        }

        public Builder addNativeId(String id) {
            nativeIds.add(id);
            return this;
        }

        public Builder enable() {
            enabled = true;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
