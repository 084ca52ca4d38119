// Stand-in for Unity LevelPlay's LevelPlayInitRequest: the app key, ad formats and user id of an init (the stand-in reads none).
package com.unity3d.mediation;

import java.util.List;

public class LevelPlayInitRequest {
    public static class Builder {
        public Builder(String appKey) {
        }

        public Builder withLegacyAdFormats(List<LevelPlay.AdFormat> adFormats) {
            return this;
        }

        public Builder withUserId(String userId) {
            return this;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest();
        }
    }
}
