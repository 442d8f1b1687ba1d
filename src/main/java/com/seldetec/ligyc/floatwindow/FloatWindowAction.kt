/*
 * Declares an empty marker interface, and FloatWindowManager.setListener stores an instance of it.
 */
package com.seldetec.ligyc.floatwindow

interface FloatWindowAction
