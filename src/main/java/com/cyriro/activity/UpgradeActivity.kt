package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

class UpgradeActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, UpgradeActivity::class.java)

        fun newIntent(context: Context): Intent = createIntent(context)
    }

    override fun initialize(savedInstanceState: Bundle?) {
    }
}
