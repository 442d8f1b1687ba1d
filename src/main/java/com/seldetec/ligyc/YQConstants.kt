/*
 * Holds the shared string keys and integer codes that the program's parts use to refer to the same
 * things: event names, argument keys, plugin identifiers and short names, configuration keys,
 * analytics event names, request codes, locale tags and signing parameters. Everything sits in one
 * named companion object inside an otherwise empty interface, so there is no state and no call
 * order to respect. Because these are compile-time constants, users get the literal copied in, so
 * changing a value means rebuilding every user. Matching happens on the string value, which in
 * several places reads differently from the constant's name.
 */
package com.seldetec.ligyc

interface YQConstants {
    companion object ConstantsCompanion{
        //平台动作
        const  val EVENT_PLATFORM_LOGIN ="event.platform.login"
        const  val EVENT_PLATFORM_LOGINED ="event.platform.billing.userHasLogged"
        const  val EVENT_PLATFORM_LOGOUT ="event.platform.logout"
        const  val EVENT_PLATFORM_LOGOUTED ="event.platform.billing.logouted"
        /**
         * The three automatic-login events differ only in their middle segment (youke, token,
         * auth); the constant names read AUOMATIC while the values read automatic, so search by
         * value when tracing them.
         */
        const  val EVENT_PLATFORM_YOUKE_AUOMATIC_LOGIN ="event.platform.youke.automatic.login"
        const  val EVENT_PLATFORM_TOKEN_AUOMATIC_LOGIN ="event.platform.token.automatic.login"
        const  val EVENT_PLATFORM_AUTH_AUOMATIC_LOGIN ="event.platform.auth.automatic.login"
        const  val EVENT_PLATFORM_USER ="event.platform.user"
        const  val EVENT_PLATFORM_PRODUCTS ="event.platform.products"
        const  val EVENT_PLATFORM_PRODUCTS_Infor ="event.platform.p.infor"
        const  val EVENT_PLATFORM_PTMENTLIST ="event.platform.ptmentlist"
        /**
         * PURCHASE and PURCHASE_RECORD both use the spelling purcharse in their values, and any
         * other code must use exactly that spelling to match them.
         */
        const  val EVENT_PLATFORM_PURCHASE ="event.platform.purcharse"
        const  val EVENT_PLATFORM_BILLING_START ="event.platform.billing.start"
        const  val EVENT_PLATFORM_BILLING_END ="event.platform.billing.end"
        const  val EVENT_PLATFORM_PURCHASE_RECORD ="event.platform.purcharse.record"
        const  val EVENT_PLATFORM_EVENT_STATISTICS ="event.platform.event.statistics"
        const  val EVENT_PLATFORM_LAUNCH_AUOMATIC_LOGIN_FLOW="event.platform.launch.automatic.login.flow"
        /**
         * These names mix upper and lower case, but their values stay lowercase and dotted;
         * GET_server_Status yields event.platform.get.server.status.
         */
        const val EVENT_PLATFORM_should_goto_server0="event.platform.should.goto.server0"
        const val EVENT_PLATFORM_get_ip_status="event.platform.ip.status"
        const val EVENT_PLATFORM_game_flow_under_control ="event.platform.game.flow.under.control"
        const val EVENT_PLATFORM_game_flow_without_control ="event.platform.game.flow.without.control"
        const val  EVENT_PLATFORM_GET_server_Status="event.platform.get.server.status"
        const val EVENT_PLATFORM_EVENT_CAFE_OPEN_HOME ="event.platform.event.cafe.open.home"
        const val EVENT_PLATFORM_EVENT_CAFE_CLOSE_HOME =  "event.platform.event.cafe.close.home"
        const val EVENT_PLATFORM_EVENT_CAFE_OPEN_Widget ="event.platform.event.cafe.open.widget"
        const val EVENT_PLATFORM_EVENT_CAFE_CLOSE_Widget ="event.platform.event.cafe.close.widget"
        /**
         * The values end in showHelpCenter and startConversation, not the showFAQs and
         * showConversation found in the constant names.
         */
        const val EVENT_aihelp_showFAQs ="event.platform.aihelp.showHelpCenter"
        const val EVENT_aihelp_showConversation ="event.platform.aihelp.startConversation"
        /**
         * This value is the constant's own name rather than a dotted event.platform string, unlike
         * its show counterpart on the next line, so the two do not share a prefix.
         */
        const val EVENT_floatwindow_dismissfloatwindow="EVENT_floatwindow_dismissfloatwindow"
        const val EVENT_floatwindow_showfloatwindow="event.platform.floatwindow.showfloatwindow"

        const val EVENT_GET_DISCOUNT_INFOR_SUCCESS = "event.platform.get.discountinfor.success"
        const val EVENT_wyzf_start = "event.platform.wyzf.start"

        //通用参数
        const val  ARG_SERVER="arg.server"
        /**
         * Generic argument keys, each a dotted string under the arg. prefix.
         */
        const val  ARG_PLACE="arg.place"
        const val  ARG_CHANNEL="arg.channel"
        const val  ARG_URL="arg.url"
        const val  ARG_LISTENER="arg.listener"
        /**
         * Holds the same string as ARG_LISTENER, so an entry stored under either constant is read
         * back by the other.
         */
        const val ARG_listener="arg.listener"
        const val  ARG_CLASS="arg.class"
        const val  ARG_PERMISSIONS="arg.permissions"
        const val  ARG_CONTEXT="arg.context"
        const val  ARG_ACTIVITY="arg.activity"
        const val  ARG_HideBack="arg.hide.back"
        const val  ARG_CLOSABLE="arg.closable"
        const val  ARG_RETURN="arg.return"
        const val  ARG_FCP_TOKEN="arg.fcp.token"
        const val  ARG_FWP_TOKEN="arg.fwp.token"
        const val  ARG_GWP_CS="arg.gwp.cs"
        const val  ARG_ROLE="arg.role"
        const val  ARG_INFO="arg.info"
        const val  ARG_PARAMS="arg.params"
        const val  ARG_PROGRESS="arg.progress"
        const val  ARG_FRAGMENT_ACTIVITY="arg.fragment.activity"
        //登陆/支付/账号/订单 参数
        const val  ARG_USER_ID="arg.user.id"
        const val  ARG_USER_NAME="arg.user.name"
        const val  ARG_EVENT_STATISTICS_NAME="arg.event.statistics.name"
        const val ARG_USER="arg.user"
        const val ARG_PRODUCT="arg.product"
        const val ARG_ORDER="arg.order"
        /**
         * ARG_AUTUMATIC_LOGIN gives arg.automatic.login and ARG_AUTO gives arg.auto; they are
         * distinct keys despite the similar names.
         */
        const val ARG_AUTUMATIC_LOGIN="arg.automatic.login"
        const val ARG_AUTO="arg.auto"
        /**
         * The value spells account correctly even though the constant name reads ACCONT.
         */
        const val  ARG_GUEST_ACCONT_ID="arg.guest.account.id"
        const val  ARG_CONTENT_TYPE="arg.content.type"
        const val ARG_EXTRA_1="arg.extra.1"
        const val ARG_EXTRA_2="arg.extra.2"
        //用户帐号相关的参数
        const val ARG_USER_bind_third_account_type="arg.user.bind.third.account.type"
        /**
         * The value is arg.user.bindaccount with no dot between bind and account, unlike the
         * dotted bind.third.account.type key above.
         */
        const val ARG_USER_bind_account="arg.user.bindaccount"
        //商品列表相关的参数
        const val ARG_DISCOUNT_INFOR="arg.discount.infor"
        const val ARG_PRODUCTS_INFOR="arg.products.infor"
        const val ARG_PRODUCT_NUMBER="arg.product.number"

        //插件
        const val PLUGIN_ID_FoaltWindow ="com.seldetec.ligyc.floatwindow.Plugin"
        const val PLUGIN_ID_MORLIA ="com.seldetec.ligyc.ptkj.Plugin"
        const val PLUGIN_ID_GOOGLE ="com.seldetec.ligyc.google.Plugin"
        const val PLUGIN_ID_ONESTORE ="com.seldetec.ligyc.onestore.Plugin"
        const val PLUGIN_ID_FACEBOOK ="com.seldetec.ligyc.facebook.Plugin"
        const val PLUGIN_ID_AIHELP="com.seldetec.ligyc.aihelp.Plugin"
        const val PLUGIN_ID_GameCore="com.seldetec.ligyc.gamecore.Plugin"
        const val PLUGIN_ID_APPS_FLYER=  "com.seldetec.ligyc.appsflyer.Plugin"
        const val PLUGIN_ID_HYTRACKER=  "com.seldetec.ligyc.hytracker.Plugin"
        const val PLUGIN_ID_ResourceLoader=  "com.seldetec.ligyc.resourceloader.Plugin"
        const val PLUGIN_ID_wyzf=  "com.seldetec.ligyc.wyzf.Plugin"

        /**
         * Short names are single lowercase words with no prefix, so they match against different
         * values than the dotted IDs above.
         */
        const val PLUGIN_Name_FoaltWindow ="floatwindow"
        const val PLUGIN_Name_MORLIA ="morlia"
        const val PLUGIN_Name_GOOGLE="google"
        const val PLUGIN_Name_ONESTORE="onestore"
        const val PLUGIN_Name_FACEBOOK="facebook"
        const val  PLUGIN_Name_AIHELP="aihelp"
        const val PLUGIN_Name_GameCore="gamecore"
        const val PLUGIN_Name_APPS_FLYER=  "appsflyer"
        const val PLUGIN_Name_HYTRACKER=  "hytracker"
        const val PLUGIN_Name_ResourceLoader=  "resourceloader"
        const val PLUGIN_Name_wyzf=  "wyzf"

        /**
         * These keys use underscores rather than the dotted arg. style, so they do not collide
         * with the ARG_ keys.
         */
        const val arg_aihelp_activity ="arg_aihelp_activity"
        const  val arg_floatwindow_gameuser="arg_floatwindow_gameuser"
        const val arg_floatwindow_activity="arg_floatwindow_activity"

        //配置
        const val FACEBOOK_APP_ID ="mosdk_facebook_app_id"
        const val FACEBOOK_APP_NAME ="mosdk_facebook_app_name"
        const val FACEBOOK_APP_LINK ="mosdk_facebook_app_link"
        const val FACEBOOK_SHARE_URL ="mosdk_facebook_share_url"
        const val FACEBOOK_SHARE_TITLE ="mosdk_facebook_share_title"
        const val FACEBOOK_SHARE_IMG ="mosdk_facebook_share_img"
        const val FACEBOOK_SHARE_MSG ="mosdk_facebook_share_msg"
        const val FACEBOOK_INVITE_MSG ="mosdk_facebook_invite_msg"
        const val FACEBOOK_PERMISSIONS ="mosdk_facebook_permissions"

        const val APP_M_ID ="mosdk_morlia_app_id"
        const val MOSDK_GAME_SUFFIX ="mosdk_morlia_app_suffix"
        const val APP_ICON_INVISIBLE ="mosdk_app_icon_invisible"
        const val mosdk_Log_Enable ="mosdk_log_enable"
        const val MO_ICON_VISIBLE= "mosdk_mo_icon_visible"
        const val SETTING_INVISIBLE = "mosdk_setting_invisible"
        const val APP_SCREEN_MODIFIERS = "mosdk_app_screen_modifiers"
        /**
         * Unlike its neighbours, this is an application package name rather than a configuration
         * entry name.
         */
        const val MO_PACKAGE_NAME ="com.morlia.mo"

        const val APPSFLYER_APP_ID ="mosdk_appsflyer_app_id"
        const val APPSFLYER_APP_KEY ="mosdk_appsflyer_app_key"
        //自定义打点事件
        const val mosdk_appflayer_custom_dot_ip_limited = "chushihua black"
        const val mosdk_appflayer_custom_dot_ip_unlimited = "nchushihua ok"
        const val mosdk_appflayer_custom_dot_auth_success = "first chushihua"
        const val mosdk_appflayer_custom_dot_clicked_register_btn_in_register_page = "join"
        const val mosdk_appflayer_custom_dot_login_page_appear = "login SDK"
        const val mosdk_appflayer_custom_dot_clicked_register_btn_in_login_page = "signup"
        const val mosdk_appflayer_custom_dot_clicked_google_login_btn = "gplogin"
        const val mosdk_appflayer_custom_dot_clicked_facebook_btn = "fblogin"
        const val mosdk_appflayer_custom_dot_clicked_guest_login_btn = "guestlogin"
        const val mosdk_appflayer_custom_dot_facebook_login_success = "fbloginok"
        const val mosdk_appflayer_custom_dot_facebook_login_failed = "fbloginfail"
        const val mosdk_appflayer_custom_dot_google_login_success="gploginok"
        const val mosdk_appflayer_custom_dot_google_login_failed="gploginfail"
        const val mosdk_appflayer_custom_dot_guest_loin_success="guestloginok"
        const val mosdk_appflayer_custom_dot_guest_login_failed="guestloginfail"
        const val mosdk_appflayer_custom_dot_register_success="joinok"
        const val mosdk_appflayer_custom_dot_register_failed="joinfail"
        const val mosdk_appflayer_custom_dot_finish_prepare="after"
        const val mosdk_appflayer_custom_dot_throughTheNoviceTutorial="novicetutorial"
        const val mosdk_appflayer_custom_dot_selecet_gameserver="gameserver"
        const val mosdk_appflayer_custom_dot_create_role = "create"
        const val mosdk_appflayer_custom_dot_start_preapre="before"
        const val mosdk_appflayer_custom_dot_load_official_game="normal games"
        const val mosdk_appflayer_custom_dot_load_small_game="small games"
        const val mosdk_appflayer_custom_dot_login_success="login success"
        const val mosdk_appflayer_custom_dot_google_automatic_login_start="googlelogin"
        const val mosdk_appflayer_custom_dot_guest_automatic_login_start="yklogin"

        //平台文件配置
        const val mosdk_announcement_enable="mosdk_announcement_enable"
        const val mosdk_announcement_title="mosdk_announcement_title"
        const val mosdk_announcement_items="mosdk_announcement_items"
        /**
         * Unlike the neighbouring announcement keys, this value ends in an underscore.
         */
        const val mosdk_announcement_content="mosdk_announcement_content_"
        const val mosdk_phone_check_code_count_down="mosdk_phone_check_code_count_down"
        /**
         * The value is the name of an entry holding the key text, not the key itself.
         */
        const val mosdk_gp_extral_pt_base64EncodedPublicKey="mosdk_gp_extral_pt_base64EncodedPublicKey"
        const val mosdk_gp_extral_pt_avtivity_returnCode="mosdk_gp_extral_pt_avtivity_returnCode"
        const val mosdk_gp_extral_pt_enableDebugLogging="mosdk_gp_extral_pt_enableDebugLogging"
        const val mosdk_gp_extral_pt_SkuSuffix="mosdk_gp_extral_pt_SkuSuffix"
        const val mosdk_gp_extral_pt_customOrderId="mosdk_gp_extral_pt_customOrderId"
        const val mosdk_platform_should_get_pt_record_from_server="mosdk_platform_should_get_pt_record_from_server"
        const val mosdk_gp_extral_pt_plugin_package_name="mosdk_gp_extral_pt_plugin_package_name"
        const val mosdk_gp_extral_pt_scheme="mosdk_gp_extral_pt_scheme"

        /**
         * An integer request code, kept apart from the permission codes, which span 100 to 110.
         */
        const val mosdk_float_window_alter_window_request_code=300

        const val mosdk_google_pre_registration_rewards="mosdk_google_pre_registration_rewards"

        /**
         * Status values for loading, in dotted form; the json and product json pairs further down
         * follow the same success and failed pattern.
         */
        const val mosdk_image_loader_loading_success ="mosdk.image.loading.status.success"
        const val mosdk_image_loader_loading_failed ="mosdk.image.loading.status.failed"

        const val mosdk_json_loader_loading_success ="mosdk.json.loading.status.success"
        const val mosdk_json_loader_loading_failed ="mosdk.json.loading.status.failed"

        const val mosdk_login_page_find_pw_btn_visible ="mosdk_login_page_find_pw_btn_visible"
        /**
         * Another integer request code, distinct from every other code in this object.
         */
        const val mosdk_google_plugin_ptAvtivityReturnCode=38484

        /**
         * The values repeat the constant names exactly, including the spelling evetnt.
         */
        const val mosdk_evetnt_game_user_infor_has_been_setted_up="mosdk_evetnt_game_user_infor_has_been_setted_up"
        const val mosdk_evetnt_send_google_pre_registration_rewards="mosdk_evetnt_send_google_pre_registration_rewards"
        const val mosdk_evetnt_send_google_pre_registration_rewards_success="mosdk_evetnt_send_google_pre_registration_rewards_success"
        const val mosdk_evetnt_send_google_pre_registration_rewards_failed="mosdk_evetnt_send_google_pre_registration_rewards_failed"

        /**
         * Identifiers for the two external sign-in kinds, in dotted auth. form.
         */
        const val AUTH_ID_FACEBOOK="auth.facebook"
        const val AUTH_ID_GOOGLE="auth.google"

        /**
         * Permission request codes. The values 100 to 110 each appear exactly once, with 105
         * listed first, so no two permission requests share a code.
         */
        const val mosdk_morlia_CODE_ACCESS_FINE_LOCATION=105
        const val mosdk_morlia_CODE_RECORD_AUDIO=100
        const val mosdk_morlia_CODE_GET_ACCOUNTS=101
        const val mosdk_morlia_CODE_READ_PHONE_STATE=102
        const val mosdk_morlia_CODE_CALL_PHONE=103
        const val mosdk_morlia_CODE_CAMERA=104
        const val mosdk_morlia_CODE_ACCESS_COARSE_LOCATION=106
        const val mosdk_morlia_CODE_READ_EXTERNAL_STORAGE=107
        const val mosdk_morlia_CODE_WRITE_EXTERNAL_STORAGE=108
        const val mosdk_morlia_CODE_MULTI_PERMISSION=109
        const val  mosdk_morlia_CODE_settings_page=110
        /**
         * These keys carry the mosdk_ prefix rather than arg., despite the ARG_ in their names.
         */
        const val ARG_MOSDK_PLUGINS="mosdk_plugins"
        const val ARG_MOSDK_LOCALE="mosdk_locale"
        const val ARG_MOSDK_TERMS_URL1="mosdk_terms_url1"
        const val ARG_MOSDK_TERMS_URL2="mosdk_terms_url2"
        const val ARG_MOSDK_AAS_CHANNEL ="mosdk_aas_channel"
        /**
         * Language tags. Most include a region or script subtag, but LOCALE_EN is language only,
         * and LOCALE_FR names the Canadian region, not France.
         */
        const val LOCALE_EN="en"
        const val LOCALE_KO_KR="ko-KR"
        const val LOCALE_ZH_HANS="zh-Hans"
        const val LOCALE_ZH_HANT="zh-Hant"
        const val LOCALE_JA_JP="ja-JP"
        const val LOCALE_DE="de-DE"
        const val LOCALE_Th="th-TH"
        const val LOCALE_FR="fr-CA"
        /**
         * The next three values are names of configuration entries, not key material or flags.
         */
        const val GOOGLE_IAB_PUBLIC_KEY="mosdk_google_iab_public_key"
        const val GWP_IAB_PUBLIC_KEY="mosdk_gwp_public_key"
        const val GWP_IAB_DEBUG_MODE="mosdk_gwp_d_mode"
        /**
         * Parameter names and the two accepted sign_type values, both lowercase; comparing against
         * RSA or MD5 in upper case would not match.
         */
        const val PARAM_SIGN = "sign"
        const val PARAM_SECRET = "secret"
        const val  PARAM_SIGN_TYPE = "sign_type"
        const val SIGN_TYPE_RSA = "rsa"
        const val SIGN_TYPE_MD5="md5"
        /**
         * Keys for a tip whose link, type, content, title and button captions each come from a
         * separate entry.
         */
        const val mosdk_tip_logic_link="mosdk_tip_logic_link"
        const val mosdk_tip_logic_type="mosdk_tip_logic_type"
        const val mosdk_tip_logic_content="mosdk_tip_logic_content"
        const val mosdk_tip_logic_title="mosdk_tip_logic_title"
        const val mosdk_tip_logic_ok_btn_title="mosdk_tip_logic_ok_btn_title"
        const val mosdk_tip_logic_cancle_btn_title="mosdk_tip_logic_cancle_btn_title"


        /**
         * The value reads mosdk_gppackage_jump_options, not the constant's own name.
         */
        const val mosdk_third_jump_styles="mosdk_gppackage_jump_options"

        /**
         * These keys share the mosdk_gppackage_tpt prefix, though the constant names say third_pt.
         */
        const val mosdk_third_pt_enable="mosdk_gppackage_tpt_enable"
        const val mosdk_third_pt_discount_enable="mosdk_gppackage_tpt_discount_enable"
        const val mosdk_third_pt_content_des_enable="mosdk_gppackage_tpt_content_des_enable"
        const val mosdk_third_pt_content_des_text="mosdk_gppackage_tpt_content_des_text"
        /**
         * The constant name says content_des_type, but the value is
         * mosdk_gppackage_tpt_discount_type.
         */
        const val mosdk_third_pt_content_des_type="mosdk_gppackage_tpt_discount_type"
        const val mosdk_third_pt_form_title="mosdk_gppackage_tpt_form_title"
        /**
         * The value uses ty_options, not tpt_options like the keys above it.
         */
        const val mosdk_third_pt_options="mosdk_gppackage_ty_options"

        /**
         * Style codes. Most come in pairs, a base letter and the same letter with 1 appended, such
         * as b and b1, while f and the fallback value unkown have no pair. The constant names do
         * not follow the letters: fwc maps to j and gp maps to n.
         */
        const val mosdk_third_pt_style_unkown="unkown"
        const val mosdk_third_pt_style_b="b"
        const val mosdk_third_pt_style_b1="b1"
        const val mosdk_third_pt_style_c="c"
        const val mosdk_third_pt_style_c1="c1"
        const val mosdk_third_pt_style_d="d"
        const val mosdk_third_pt_style_d1="d1"
        const val mosdk_third_pt_style_e="e"
        const val mosdk_third_pt_style_e1="e1"
        const val mosdk_third_pt_style_f="f"
        const val mosdk_third_pt_style_g="g"
        const val mosdk_third_pt_style_g1="g1"
        const val mosdk_third_pt_style_fwc="j"
        const val mosdk_third_pt_style_fwc1="j1"
        const val mosdk_third_pt_style_sww="m"
        const val mosdk_third_pt_style_sww1="m1"
        const val mosdk_third_pt_style_fww="l"
        const val mosdk_third_pt_style_fww1="l1"
        const val mosdk_third_pt_style_swc="h"
        const val mosdk_third_pt_style_swc1="h1"
        const val mosdk_third_pt_style_gp="n"
        const val mosdk_third_pt_style_gp1="n1"
        /**
         * A two-letter code, so it is not the same as the single-letter n code above even though
         * both start with n.
         */
        const val mosdk_third_pt_style_ngp="nn"
        const val mosdk_third_pt_style_ngp1="nn1"


        /**
         * Two more request codes, each different from every other integer code in this object.
         */
        const val mosdk_google_PURCHASE_REQUEST_CODE=22136
        const val mosdk_google_REQUEST_GOOGLE_SIGN_IN = 4660

        /**
         * Event keys under event.platform.uc; the logo event adds one more segment.
         */
        const val EVENT_PLATFORM_UC    ="event.platform.uc"
        const val EVENT_PLATFORM_UC_LOGO    ="event.platform.uc.logo"

        /**
         * Configuration entry names for an on or off switch and its address.
         */
        const val mosdk_game_control_small_game_enable="mosdk_game_control_small_game_enable"
        const val mosdk_game_control_small_game_url="mosdk_game_control_small_game_url"

        /**
         * Product loading statuses, with the same shape as the json statuses above but under
         * mosdk.product.json.
         */
        const val mosdk_product_json_loader_loading_success="mosdk.product.json.loading.status.success"
        const val mosdk_product_json_loader_loading_failed="mosdk.product.json.loading.status.failed"

    }

}
