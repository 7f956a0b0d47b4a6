package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

class PracticeActivity : BaseActivity() {

    companion object {
        private const val EXTRA_QOTD = "qotd"

        fun createIntent(context: Context, qotd: Boolean): Intent =
                Intent(context, PracticeActivity::class.java).putExtra(EXTRA_QOTD, qotd)
    }

    override fun initialize(savedInstanceState: Bundle?) {
    }
}
