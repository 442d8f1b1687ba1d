// Stand-in for net.aihelp.config.FaqConfig (AIHelp): how the FAQ opens and the conversation it offers.
package net.aihelp.config;

import net.aihelp.config.enums.ShowConversationMoment;

public final class FaqConfig {

    private final ShowConversationMoment showConversationMoment;
    private final ConversationConfig conversationConfig;

    private FaqConfig(ShowConversationMoment moment, ConversationConfig conversationConfig) {
        this.showConversationMoment = moment;
        this.conversationConfig = conversationConfig;
    }

    public ShowConversationMoment getShowConversationMoment() {
        return showConversationMoment;
    }

    public ConversationConfig getConversationConfig() {
        return conversationConfig;
    }

    public static final class Builder {
        private ShowConversationMoment moment = ShowConversationMoment.NEVER;
        private ConversationConfig conversationConfig = new ConversationConfig.Builder().build();

        public Builder setShowConversationMoment(ShowConversationMoment moment) {
            this.moment = moment;
            return this;
        }

        public Builder setConversationConfig(ConversationConfig config) {
            this.conversationConfig = config;
            return this;
        }

        public FaqConfig build() {
            return new FaqConfig(moment, conversationConfig);
        }
    }
}
