package com.talrafen.restaurant.base;

/**
 * Marks a part of the user's state kept by UserManager.
 */
public interface IUserAction {
}
