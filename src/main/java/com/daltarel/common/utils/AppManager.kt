/*
 * Keeps a process-wide record of open activities, so any code can reach the top one or finish some
 * or all of them. Activities are pushed by addActivity and taken off by removeActivity or the
 * finish methods. The stack lives in the companion and is replaced whenever an AppManager is
 * constructed, which the singleton getters do once. A separate list holds activities added through
 * addLoginActivity and is handled only by the login methods.
 */
package com.daltarel.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

import java.util.LinkedList
import java.util.Stack

class AppManager private constructor() {
    /**
     * Held apart from the activity stack: the login methods never touch activityStack, and the
     * finish-all methods never touch this list.
     */
    private val loginList: LinkedList<Activity>

    init {
        activityStack = Stack()
        loginList = LinkedList()
    }

    val isEmpty: Boolean
        get() = activityStack.isEmpty()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun currentActivity(): Activity? {
        return if (activityStack.isEmpty()) {
            null
        } else activityStack.lastElement()
    }

    /**
     * Returns the entry just below the top. For example, with three activities it returns index 1;
     * with fewer than two it gives null.
     */
    fun lastActivity(): Activity? {
        return if (activityStack.size < 2) {
            null
        } else activityStack[activityStack.size - 2]
    }

    fun finishActivity() {
        if (activityStack.empty()) {
            return
        }
        val activity = activityStack.lastElement()
        finishActivity(activity)
    }

    fun removeActivity(activity: Activity?) {
        if (activity != null) {
            activityStack.remove(activity)
        }
    }

    /**
     * Finishes the activity only when remove reports it was on the stack, so an untracked or
     * already removed activity is left running.
     */
    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            if (activityStack.remove(activity)) {
                activity.finish()
            }
        }
    }

    fun finishActivity(cls: Class<*>) {
        // iterate over a copy, finishActivity removes from the stack
        for (activity in ArrayList(activityStack)) {
            if (activity.javaClass == cls) {
                finishActivity(activity)
            }
        }
    }

    /**
     * Each activity in a snapshot is finished, then the stack is cleared in one step rather than
     * entry by entry.
     */
    fun finishAllActivity() {
        val b = ArrayList(activityStack)
        val len = b.size
        for (i in 0 until len) {
            if (null != b[i]) {
                b[i].finish()
            }
        }
        activityStack.clear()
    }

    /**
     * Keeps the bottom entry (index 0) and finishes the rest. For a stack of Main, A, B it
     * finishes A and B and leaves Main; with one entry the sublist is empty and nothing happens.
     */
    fun finishAllActivityExcludeMain() {
        val len = activityStack.size
        if (len >= 1) {
            val b = ArrayList(activityStack.subList(1, len))
            val len2 = b.size
            for (i in 0 until len2) {
                val activity = b[i]
                if (null != activity) {
                    activity.finish()
                    activityStack.remove(activity)
                }
            }
        }
    }

    fun AppExit(context: Context) {
        try {
            finishAllActivity()
        } catch (e: Exception) {
        }

    }

    /**
     * The service is stopped before the activities. If stopService throws, the catch also skips
     * finishAllActivity.
     */
    fun AppExit(context: Context, intent: Intent) {
        try {
            context.stopService(intent)
            finishAllActivity()
        } catch (e: Exception) {
        }

    }


    fun addLoginActivity(activity: Activity) {
        loginList.add(activity)
    }

    fun removeLoginActivity(activity: Activity?) {
        if (activity != null) {
            loginList.remove(activity)
        }

    }

    fun finishLogin(activity: Activity?) {
        if (activity != null) {
            removeLoginActivity(activity)
            activity.finish()
        }
    }

    companion object {
        private lateinit var activityStack: Stack<Activity>
        private var instance: AppManager? = null

        /**
         * 单一实例
         */
        @JvmStatic
        val appManager: AppManager
            get() {
                if (instance == null) {
                    instance = AppManager()
                }
                return instance!!
            }

        /**
         * Shares the same instance field as appManager, but creation is checked again inside a
         * lock on the class, so concurrent first calls construct only one AppManager.
         */
        val appManagerSyn: AppManager
            get() {
                if (instance == null) {
                    synchronized(AppManager::class.java) {
                        if (instance == null) {
                            instance = AppManager()
                        }
                    }
                }
                return instance!!
            }
    }
}
