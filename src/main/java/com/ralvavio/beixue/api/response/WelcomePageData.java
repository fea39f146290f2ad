package com.ralvavio.beixue.api.response;

/**
 * Reply of AppApi.getPages, which nothing calls; no member is read.
 */
public class WelcomePageData {
}
