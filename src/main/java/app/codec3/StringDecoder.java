package app.codec3;

import app.archive.Account2;
import app.archive.CardState;
import app.enums.AppException;
import app.http.Transport;
import app.json3.JsonWrapper;

import java.util.List;

public final class StringDecoder implements Transport {
    private static boolean firstPass = true;
    private static boolean reversePass = true;
    private static int lastState;
    private static int nextState = 1;
    private static char[] alphabet = {};
    private static int shift = 126;

    // Decodes an obfuscated string constant through the alphabet table.
    private static String decode(int[] values, String custom, int offset, String custom0) {
        int[] converted = values;
        String message = custom;
        int base = offset;
        String instruction = custom0;
        try {
            StringDecoder decoder = null;
            byte[] keyBytes = instruction != null ? instruction.getBytes("") : null;
            char[] encrypted = message != null ? message.toCharArray() : null;
            char[] dictionaryLocal = alphabet;
            int shiftLocal = shift;
            if (reversePass) {
                int guard = nextState + 43;
                lastState = guard % 128;
                int parity = guard % 2;
                int size = keyBytes.length;
                char[] output = new char[size];
                int counter = 0;
                while (counter < size) {
                    int nested = nextState + 95;
                    lastState = nested % 128;
                    int nestedParity = nested % 2;
                    output[counter] = (char) (dictionaryLocal[keyBytes[(size - 1) - counter] + base] - shiftLocal);
                    counter++;
                }
                String text = new String(output);

                return text;
            }

            if (firstPass) {
                int valueTwo = lastState + 53;
                nextState = valueTwo % 128;
                int parityTwo = valueTwo % 2;
                int size = encrypted.length;
                char[] output = new char[size];
                int first = 0;
                while (first < size) {
                    int nested = nextState + 91;
                    lastState = nested % 128;
                    boolean flip = (nested % 2 != 0 ? 'P' : 'L') == 'L';
                    if (!flip) {
                        output[first] = (char) (dictionaryLocal[encrypted[(size + 0) * first] * base] - shiftLocal);
                        first += 26;
                        continue;
                    }
                    output[first] = (char) (dictionaryLocal[encrypted[(size - 1) - first] - base] - shiftLocal);
                    first++;
                    continue;
                }
                String text = new String(output);

                return text;
            }

            int sizeTwo = converted.length;
            char[] output = new char[sizeTwo];
            int position = 0;
            while (true) {
                boolean guard = position < sizeTwo;

                if (guard == true) {
                    int tracker = lastState + 111;
                    nextState = tracker % 128;
                    boolean parity = tracker % 2 == 0;
                    if (parity) {
                        output[position] = (char) (dictionaryLocal[converted[(sizeTwo / 1) - position]
                                >> base] / shiftLocal);
                        position += 41;
                        continue;
                    } else {
                        output[position] = (char) (dictionaryLocal[converted[(sizeTwo - 1) - position]
                                - base] - shiftLocal);
                        position++;
                        continue;
                    }
                }

                String text = new String(output);
                int nested = lastState + 41;
                nextState = nested % 128;
                boolean parity = nested % 2 == 0;
                if (!parity) {
                    return text;
                } else {
                    decoder.hashCode();
                    return text;
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final Account2 open(String name, String password, int initial, String salt) {
        CardState result = new CardState(name, password, initial, salt);
        int mixed = (nextState ^ 111) + ((nextState & 111) << 1);
        lastState = mixed % 128;
        boolean check = mixed % 2 != 0;
        if (check) {
            StringDecoder decoder = null;
            decoder.hashCode();
        }
        return result;
    }

    @Override
    public final List<CardState> fetchAll(String alpha, String bravo, int count, String delta, JsonWrapper json) throws AppException {
        nextState = (lastState ^ 105) + ((lastState & 105) << 1);
        nextState = nextState % 128;
        boolean odd = nextState % 2 == 0;
        if (bravo == null) {
            throw new AppException(decode(null, null, 127, "")
                    .intern());
        }
        Transport<CardState> policy;
        if (json.has(decode(null, null, 127, "")
                .intern())) {
            policy = new CardNotSupportedException();
            lastState = (nextState & 7) + (nextState | 7);
            lastState = lastState % 128;
            boolean valid = lastState % 2 == 0;
        } else {
            String token;
            try {
                token = json.getString(decode(null, null, 127, "")
                        .intern());
            } catch (Exception inner) {
                throw new AppException(decode(null, null, 127, "")
                        .intern());
            }
            lastState = (nextState ^ 85) + ((nextState & 85) << 1);
            lastState = lastState % 128;
            boolean notMatch = lastState % 2 == 0;
            int match = -1;
            if (token.hashCode() == 49524 && token.equals(decode(null, null, 127, "")
                    .intern())) {
                int tracker = nextState + 51;
                lastState = tracker % 128;
                int choice = tracker % 2;
                match = 0;
            }
            if (match != 0) {
                throw new AppException(new StringBuilder()
                        .append(decode(null, null, 127, "")
                                .intern())
                        .append(token)
                        .toString());
            }
            policy = new CardException();
        }
        List<CardState> list = policy.fetchAll(alpha, bravo, count, delta, json);
        nextState = (lastState ^ 53) + ((lastState & 53) << 1);
        nextState = nextState % 128;
        boolean even = nextState % 2 == 0;
        return list;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
