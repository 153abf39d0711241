/*
 * Keeps the editable details of a pay group (title, description, location, date, amount, image) as
 * layered values. The initial layer comes from the group's meta, the refresh layer from later
 * server data, and the user layer from edits. get returns the first non-null layer in the order
 * user, refresh, initial. Only user values go through saveState and the constructor's restore, so
 * edits survive recreation while server data is re-read. refresh discards all layers, whereas
 * refreshValues updates only the refresh layer and keeps edits.
 */
package com.welbebex.core.ui.group.details;

import android.os.Bundle;

import com.welbebex.core.types.paygroup.PayGroup;

public class GroupDetailsState {

    public enum UpdateSource {
        DATA_REFRESH, USER_CHANGE
    }

    /**
     * Inner, non-static class, so each holder belongs to a GroupDetailsState instance. Example:
     * initial "A", refresh "B", user null gives "B". Setting user to "C" gives "C".
     */
    public class ValueHolder<T> {

        T userValue;
        T refreshValue;
        T initialValue;

        /**
         * The user and refresh layers start as null, so get returns the default until one of them
         * is set.
         */
        public ValueHolder(T defaultValue) {
            this.initialValue = defaultValue;
        }

        // A user value wins over a refreshed one, which wins over the initial one
        public T get() {
            return userValue != null ? userValue : (refreshValue != null ? refreshValue : initialValue);
        }

        public void setUserValue(T value) {
            userValue = value;
        }

        public void setRefreshValue(T value) {
            refreshValue = value;
        }
    }

    private ValueHolder<String> title;
    private ValueHolder<String> description;
    private ValueHolder<String> location;
    private ValueHolder<String> date;
    private ValueHolder<String> amount;
    private ValueHolder<String> image;


    /**
     * A key missing from savedState reads as null, which leaves that field falling back to the
     * group's own value.
     */
    public GroupDetailsState(PayGroup pg, Bundle savedState) {
        initHolders(pg);
        if(savedState != null) {
            title.setUserValue(savedState.getString("title", null));
            description.setUserValue(savedState.getString("desc", null));
            image.setUserValue(savedState.getString("image", null));
            date.setUserValue(savedState.getString("date", null));
            amount.setUserValue(savedState.getString("amount", null));
            location.setUserValue(savedState.getString("location", null));
        }
    }

    /**
     * Replaces all six holders with new ones, discarding any user or refresh values they held.
     */
    private void initHolders(PayGroup pg) {
        title = new ValueHolder<>(pg.getMeta().getTitleHtml());
        description = new ValueHolder<>(pg.getMeta().getDescription());
        date = new ValueHolder<>(pg.getMeta().getDueDateString());
        location = new ValueHolder<>(pg.getMeta().getLocation());
        amount = new ValueHolder<>(pg.getMeta().getRequiredAmountString());
        image = new ValueHolder<>(pg.getMeta().getIconURL());
    }

    public static GroupDetailsState create(PayGroup pg, Bundle savedState) {
        return new GroupDetailsState(pg, savedState);
    }

    /**
     * Unlike refreshValues, this rebuilds the holders and loses unsaved user edits.
     */
    public void refresh(PayGroup pg) {
        initHolders(pg);
    }

    public ValueHolder<String> getAmount() {
        return amount;
    }

    public ValueHolder<String> getDescription() {
        return description;
    }

    public ValueHolder<String> getDate() {
        return date;
    }

    public ValueHolder<String> getImage() {
        return image;
    }

    public ValueHolder<String> getLocation() {
        return location;
    }

    public ValueHolder<String> getTitle() {
        return title;
    }

    /**
     * Looks only at user values, so data refreshed from the server never makes this true.
     */
    boolean hasAnyValue() {
        if(title.userValue != null) return true;
        if(date.userValue != null) return true;
        if(description.userValue != null) return true;
        if(location.userValue != null) return true;
        if(amount.userValue != null) return true;
        if(image.userValue != null) return true;

        return false;
    }

    public void refreshValues(PayGroup pg) {
        applyValue(title, pg.getMeta().getTitleHtml(), UpdateSource.DATA_REFRESH);
        applyValue(description, pg.getMeta().getDescription(), UpdateSource.DATA_REFRESH);
        applyValue(date, pg.getMeta().getDueDateString(), UpdateSource.DATA_REFRESH);
        applyValue(location, pg.getMeta().getLocation(), UpdateSource.DATA_REFRESH);
        applyValue(amount, pg.getMeta().getRequiredAmountString(), UpdateSource.DATA_REFRESH);
        applyValue(image, pg.getMeta().getIconURL(), UpdateSource.DATA_REFRESH);
    }

    /**
     * Keys must match the constructor's reads. Note that "desc" holds the description. Null user
     * values are written as null and restore as null.
     */
    public Bundle saveState(Bundle bundle) {
        bundle.putString("title", title.userValue);
        bundle.putString("desc", description.userValue);
        bundle.putString("image", image.userValue);
        bundle.putString("date", date.userValue);
        bundle.putString("amount", amount.userValue);
        bundle.putString("location", location.userValue);
        return bundle;
    }

    /**
     * Takes a raw ValueHolder, so the value's type is not checked. Passing null clears that layer,
     * and get then falls back to the next one.
     */
    public void applyValue(ValueHolder holder, Object newValue, UpdateSource source) {
        switch (source) {
            case USER_CHANGE:
                holder.setUserValue(newValue);
                break;
            case DATA_REFRESH:
                holder.setRefreshValue(newValue);
                break;
        }
    }
}
