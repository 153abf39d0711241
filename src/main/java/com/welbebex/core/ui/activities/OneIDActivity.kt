/*
 * Hosts OneIdConfirmFragment on a screen that needs a logged-in user and takes part in polling,
 * and reports RESULT_OK to its caller once the view model says the ID is checked. start opens it
 * with startActivityForResult. onCreated first sends a blocked user to the restrictions screen,
 * then binds the layout, gets IdViewModel and observes idChecked. onRefreshActivity feeds the
 * user's checkId into idChecked, which drives that observer. Back presses do nothing here.
 */
package com.welbebex.core.ui.activities

import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.welbebex.core.R
import com.welbebex.core.binding.AppBarBinding
import com.welbebex.core.enums.UserRestrictionType
import com.welbebex.core.home.nav.OneIdConfirmFragment
import com.welbebex.core.ui.validation.IdViewModel
import com.welbebex.core.session.SessionManager
import com.welbebex.core.ui.authentication.restrictions.UserBannedFragment
import com.welbebex.core.ui.authentication.restrictions.UserRestrictionsActivity
import com.welbebex.core.ui.base.BaseActivity

class OneIDActivity : BaseActivity() {

    override fun shouldPollInActivity(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_app_bar
    }

    override fun shouldBeLoggedInForActivity(): Boolean {
        return true
    }

    private var oneIdFragment: OneIdConfirmFragment? = null
    var viewModel: IdViewModel? = null
        private set

    override fun onCreated(savedInstanceState: Bundle?) {
        // A blocked user is marked BANNED in the session and sent to UserRestrictionsActivity,
        // with the banned fragment tag and phone number as extras, and this activity then
        // finishes.
        if (SessionManager.getUser()?.props?.blocked == true) {
            SessionManager.setRestriction(UserRestrictionType.BANNED)
            val intent = Intent(this, UserRestrictionsActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            intent.putExtra(
                "fragmentTag",
                UserBannedFragment.tag
            )
            intent.putExtra("phoneNum", SessionManager.getPhoneNum())
            startActivity(intent)
            finish()
        }
        val binding: AppBarBinding =
            DataBindingUtil.setContentView(
                this,
                layoutId
            )
        // The view model is scoped to this activity, so fragments hosted here that request
        // IdViewModel from the activity get the same idChecked and progress data.
        viewModel = ViewModelProviders.of(this).get(
            IdViewModel::class.java
        )
        viewModel?.idChecked?.observe(
            this,
            object : Observer<Boolean?> {
                override fun onChanged(aBoolean: Boolean?) {
                    // A true idChecked always sets RESULT_OK, but the screen closes only when
                    // progress is also true. With progress null or false, the result is stored
                    // until the activity finishes some other way.
                    if (aBoolean == true) {
                        val returnIntent = Intent()
                        setResult(RESULT_OK, returnIntent)
                        if (viewModel?.progress?.value != null && viewModel?.progress?.value == true) finish()
                    }
                }
            })
        showFragment(OneIdConfirmFragment.TAG)
    }

    override fun onRefreshActivity() {
        super.onRefreshActivity()
        // postValue delivers the value on the main thread later, so the observer runs after this
        // method returns. With no user, the posted null is ignored by the observer.
        viewModel?.idChecked?.postValue(SessionManager.getUser()?.checkId)
    }

    private fun showFragment(tag: String) {
        val oldFragment = supportFragmentManager.findFragmentByTag(tag)
        // A new fragment is created only when neither the fragment manager nor the field holds
        // one. Otherwise the fragment found under the tag is taken.
        if (oldFragment == null && oneIdFragment == null) {
            oneIdFragment = OneIdConfirmFragment.newInstance(null)
        } else {
            oneIdFragment = oldFragment as OneIdConfirmFragment
        }
        val t = supportFragmentManager.beginTransaction()
        // The tag is passed to replace so that findFragmentByTag finds this fragment on the next
        // call.
        t.replace(
            R.id.fragmentContainer,
            oneIdFragment as OneIdConfirmFragment,
            tag
        )
        t.commit()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

  companion object {
    fun start(activity: BaseActivity) {
      val starter = Intent(activity, OneIDActivity::class.java)
      starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
          Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
      // Callers receive the outcome in onActivityResult under request code 777, so their check
      // must use that same number.
      activity.startActivityForResult(starter, 777)
    }
  }

}
