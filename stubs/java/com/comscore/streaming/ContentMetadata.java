/*
 * STAND-IN for the comScore streaming SDK (see AssetMetadata): the metadata of the content.
 */
package com.comscore.streaming;

public class ContentMetadata extends AssetMetadata {

    public static class Builder {
        private final ContentMetadata m = new ContentMetadata();

        private Builder put(String key, Object value) {
            m.labels.put(key, value);
            return this;
        }

        public Builder mediaType(int v) { return put("mediaType", v); }
        public Builder uniqueId(String v) { return put("uniqueId", v); }
        public Builder length(long v) { return put("length", v); }
        public Builder dictionaryClassificationC3(String v) { return put("c3", v); }
        public Builder dictionaryClassificationC4(String v) { return put("c4", v); }
        public Builder dictionaryClassificationC6(String v) { return put("c6", v); }
        public Builder stationTitle(String v) { return put("stationTitle", v); }
        public Builder stationCode(String v) { return put("stationCode", v); }
        public Builder publisherName(String v) { return put("publisherName", v); }
        public Builder programTitle(String v) { return put("programTitle", v); }
        public Builder episodeTitle(String v) { return put("episodeTitle", v); }
        public Builder episodeId(String v) { return put("episodeId", v); }
        public Builder genreName(String v) { return put("genreName", v); }
        public Builder programId(String v) { return put("programId", v); }
        public Builder mediaFormat(int v) { return put("mediaFormat", v); }
        public Builder distributionModel(int v) { return put("distributionModel", v); }
        public Builder feedType(int v) { return put("feedType", v); }
        public Builder deliveryMode(int v) { return put("deliveryMode", v); }
        /**
         * The date and times are kept only as unpadded text in this stub, so dateOfTvAiring(1, 3,
         * 5) stores "1-3-5" and timeOfTvAiring(9, 5) stores "9:5".
         */
        public Builder dateOfTvAiring(int y, int m, int d) { return put("dateOfTvAiring", y + "-" + m + "-" + d); }
        public Builder timeOfTvAiring(int h, int min) { return put("timeOfTvAiring", h + ":" + min); }
        public Builder timeOfProduction(int h, int min) { return put("timeOfProduction", h + ":" + min); }
        public Builder classifyAsCompleteEpisode(boolean v) { return put("completeEpisode", v); }

        public ContentMetadata build() {
            return m;
        }
    }
}
