/*
 * Stand-in for the XXPermissions library: one Android permission.
 */
package com.hjq.permissions.permission.base;

public interface IPermission {
    String getPermissionName();

    static IPermission of(String name) {
        return () -> name;
    }
}
