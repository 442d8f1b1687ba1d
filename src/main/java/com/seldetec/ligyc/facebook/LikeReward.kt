/*
 * Holds one reward tier from the like-activity reply: its progress count, maximum, fblike flag,
 * the reward entries shown to the user, and the ids already claimed. parseLikeList fills it from
 * one tier object. It appends to the lists rather than replacing them, so parsing twice into the
 * same instance duplicates entries. The getters and the extension properties at the end expose the
 * values read-only.
 */
package com.seldetec.ligyc.facebook

import org.json.JSONException
import org.json.JSONObject

class LikeReward {
    private var num = 0
    private var nmax = 0
    private var fblike = 0
    /**
     * Each entry is a map with the keys "title", "content" and "num", all stored as strings.
     */
    private val rewards: MutableList<HashMap<String, String>>
    /**
     * Ids of rewards already claimed. setUreward swaps in the caller's list itself, so later
     * changes through either reference are shared.
     */
    private var ureward: MutableList<Int> = ArrayList<Int>()

    init {
        rewards = ArrayList<HashMap<String, String>>()
    }

    fun getNum(): Int {
        return num
    }

    fun getNmax(): Int {
        return nmax
    }

    fun getFblike(): Int {
        return fblike
    }

    fun setFblike(fblike: Int) {
        this.fblike = fblike
    }

    fun getRewards(): List<HashMap<String, String>> {
        return rewards
    }

    fun setUreward(ureward: MutableList<Int>) {
        this.ureward = ureward
    }

    /**
     * Property form of the same list, backed by ureward and setUreward.
     */
    var uReward: MutableList<Int>
        get() = ureward
        set(value) = setUreward(value)

    @Throws(JSONException::class)
    fun parseLikeList(likeList: JSONObject) {
        // Both arrays are fetched before any field changes. A missing "reward" or "ureward" throws
        // JSONException and leaves the object untouched.
        var rewards_json = likeList.getJSONArray("reward")
        var ureward_json = likeList.getJSONArray("ureward")
        var rewardsLen = rewards_json.length()
        // For length 0 the range 0..-1 is empty, so no entries are added.
        for (i in 0..rewardsLen - 1) {
            val hashmap = HashMap<String, String>()
            val rewardJson = rewards_json.getJSONObject(i)
            val title = rewardJson.getString("title")
            val content = rewardJson.getString("content")
            // This num is a local string that shadows the field. The field itself is set after the
            // loop from the tier's own "num".
            val num = rewardJson.getString("num")
            hashmap.put("title", title)
            hashmap.put("content", content)
            hashmap.put("num", num)
            rewards.add(hashmap)
        }
        num = likeList.getInt("num")
        nmax = likeList.getInt("nmax")
        var urewardLen = ureward_json.length()
        // getInt also accepts numeric strings. For example, a ureward of [3, "5"] appends 3 and 5.
        for (j in 0..urewardLen - 1) {
            val rewardId = ureward_json.getInt(j)
            ureward.add(rewardId)
        }

    }
}

// Property-style reads for Kotlin callers (SnsViewForm); the fields themselves stay private.
val LikeReward.fblike: Int get() = getFblike()
val LikeReward.rewards: List<HashMap<String, String>> get() = getRewards()
val LikeReward.num: Int get() = getNum()
val LikeReward.nmax: Int get() = getNmax()
