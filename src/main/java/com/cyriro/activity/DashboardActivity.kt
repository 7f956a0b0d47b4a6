package com.cyriro.activity

import android.os.Bundle

class DashboardActivity : BaseActivity() {

    override fun initialize(savedInstanceState: Bundle?) {
    }
}
