/*
 * ViewModel behind an ID entry screen. The typed ID lives in userId, and confirm clicks run a
 * local modulus check whose outcome goes to the registered AccountValidationListener. Requests go
 * through UserIdValidator, which is handed the progress, loadFailed and blockResult LiveData the
 * UI observes. setValidationListeners must be called before any confirm click, since the listener
 * fields are lateinit.
 */
package com.welbebex.core.ui.validation

import android.app.Application
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.welbebex.core.ViewIds
import com.welbebex.core.user.validation.UserIdValidator
import com.welbebex.core.session.SessionManager
import com.welbebex.core.utils.validation.bank.ModulusAccountChecker

class IdViewModel(application: Application) : AndroidViewModel(application) {

    val userId = MutableLiveData<String>()
    val progress = MutableLiveData<Boolean>()
    val blockResult = MutableLiveData<Boolean>()
    val idChecked = MutableLiveData<Boolean>()
    val loadFailed = MutableLiveData<Boolean>()

    private val repository: UserIdValidator = UserIdValidator(application)
    lateinit var ilValidatorInterface: ModulusAccountChecker.AccountValidationListener
    lateinit var webValidationCallback: IdWebValidationCallback

    init {
        progress.setValue(false)
        val user =
            SessionManager.getUser()
        // Set to null when there is no session user.
        idChecked.setValue(user?.checkId)
    }

    internal fun blockUser() {
        SessionManager.getSession()?.user?.props?.blocked = true
        // Marks the in-session user blocked before the request; userId must already be set or the
        // !! throws.
        repository.banUser(userId.value!!, blockResult)
    }

    internal fun refreshUser() {
        repository.checkAvailability(
            userId.value!!,
            progress,
            loadFailed
        )
    }

    // Click handler
    fun onConfirmClick(view: View?) {
        when(view?.id) {
            // Both buttons share the same validation; clicks from any other view, or a null view,
            // do nothing.
            ViewIds.idContinueButton, ViewIds.idConfirmButton -> {
                // Dismiss keyboard if visible
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                // Check if account is valid
                if (ModulusAccountChecker.isValidModulusAccount(userId.value)) {
                    this.ilValidatorInterface.onValidationSucceeded()
                } else {
                    this.ilValidatorInterface.onValidationFailed()
                }
            }
        }
    }

    fun setValidationListeners(
        ilValidatorInterface: ModulusAccountChecker.AccountValidationListener,
        onIDWebValidationInterface: IdWebValidationCallback
    ) {
        // Stores both callbacks; onConfirmClick uses only ilValidatorInterface.
        this.ilValidatorInterface = ilValidatorInterface
        this.webValidationCallback = onIDWebValidationInterface
    }

    interface IdWebValidationCallback {
    }
}
