/*
 * Empty class that declares no fields or methods.
 */
package com.ralvavio.beixue.api.response;

public class InterviewPicRespData {
}
