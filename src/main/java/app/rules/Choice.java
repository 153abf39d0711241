package app.rules;

public class Choice {

    public static final class Pair2 extends Choice {

        private final String first;
        private final String second;

        public Pair2(String first, String second) {
            this.first = first;
            this.second = second;
        }

        public final String getFirst() {
            return first;
        }

        public final String getSecond() {
            return second;
        }

    }

    public static final class Absent extends Choice {

        public Absent() {

        }

    }

    public static final class Empty extends Choice {

        public Empty() {

        }

    }

}
