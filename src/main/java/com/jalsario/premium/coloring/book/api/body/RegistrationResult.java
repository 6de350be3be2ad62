/*
 * Read-only holder filled from the response; getUserId returns null when the response lacked the
 * field.
 */
package com.jalsario.premium.coloring.book.api.body;

/**
 * Result of register: the user id the server gave the new account, used as the API token.
 */
public class RegistrationResult {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
