/*
 * Response with no payload beyond BaseResponse's error fields.
 */
package com.braranex.creditapp.model;

public class EmptyBean extends BaseResponse {
}
