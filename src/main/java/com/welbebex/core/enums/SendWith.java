/*
 * Targets for sending something; WhatsApp is the only one defined.
 */
package com.welbebex.core.enums;

public enum SendWith{
    WHATSAPP
}
