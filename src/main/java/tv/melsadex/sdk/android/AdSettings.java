/*
 * Its builder takes no options, so every build() returns a new AdSettings with no fields.
 */
package tv.melsadex.sdk.android;

/**
 * Settings of an ad load. No setting is given yet: the builder makes the defaults.
 */
public class AdSettings {

    public static class Builder {
        public AdSettings build() {
            return new AdSettings();
        }
    }
}
