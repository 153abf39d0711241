/*
 * multiplyAdd flattens (row, column) to row*modulus+column; wrapIndex steps one back with
 * wraparound, so 0 becomes modulus-1.
 */
package app.codec;

public final class ModArithmetic {
    public static int divide(int a, int b) { return a / b; }
    public static int remainder(int a, int b) { return a % b; }
    public static int wrapIndex(int index, int modulus) { return (index + modulus - 1) % modulus; }
    public static int multiplyAdd(int a, int b, int modulus) { return a * modulus + b; }
}
