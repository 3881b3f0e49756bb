/*
 * STAND-IN for the comScore streaming SDK (see AssetMetadata): the metadata of an ad.
 */
package com.comscore.streaming;

public class AdvertisementMetadata extends AssetMetadata {

    public static class Builder {
        private final AdvertisementMetadata m = new AdvertisementMetadata();

        public Builder mediaType(int v) {
            m.labels.put("mediaType", v);
            return this;
        }

        public Builder relatedContentMetadata(ContentMetadata content) {
            m.labels.put("relatedContent", content);
            return this;
        }

        public AdvertisementMetadata build() {
            return m;
        }
    }
}
