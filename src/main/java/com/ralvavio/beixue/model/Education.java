package com.ralvavio.beixue.model;

/**
 * Type argument of OtherApi.GetXxw's reply; no member is read.
 */
public class Education {
}
