/*
 * Bridges the host SDK's event bus to the AIHelp support SDK. pluginInit reads three config
 * values, starts AIHelp at once only when the game level is ZERO, and registers as a listener.
 * Events reaching accept open the FAQ or conversation screens or refresh the AIHelp user profile.
 * A screen requested before AIHelp reports initialization is stored in pendingAction,
 * initialization is started, and onAIHelpInitialized replays it. User details come either from the
 * SDK's current server and role, which are then saved to RoleInfoStore, or from the values saved
 * earlier for the same user id.
 */
package com.seldetec.ligyc.aihelp

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.seldetec.ligyc.ArgsFilter
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.LMPlugin
import com.seldetec.ligyc.LTUser
import com.seldetec.ligyc.NamedArgs
import com.seldetec.ligyc.TLGameLevel
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.baseservices.RoleInfoStore
import com.seldetec.ligyc.ui.QWActivity

import net.aihelp.config.ConversationConfig
import net.aihelp.config.FaqConfig
import net.aihelp.config.UserConfig
import net.aihelp.config.enums.ConversationIntent
import net.aihelp.config.enums.ShowConversationMoment
import net.aihelp.init.AIHelpSupport
import net.aihelp.ui.listener.OnAIHelpInitializedCallback

class Plugin :
    LMPlugin,
    YQConstants,
    ArgsFilter,
    OnAIHelpInitializedCallback {

    private lateinit var mAppId: String
    private lateinit var mAppKey: String
    private lateinit var mDomainName: String

    /**
     * Assigned by the user events in accept just before updateUserInfo reads it; being lateinit,
     * reading it earlier throws.
     */
    private lateinit var mUser: LTUser

    /**
     * Becomes true only on the game-user-info event and never resets, switching updateUserInfo
     * from the saved role to the SDK's live server and role.
     */
    private var userInfoSet = false

    private var activity:Activity?=null

    // 1: show conversation once initialized, 2: show FAQ sections once initialized
    private var pendingAction = 0

    /**
     * Set only by onAIHelpInitialized; while false, each show call restarts initialization instead
     * of displaying anything.
     */
    private var initialized = false

    override fun pluginInVersion(): String? {
        return null

    }

    override fun pluginVersion(): String? {
        return null
    }

    override fun pluginOnDestroy(aContext: Context?) {

    }

    override fun pluginDestory() {
    }

    override fun pluginId(): String {
        return "com.seldetec.ligyc.aihelp.Plugin"
    }

    override fun pluginName(): String {
        return "aihelp"
    }


    /**
     * Returns false and skips listener registration if any of the three values is null or empty;
     * otherwise returns registerListener's result, which is always true.
     */
    override fun pluginInit(aContext: Context?): Boolean {
        val sdk = GameSdk.getInstance()
        val apiId = sdk.getValue("mosdk_aihelp_api_id")
        val apiKey = sdk.getValue("mosdk_aihelp_api_key")
        val domainName = sdk.getValue("mosdk_aihelp_domain_name")
        if (apiId == null || apiId == "") {
            return false
        }
        if (apiKey == null || apiKey == "") {
            return false
        }
        if (domainName == null || domainName == "") {
            return false
        }

        this.mAppId = apiId
        this.mAppKey = apiKey
        this.mDomainName = domainName
        // At other game levels AIHelp is initialized lazily by the first showConversation or
        // showFaqSections call.
        if (GameSdk.getInstance().getSDkGameLevel() === TLGameLevel.ZERO) {
            initAIHelp()
        }

        return registerListener()
    }

    override fun pluginActivityResult(
        aActivity: Activity?,
        aRequestCode: Int,
        aResultCode: Int,
        aData: Intent?
    ): Boolean {
        return false
    }

    override fun pluginActived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginInactived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginNewIntent(aActivity: Activity?, aIntent: Intent?): Boolean {
        return false
    }

    private fun registerListener(): Boolean {
        GameSdk.getInstance().addListener(this)
        return true
    }

    /**
     * Returns true only for the two show events; the two user events update AIHelp but still
     * report false. A null event throws at the !! dereference.
     */
    override fun accept(event: NamedArgs?): Boolean {
        var handled = false
        val name = event!!.name
        if (name != null && name.isNotEmpty()) {
            when (name) {
                "event.platform.aihelp.showHelpCenter" -> {
                    activity = event.getArg("arg_aihelp_activity") as Activity
                    // Both show events pass a fixed level of 30, so showFaqSections takes its
                    // below-50 branch and showConversation its 21 to 49 branch.
                    showFaqSections(activity,30)
                    handled = true
                }
                "event.platform.aihelp.startConversation" -> {
                    activity = event.getArg("arg_aihelp_activity") as Activity
                    showConversation(activity,30)
                    handled = true
                }
                "event.platform.billing.userHasLogged" -> {
                    val ac = event.getArg("arg.activity") as QWActivity
                    mUser = event.getArg("arg.user") as LTUser
                    updateUserInfo(ac.applicationContext)
                }

                "mosdk_evetnt_game_user_infor_has_been_setted_up" -> {
                    userInfoSet = true
                    val con = event.getArg("arg.context") as Context
                    mUser = event.getArg("arg.user") as LTUser
                    updateUserInfo(con)
                }
            }
        }
        return handled
    }

    /**
     * Picks one of three sources for the UserConfig: the live server and role name when
     * userInfoSet, else the pair saved for this user id (first is server, second is name), else
     * the user id alone.
     */
    private fun updateUserInfo(context: Context?) {
        val aUserId = mUser.id
        val userInfo = if (userInfoSet) {
            val server = GameSdk.getInstance().mGameServer
            val aRole = GameSdk.getInstance().mGameRoleName
            val info: UserConfig = UserConfig.Builder()
                .setUserId(aUserId)
                .setServerId(server)
                .setUserName(aRole)
                .build()
            // Saved only when both are non-null, so a later session without the info event can
            // restore them through loadRoleInfo.
            if (server != null && aRole != null) {
                RoleInfoStore.instance.saveRoleInfo(context, server, aRole, aUserId)
            }
            info
        } else {
            val info = RoleInfoStore.instance.loadRoleInfo(context, aUserId)
            if (info != null) {
                UserConfig.Builder()
                    .setUserId(aUserId)
                    .setServerId(info.first)
                    .setUserName(info.second)
                    .build()
            } else {
                UserConfig.Builder()
                    .setUserId(aUserId)
                    .build()
            }
        }
        AIHelpSupport.updateUserInfo(userInfo)
    }

    /**
     * Replays at most one deferred request using the stored activity: 1 opens the conversation, 2
     * the FAQ sections, 0 does nothing.
     */
    override fun onAIHelpInitialized() {
        initialized = true
        when (pendingAction) {
            1 -> showConversation(activity,30)
            2 -> showFaqSections(activity,30)
        }
    }

    private fun initAIHelp() {
        val context = GameSdk.getInstance().getApplication() as Context
        AIHelpSupport.init(
            context, mAppKey,
            mDomainName,
            mAppId
        )
        AIHelpSupport.setOnAIHelpInitializedCallback(this)
    }

    /**
     * For userLevel 21 to 49, such as 30, it opens the bot with a human-support button; above 50
     * it goes straight to human support; other levels use the default builder. pendingAction is
     * cleared only after a screen is shown.
     */
    fun showConversation(activity: Activity?,userLevel:Int) {
        if (!initialized) {
            initAIHelp()
            pendingAction = 1
            return
        }

        val builder = ConversationConfig.Builder()

        if (21<= userLevel && 49>= userLevel) {
            builder.setConversationIntent(ConversationIntent.BOT_SUPPORT)
            builder.setAlwaysShowHumanSupportButtonInBotPage(true)
        } else if (userLevel > 50) {
            builder.setConversationIntent(ConversationIntent.HUMAN_SUPPORT)
            builder.setWelcomeMessage("THIS IS YOUR SPECIAL WELCOME MESSAGE")
        }
        AIHelpSupport.showConversation(builder.build())
        pendingAction = 0
    }

    fun showFaqSections(activity: Activity?,userLevel:Int) {
        if (!initialized) {
            initAIHelp()
            pendingAction = 2
            return
        }

        val builder = FaqConfig.Builder()
        val conversationConfig = ConversationConfig.Builder()


        // Under 20 a conversation is offered only after an FAQ is marked unhelpful; 20 to 49
        // always offer it with a human-support button; 50 and up always offer it, opening human
        // support.
        if (userLevel < 20) {
            builder.setShowConversationMoment(ShowConversationMoment.AFTER_MARKING_UNHELPFUL)
        } else if (userLevel < 50) {
            builder.setShowConversationMoment(ShowConversationMoment.ALWAYS)
            conversationConfig.setAlwaysShowHumanSupportButtonInBotPage(true)
            builder.setConversationConfig(conversationConfig.build())
        } else {
            builder.setShowConversationMoment(ShowConversationMoment.ALWAYS)
            conversationConfig.setConversationIntent(ConversationIntent.HUMAN_SUPPORT)
            conversationConfig.setWelcomeMessage("THIS IS YOUR SPECIAL WELCOME MESSAGE")
            builder.setConversationConfig(conversationConfig.build())
        }
        AIHelpSupport.showAllFAQSections(builder.build())
        pendingAction = 0
    }
}
