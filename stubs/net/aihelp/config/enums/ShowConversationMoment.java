// Stand-in for net.aihelp.config.enums.ShowConversationMoment (AIHelp): when the FAQ offers a
// conversation (NEVER is the default of FaqConfig).
package net.aihelp.config.enums;

public enum ShowConversationMoment {
    NEVER, AFTER_MARKING_UNHELPFUL, ALWAYS
}
