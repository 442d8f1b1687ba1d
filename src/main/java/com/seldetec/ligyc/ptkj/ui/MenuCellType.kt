/*
 * Menu row kinds; MenuAdapter gives UserInfor and ClosePage their own layouts.
 */
package com.seldetec.ligyc.ptkj.ui

enum class MenuCellType(value: Int) {
    UserInfor(0),
    ModifyPassword(1),
    BindByPhone(2),
    BindByEmail(3),
    CustomService(4),
    Faqs(5),
    UserActivity(6),
    ChangeUser(7),
    ClosePage(8),

}
