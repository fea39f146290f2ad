package com.ralvavio.beixue.api.services;

/**
 * Reply type of an OtherApi call that nothing makes; no member is read.
 */
public class yys2data {
}
