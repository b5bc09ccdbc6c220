package com.zenreren.personalcenter.entity;

/** Posted when the user is signed out elsewhere; open main screens go back to the sign-in screen. */
public class LoginOutEvent {
}
