package com.dorvito.armedheroes.google;

/**
 * A received message, handed to a {@link ResponseHandler}.
 */
public class Response {
}
