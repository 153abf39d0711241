/*
 * Maps one row of the ORMLite "prefs" table. key is the primary id, and each typed column holds a
 * value of that type, with string sets stored through StringSetPersister.
 */
package com.welbebex.core.types;

import com.welbebex.core.db.dao.StringSetPersister;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Set;

/**
 * Single preference entry persisted in the prefs table
 */
@DatabaseTable(tableName = "prefs")
public class DbPref {

    /**
     * Defaults to an empty string for entries built with the no-argument constructor, which
     * ORMLite uses when it loads rows.
     */
    @DatabaseField(id = true, index = true )
    public String         key     = "";
    @DatabaseField
    public Boolean        aBoolean;
    @DatabaseField
    public Float          aFloat;
    @DatabaseField
    public Integer        aInt;
    @DatabaseField
    public Long           aLong;
    @DatabaseField
    public String         aString;
    @DatabaseField
    public Double         aDouble;
    @DatabaseField(persisterClass = StringSetPersister.class )
    public Set<String>        mSet;

    public DbPref(){}

    public DbPref( String key ){
        this.key = key;
    }

    /**
     * Unboxes the stored wrapper, so reading a type whose column is null throws
     * NullPointerException; the same holds for getFloat, getInt and getLong.
     */
    public boolean getBoolean() {
        return aBoolean;
    }

    public float getFloat() {
        return aFloat;
    }

    public int getInt() {
        return aInt;
    }

    public long getLong() {
        return aLong;
    }

    public String getString() {
        return aString;
    }

    public Set<String> getStringSet() {
        return mSet;
    }

    public void setBoolean( boolean aBoolean ) {
        this.aBoolean = aBoolean;
    }

    public void setDouble( double aDouble ) {
        this.aDouble = aDouble;
    }

    public void setFloat( float aFloat ) {
        this.aFloat = aFloat;
    }

    public void setInt( int aInt ) {
        this.aInt = aInt;
    }

    public void setLong( long aLong ) {
        this.aLong = aLong;
    }

    public void setString( String aString ) {
        this.aString = aString;
    }

    public void setStringSet( Set<String> mSet ) {
        this.mSet = mSet;
    }

}
