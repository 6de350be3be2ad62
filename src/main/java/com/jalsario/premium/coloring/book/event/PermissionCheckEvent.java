/*
 * Carries an array of permission names, keeping the given array reference rather than a copy.
 */
package com.jalsario.premium.coloring.book.event;

public class PermissionCheckEvent {
    private final String[] permissions;

    public PermissionCheckEvent(String[] permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
