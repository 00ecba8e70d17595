package com.dorvito.armedheroes.google;

/**
 * Callback that receives one Response for each call to handle.
 */
public interface ResponseHandler {
        /**
         * Handle a received message.
         *
         * @param response The receiving message data.
         */
        public void handle(Response response);
}
