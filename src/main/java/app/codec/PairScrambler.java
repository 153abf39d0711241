/*
 * Updates two four-slot char arrays in place: slot (index+3)%4 receives a remainder in source and
 * a quotient in target, both built by adding target[(index+2)%4] to a source value times 32718.
 */
package app.codec;

public final class PairScrambler {
    public static void scramblePair(char[] source, char[] target, int index) {
        int sourceIdx1 = index % 4;
        int val1 = source[sourceIdx1] * 32718;
        int targetIdx1 = (index + 2) % 4;
        char computed = (char) ((val1 + (int) target[targetIdx1]) % 65535);

        int sourceIdx2 = (index + 3) % 4;
        char updatedTarget = (char) ((source[sourceIdx2] * 32718 + (int) target[targetIdx1]) / 65535);
        target[sourceIdx2] = updatedTarget;
        source[sourceIdx2] = computed;
    }
}
