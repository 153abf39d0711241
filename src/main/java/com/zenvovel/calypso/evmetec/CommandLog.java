package com.zenvovel.calypso.evmetec;

import java.util.ArrayList;

/**
 * Holds one request/response pair plus optional entries; entries stays null until the first
 * addEntry.
 */
public class CommandLog {
    public byte[] request;
    public byte[] response;

    public ArrayList<CommandEntry> entries;
    /**
     * The status value is stored as the entry's channelId.
     */
    public void addEntry(int status, byte[] message) {
        if (entries == null)
            entries=new ArrayList<CommandEntry>();
        entries.add(new CommandEntry(status,message));
    }

    public static class CommandEntry {
        public int channelId;
        public byte[] payload;
        public CommandEntry(int id, byte[] payload) {
            this.channelId=id;
            this.payload=payload;
        }

    }
}
