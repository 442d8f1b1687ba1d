/*
 * Holds a name plus a map of non-null values under non-empty keys; putArg drops anything else
 * without error, and getArg returns null for a missing, null or empty key.
 */
package com.seldetec.ligyc

class NamedArgs(private val source: Any,var name: String) {
    private val args = HashMap<String,Any>()
    @JvmName("nameOf") fun getName(): String = name
    @JvmName("nameTo") fun setName(aName: String) { name = aName }
    /**
     * Name "pay" with amount=5 prints pay:{amount="5";}; key order follows the HashMap.
     */
    override fun toString(): String {
        val text = StringBuilder()
        text.append(name).append(":{")
        for(key in args.keys){
            val value = args[key].toString()
            text.append(key).append("=\"").append(value).append("\";")
        }
        text.append("}")
        return text.toString()
    }

    fun putArg(key: String?,value:Any?){
        if(key == null || key.isEmpty()){
            return
        }
        if(value == null){
            return
        }
        args[key] = value
    }

    fun getArg(key: String?):Any?{
        if(key == null || key.isEmpty()){
            return null
        }
        return args[key];
    }
}
