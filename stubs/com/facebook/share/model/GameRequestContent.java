// Stand-in for com.facebook.share.model.GameRequestContent (Facebook SDK): title, message and the
// comma-separated recipient ids of a game request.
package com.facebook.share.model;

/**
 * Only the recipients have a getter here; the SDK class also exposes getTitle and getMessage.
 */
public final class GameRequestContent {

    private final String title;
    private final String message;
    private final String to;

    private GameRequestContent(String title, String message, String to) {
        this.title = title;
        this.message = message;
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public static final class Builder {
        private String title;
        private String message;
        private String to;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(title, message, to);
        }
    }
}
