// A plain stand-in for VideoProcessor (com.hw.videoprocessor, not served), a video transcoding engine: it writes no output, so callers keep the source video.
package com.hw.videoprocessor;

import android.content.Context;

public class VideoProcessor {
    public static Processor processor(Context context) { return new Processor(); }

    public static class Processor {
        public Processor input(String path) { return this; }

        public Processor output(String path) { return this; }

        public Processor outWidth(int width) { return this; }

        public Processor outHeight(int height) { return this; }

        public Processor bitrate(int bitrate) { return this; }

        /** No transcoder here: nothing is written to the output path. */
        public void process() throws Exception {}
    }
}
