/*
 * Shows the activity_yi_liu_ba layout when created and holds no other state or logic.
 */
package com.daltarel.activity.YiLiuBaActivity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.daltarel.R

class YiLiuBaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yi_liu_ba)
    }
}
