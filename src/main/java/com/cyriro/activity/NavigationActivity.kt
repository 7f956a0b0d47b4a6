package com.cyriro.activity

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import butterknife.BindView
import com.cyriro.R

/**
 * A main screen. Its layout holds the bottom navigation (menu navigation), whose entries open the
 * other main screens.
 */
abstract class NavigationActivity : BaseActivity() {

    @BindView(R.id.navigation) lateinit var navigation: BottomNavigationView

    /** The navigation entry of this screen. */
    protected abstract val navigationItemId: Int

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The navigation is bound in initialize, which a failed session check skips.
        if (::navigation.isInitialized) {
            navigation.selectedItemId = navigationItemId
            navigation.setOnNavigationItemSelectedListener { onNavigationItemSelected(it.itemId) }
        }
    }

    /**
     * Opens the screen of the entry. The entry stays unselected, so this screen's entry is the
     * selected one again on return.
     */
    fun onNavigationItemSelected(itemId: Int): Boolean {
        when (itemId) {
            navigationItemId -> return true
            R.id.navigation_dashboard -> startActivity(Intent(this, DashboardActivity::class.java))
            R.id.navigation_practice -> startActivity(PracticeActivity.createIntent(this, false))
            R.id.navigation_readiness -> startActivity(Intent(this, ExamReadinessActivity::class.java))
            R.id.navigation_settings -> startActivity(Intent(this, SettingsActivity::class.java))
        }
        return false
    }
}
