/*
 * Collects the event-name strings passed as eventId to TAHandle.track and, for NEW_DEVICE, to
 * track_new_device. Each value is the name the analytics backend records, so changing a value
 * changes the name under which later events are stored.
 */
package com.library.ta;

/**
 * 所有上报数据的事件取出来集中管理
 */
public class TAEvent {

    /**
     * These four correspond in name to the auto-tracked types that TAHandle.enableAutoTrack turns
     * on: install, start, crash and end.
     */
    public static final String TA_APP_INSTALL = "ta_app_install";
    public static final String TA_APP_START = "ta_app_start";
    public static final String TA_APP_CRASH = "ta_app_crash";
    public static final String TA_APP_END = "ta_app_end";

    // 注册账号
    public static final String ACCOUNT_LOGIN = "account_login";
    /**
     * REGISTER has its own value, distinct from account_login, so registration and login are
     * reported as different events.
     */
    public static final String REGISTER = "register";
    // 签到
    public static final String SIGN_IN = "sign_in";
    // 创建角色
    public static final String CREATE_ROLE = "create_role";
    // 购买商品
    public static final String BUY_GOODS = "buy_goods";
    // 获得英雄
    public static final String GET_HERO = "get_hero";
    // 英雄升级
    public static final String HERO_UP = "hero_up";
    // 人物升级
    public static final String ROLE_UP = "role_up";
    // 各系统数值增加
    public static final String GET_RESOURCES = "get_resources";
    // 各系统数值消耗
    public static final String USE_RESOURCES = "use_resources";
    // boss挑战
    public static final String GROUP_BOSS = "group_boss";
    // 竞技场挑战
    public static final String BATTLE_RICH = "battle_rich";
    // 试炼塔挑战
    public static final String BATTLE_TOWER = "battle_tower";
    // 训练
    public static final String TRAIN_END = "train_end";
    // 集团boss挑战
    public static final String GROUP_BOSS_END = "group_boss_end";
    // 竞技场挑战
    public static final String RICH_END = "rich_end";
    // 忍者修行
    public static final String NINJA_EXERCISE = "ninja_exercise";
    public static final String NINJA_TRAIN = "ninja_train";
    // 招募英雄
    public static final String HERO_EXAM_START = "hero_exam_start";
    /**
     * Start and end carry distinct names, so each side of a hero exam is reported as its own
     * event.
     */
    public static final String HERO_EXAM_END = "hero_exam_end";
    public static final String RECRUIT_HERO = "recruit_hero";
    // 升级武器，宠物升星，\u3000宠物锻炼，养成游戏锻炼
    public static final String EQUIPMENT_CHANGE = "equipment_change";
    /**
     * The forbid_ values form one family of separate event names, told apart only by their suffix.
     */
    public static final String FORBID_OPEN = "forbid_open";
    public static final String FORBID_UP = "forbid_up";
    public static final String FORBID_START = "forbid_start";
    /**
     * The value matches the constant name letter for letter, so callers and the backend must both
     * use shadow_trian.
     */
    public static final String SHADOW_TRIAN = "shadow_trian";
    public static final String SHADOW_END = "shadow_end";
    public static final String SHADOW_RESET = "shadow_reset";
    /**
     * Group membership is split across three names: build, join and out.
     */
    public static final String BUILD_GROUP = "build_group";
    public static final String JOIN_GROUP = "join_group";
    public static final String OUT_GROUP = "out_group";
    public static final String BATTLE_BOSS = "battle_boss";
    public static final String BATTLE_WORLD = "battle_world";
    public static final String GUIDE = "guide";
    public static final String MOP_END = "mop_end";
    /**
     * The first-check event that TAHandle.track_new_device sends once per device.
     */
    public static final String NEW_DEVICE = "new_device";
        /**
         * Despite its deeper indentation this is an ordinary static member like its neighbours.
         */
        public static final String EXERCISE_END = "exercise_end";
    public static final String GET_PET = "get_pet";
    public static final String PET_TRAIN = "pet_train";
    public static final String HANG_UP = "hang_up";
    /**
     * role_login is separate from ACCOUNT_LOGIN's account_login, so account and role logins are
     * reported apart.
     */
    public static final String ROLE_LOGIN = "role_login";
    public static final String HUNDRED_START = "hundred_start";
    public static final String REWARD_ORDER = "reward_order";
    public static final String LEVEL_UP = "level_up";
    public static final String TASK_REWARD = "task_reward";
    public static final String BOSS_END = "boss_end";
    // 排名奖励
    public static final String RANKING_END = "ranking_end";

    /**
     * Pairs with RANKING_END declared just above it.
     */
    public static final String RANKING_START = "ranking_start";
    // 灌注仙花
    public static final String FLOWER = "flower";
    public static final String ORDER_EVENT = "order_event";

    /**
     * mop_group_boss differs from both mop_end and group_boss, so it is counted as its own event.
     */
    public static final String MOP_GROUP_BOSS = "mop_group_boss";
    //宠物培养
    public static final String PET_PRATICE = "pet_pratice";
    //宠物升星
    public static final String PET_STAR_UP = "pet_star_up";
}
