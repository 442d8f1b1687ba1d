// Stand-in for net.aihelp.config.enums.ConversationIntent (AIHelp): who answers a conversation first.
package net.aihelp.config.enums;

public enum ConversationIntent {
    BOT_SUPPORT, HUMAN_SUPPORT
}
