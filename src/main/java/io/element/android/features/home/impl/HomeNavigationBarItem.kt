package io.element.android.features.home.impl

import androidx.annotation.StringRes
import com.teambuddie.app.R

enum class HomeNavigationBarItem(@StringRes val labelRes: Int) {
    Home(R.string.screen_home_tab_home),
    Messages(R.string.screen_home_tab_messages),
    Mail(R.string.screen_home_tab_mail),
    Calendar(R.string.screen_home_tab_calendar),
    Profile(R.string.screen_home_tab_profile),
}
