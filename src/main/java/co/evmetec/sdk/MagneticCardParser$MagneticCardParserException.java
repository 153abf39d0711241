/*
 * A checked exception with no added state; only Exception's default constructor is available.
 */
package co.evmetec.sdk;

public class MagneticCardParser$MagneticCardParserException extends Exception
{
}
