// Stand-in for net.aihelp.config.ConversationConfig (AIHelp): how a conversation opens.
package net.aihelp.config;

import net.aihelp.config.enums.ConversationIntent;

public final class ConversationConfig {

    private final ConversationIntent conversationIntent;
    private final boolean alwaysShowHumanSupportButtonInBotPage;
    private final String welcomeMessage;

    private ConversationConfig(ConversationIntent intent, boolean showHuman, String welcomeMessage) {
        this.conversationIntent = intent;
        this.alwaysShowHumanSupportButtonInBotPage = showHuman;
        this.welcomeMessage = welcomeMessage;
    }

    public ConversationIntent getConversationIntent() {
        return conversationIntent;
    }

    public boolean isAlwaysShowHumanSupportButtonInBotPage() {
        return alwaysShowHumanSupportButtonInBotPage;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public static final class Builder {
        private ConversationIntent intent = ConversationIntent.BOT_SUPPORT;
        private boolean showHuman;
        private String welcomeMessage;

        public Builder setConversationIntent(ConversationIntent intent) {
            this.intent = intent;
            return this;
        }

        public Builder setAlwaysShowHumanSupportButtonInBotPage(boolean show) {
            this.showHuman = show;
            return this;
        }

        public Builder setWelcomeMessage(String welcomeMessage) {
            this.welcomeMessage = welcomeMessage;
            return this;
        }

        public ConversationConfig build() {
            return new ConversationConfig(intent, showHuman, welcomeMessage);
        }
    }
}
