package fr.welvivik.sdk.authentication;

import androidx.annotation.NonNull;

import app.group.ItemGroup;

/**
 * Represents an authentication pattern
 */
public final class AuthenticationPattern {

    /**
     * Name and size are read from this group on each call, not copied at construction.
     */
    private final ItemGroup pattern;

    public AuthenticationPattern(ItemGroup pattern) {
        this.pattern = pattern;
    }

    /**
     * @return Name associated with the pattern
     */
    @NonNull
    public String getName() {
        return pattern.getName();
    }

    /**
     * @return Number of steps that composes the pattern
     */
    public int getStepCount() {
        // The step count is the group's size(), and toString() reports the same value.
        return pattern.size();
    }

    @Override
    @NonNull
    public String toString() {
        return "AuthenticationPattern{" +
                "name='" + getName() + '\'' +
                ", stepCount=" + getStepCount() +
                '}';
    }
}
