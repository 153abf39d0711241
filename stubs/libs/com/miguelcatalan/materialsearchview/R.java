// Stand-in for the view ids of com.miguelcatalan:materialsearchview (not served); MaterialSearchView sets them on the views it builds.
package com.miguelcatalan.materialsearchview;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int search_layout = 0x7e0a0001;
        public static final int action_up_btn = 0x7e0a0002;
        public static final int searchTextView = 0x7e0a0003;
        public static final int action_voice_btn = 0x7e0a0004;
        public static final int action_empty_btn = 0x7e0a0005;
    }
}
